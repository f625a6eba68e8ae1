package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import app.startup.MainAppDelegate;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.activity.CoveryActivity;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.privacy.PrivacyStateManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/**
 * Steps of the first start that tests of the home screen take through the app's own pages: the
 * device's Wi-Fi, the privacy guide's answer, a saved city.
 */
public final class HomeSteps {

    private HomeSteps() {
    }

    /**
     * The device is on Wi-Fi, and the app holds the install-time permission its manifest asks for
     * to see that.
     */
    public static void wifi() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Starts the launcher, which hands over to the privacy guide, and returns the guide's page.
     */
    public static ActivityController<CoveryActivity> openPolicyGuide() {
        ActivityController<NewMainActivity> launcher = Robolectric.buildActivity(NewMainActivity.class).setup();
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        ActivityController<CoveryActivity> guide = Robolectric.buildActivity(CoveryActivity.class, next).setup();
        launcher.pause().stop().destroy();
        idle(Duration.ZERO);
        return guide;
    }

    /**
     * Answers the privacy guide with "agree" and closes the pages the answer opened.
     */
    public static void agreePolicy() {
        ActivityController<CoveryActivity> guide = openPolicyGuide();
        guide.get().findViewById(R.id.tv_policy_guide_agree_btn).performClick();
        idle(Duration.ZERO);
        guide.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * What the privacy guide does when the user agrees, without its pages.
     */
    public static void agreed() {
        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.OFFICIAL);
        MainAppDelegate.onPrivacyAgreed();
        idle(Duration.ZERO);
    }

    /**
     * Adds Beijing as the user's city, as the city pages do.
     */
    public static DBMenuArea addBeijing() {
        DBMenuArea area = new DBMenuArea("54511", 1, "北京", "北京", null, null, 116.40, 39.90);
        AreaModel.getInstance().addArea(RuntimeEnvironment.getApplication(), area);
        return area;
    }

    /**
     * Lets a second of frames pass: the page is drawn as the display would (view animations that
     * scroll, such as the drawer's, advance while drawn).
     */
    public static void frames(Activity activity) {
        Bitmap frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            activity.getWindow().getDecorView().draw(new Canvas(frame));
            idle(Duration.ofMillis(16));
        }
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Polls (main looper included) until the condition holds, for at most ten seconds.
     */
    public static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }
}
