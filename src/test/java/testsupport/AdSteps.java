package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvinex.repository.db.model.DBMenuArea;
import com.talrelin.ads.CloudAdManager;
import com.zalrevio.R;
import com.zalrevio.activity.CoveryActivity;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.homepage.model.AreaModel;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import adserver.AdServer;

/**
 * The first start up to the home page, through the app's own pages, as the ad tests need it: the
 * device on Wi-Fi, the privacy guide answered "agree", a city added as the city pages add it, then
 * the home page, whose start chain initialises the ad SDK.
 */
public final class AdSteps {

    private AdSteps() {
    }

    public static ActivityController<NewMainActivity> startHome() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        HomeSteps.wifi();
        ActivityController<NewMainActivity> launcher = Robolectric.buildActivity(NewMainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        ActivityController<CoveryActivity> guide = Robolectric.buildActivity(CoveryActivity.class,
                shadowOf(launcher.get()).getNextStartedActivity()).setup();
        launcher.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        guide.get().findViewById(R.id.tv_policy_guide_agree_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AreaModel.getInstance().addArea(app, new DBMenuArea("54511", 1, "北京", "北京", null, null, 116.40, 39.90));
        ActivityController<NewMainActivity> home = Robolectric.buildActivity(NewMainActivity.class).setup();
        guide.pause().stop().destroy();
        shadowOf(app).clearNextStartedActivities();
        await(CloudAdManager::isInitSuccess);
        // the start chain's delayed tasks (2 s) register the app-state observers
        run(3000);
        return home;
    }

    /**
     * Lets the main looper's clock move with the real time for ms, so that the app's threads and
     * the loopback servers answer within the delays they are given.
     */
    public static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /**
     * Runs the main looper with the real time until the condition holds, for at most 10 s.
     */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            run(50);
        }
        return condition.getAsBoolean();
    }

    /**
     * The app goes to the background and comes back: the splash observer opens the hot splash.
     */
    public static ActivityController<CoveryActivity> comeBack(ActivityController<NewMainActivity> home)
            throws InterruptedException {
        home.pause().stop();
        run(6000);
        home.restart().resume();
        return next(CoveryActivity.class);
    }

    /**
     * The splash ad's picture, once the page (the cover page, or home on a cold start) shows it
     * (null when it does not within 10 s).
     */
    public static ImageView splashCreative(Activity page) throws InterruptedException {
        ImageView[] creative = new ImageView[1];
        await(() -> (creative[0] = find(page.findViewById(R.id.ad_container), ImageView.class, null)) != null);
        return creative[0];
    }

    /**
     * Whether the ad server stand-in received a pingback or tracking that starts so.
     */
    public static boolean received(String request) {
        return AdServer.received().stream().anyMatch(r -> r.startsWith(request));
    }

    /**
     * The first view of the type under root: with that text, for a text view; with a picture, for
     * an image view.
     */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null ? !(root instanceof ImageView) || ((ImageView) root).getDrawable() != null
                : root instanceof TextView && text.contentEquals(((TextView) root).getText()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finger's tap on the view (the ad SDK's views take touches, not clicks).
     */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /**
     * Closes an ad of the in-house SDK as the user does: its close mark asks why (negative
     * feedback), and an answer closes the ad.
     */
    public static void close(View ad) throws InterruptedException {
        tap(find(ad, TextView.class, "×"));
        PopupWindow feedback = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        feedback.getContentView().findViewById(com.norvabex.sspsdk.R.id.qy_feedback_item1).performClick();
        run(200);
    }

    /**
     * The activity that the app started last, created and shown as Android would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName()))) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent == null ? null : Robolectric.buildActivity(type, intent).setup();
    }
}
