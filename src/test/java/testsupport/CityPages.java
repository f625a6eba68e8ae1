package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.area.repository.api.AreaRepository;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.homepage.BaseWeatherPageFragment;
import com.zalrevio.homepage.MainFrag;
import com.zalrevio.homepage.OneDayWeatherFrag;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.privacy.PrivacyStateManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Brings the app to a user with a saved city through the app's own calls, and drives the home
 * screen as the user does.
 */
public final class CityPages {

    private CityPages() {
    }

    /**
     * Online, the privacy policy agreed (the guide's agree call) and the city of the city database
     * (a county-level row) added as the city selection page adds it.
     */
    public static DBMenuArea agreeAndAddCity(String areaId) {
        HomeSteps.wifi();
        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.OFFICIAL);
        DBMenuArea area = new DBMenuArea(AreaRepository.getInstance().getChinaCounty(areaId, DBMenuArea.AREA_TYPE_COUNTY));
        AreaModel.getInstance().addArea(RuntimeEnvironment.getApplication(), area);
        return area;
    }

    private static ActivityController<NewMainActivity> home;

    /** Opens the home screen on its weather tab, as a tap on the weather notification does. */
    public static NewMainActivity openHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)
                .putExtra("main_tab_type", 0);
        home = Robolectric.buildActivity(NewMainActivity.class, intent).setup();
        idle();
        return home.get();
    }

    /** Leaves the home screen (the app releases its page singletons there); call it from @After. */
    public static void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
            home = null;
            idle();
        }
    }

    /**
     * Waits for the shown city's weather on the home page and returns its today's temperatures
     * as the today/tomorrow card shows them, e.g. "10~22°".
     */
    public static String homeToday(NewMainActivity activity) {
        MainFrag mainFrag = (MainFrag) activity.getSupportFragmentManager().findFragmentByTag("MainFrag");
        waitFor(() -> {
            BaseWeatherPageFragment page = mainFrag.pageFragments.get(mainFrag.getCurrentPosition());
            return ((OneDayWeatherFrag) page).mListView.getAdapter().getCount() > 1;
        }, 30);
        ListView list = ((OneDayWeatherFrag) mainFrag.pageFragments.get(mainFrag.getCurrentPosition())).mListView;
        list.setSelection(1);
        idle();
        return ((TextView) list.findViewById(R.id.tv_today_temp)).getText().toString();
    }

    /** Taps the bottom tab at this position once the tab of this type is in the bar. */
    public static void tapTab(NewMainActivity activity, int type, int position) {
        waitFor(() -> activity.getTabManager().isTabPresent(type, null), 30);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.getTabManager().getTabLayoutView()).getChildAt(0);
        tabs.getChildAt(position).performClick();
        idle();
    }

    /** Runs the main looper (and lets the app's background threads work) until the condition holds. */
    public static void waitFor(BooleanSupplier condition, int seconds) {
        // Each round sleeps 50 ms of real time (the looper's clock is Robolectric's own).
        for (int round = 0; !condition.getAsBoolean(); round++) {
            assertTrue("timed out", round < seconds * 20);
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The visible text of a view tree, one line a text view. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
