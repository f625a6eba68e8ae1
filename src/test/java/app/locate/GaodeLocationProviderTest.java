package app.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.homepage.city.SelectCityActivity;
import com.zalrevio.homepage.model.AreaModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testsupport.CitySteps;

@RunWith(RobolectricTestRunner.class)
public class GaodeLocationProviderTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    @Test
    public void noFixWithinTheTimeoutAsksToAddTheCityByHand() throws Exception {
        CitySteps.online();
        // GPS is on but finds no position
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SelectCityActivity.launch(Robolectric.buildActivity(Activity.class).setup().get());
        Activity page = Robolectric.buildActivity(SelectCityActivity.class, CitySteps.started(SelectCityActivity.class)).setup().get();
        page.findViewById(R.id.ll_add_locate_city).performClick();
        CitySteps.answerLocationPrompt(true);
        TextView tip = page.findViewById(R.id.tv_add_locate_city);
        CitySteps.await(() -> "正在定位…".contentEquals(tip.getText()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertEquals("请手动添加城市", ShadowToast.getTextOfLatestToast());
        assertEquals("添加定位城市", tip.getText().toString());
        assertFalse(AreaModel.getInstance().hasLocationArea());
    }
}
