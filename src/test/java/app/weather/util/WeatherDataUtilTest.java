package app.weather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import com.melvinex.repository.db.model.DBMenuArea;
import app.base.RxBus;

import com.zalrevio.data.remote.model.weather.DTOAqiHistory;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.event.EventHub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.CityPages;

@RunWith(RobolectricTestRunner.class)
public class WeatherDataUtilTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    @Test
    public void eachCityGetsItsOwnWeather() throws Exception {
        Map<String, AreaWeatherInfo> results = new ConcurrentHashMap<>();
        RxBus.getInstance().toObservable().ofType(EventHub.WeatherResultEvent.class)
                .subscribe(event -> results.put(event.area.getAreaId(), event.areaWeatherInfo));
        DBMenuArea guangzhou = CityPages.agreeAndAddCity("59287");
        DBMenuArea chengdu = CityPages.agreeAndAddCity("56294");
        WeatherDataUtil.fetchWeather(RuntimeEnvironment.getApplication(), guangzhou, true, "test");
        WeatherDataUtil.fetchWeather(RuntimeEnvironment.getApplication(), chengdu, true, "test");
        for (int i = 0; i < 100 && results.size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals("广州", results.get("59287").getCityName());
        assertEquals("成都", results.get("56294").getCityName());
    }

    @Test
    public void theAqiHistoryIsFetchedOnceAnHourAndKeptForOfflineUse() {
        Application app = RuntimeEnvironment.getApplication();
        DBMenuArea area = CityPages.agreeAndAddCity("58362");
        DTOAqiHistory fetched = WeatherDataUtil.getAqiHistory(app, area);
        assertEquals(30, fetched.getList().size());
        assertEquals("58362", fetched.mAreaId);

        // offline: the stored answer
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        DTOAqiHistory cached = WeatherDataUtil.getAqiHistory(app, area);
        assertEquals(fetched.getList().get(29).getDate(), cached.getList().get(29).getDate());
        assertEquals(fetched.getList().get(29).getAqi(), cached.getList().get(29).getAqi());

        // an area never fetched has nothing stored
        DBMenuArea other = CityPages.agreeAndAddCity("59287");
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(WeatherDataUtil.getAqiHistory(app, other));
    }

    @Test
    public void networkAndHttpFailuresAreTheHttpErrorCodes() {
        assertTrue(WeatherDataUtil.isHttpErrorCode(-1));
        assertTrue(WeatherDataUtil.isHttpErrorCode(400));
        assertTrue(WeatherDataUtil.isHttpErrorCode(599));
        assertFalse(WeatherDataUtil.isHttpErrorCode(399));
        assertFalse(WeatherDataUtil.isHttpErrorCode(600));
        // a timeout (-2) or an answer the app can't read (-3) is another failure
        assertFalse(WeatherDataUtil.isHttpErrorCode(-2));
        assertFalse(WeatherDataUtil.isHttpErrorCode(-3));
    }
}
