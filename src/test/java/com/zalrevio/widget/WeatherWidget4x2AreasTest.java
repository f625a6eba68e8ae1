package com.zalrevio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.area.repository.api.AreaRepository;
import app.startup.MainAppDelegate;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.privacy.PrivacyStateManager;
import com.zalrevio.widget.activity.WidgetSettingAlertActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import testsupport.ShadowProviderWidgetUpdate;
import testsupport.StandIns;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProviderWidgetUpdate.class)
public class WeatherWidget4x2AreasTest {

    private Application app;
    private ShadowAppWidgetManager widgets;

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Before
    public void agreeAndAddCity() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.OFFICIAL);
        MainAppDelegate.startAppFlow();
        AreaModel.getInstance().addArea(app, new DBMenuArea(AreaRepository.getInstance().getChinaCounty("54511", 2)));
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    private TextView text(int widgetId, int viewId) {
        return widgets.getViewFor(widgetId).findViewById(viewId);
    }

    /** Runs the main looper until the widget's first temperature is drawn from the server's answer. */
    private String awaitTemperature(int widgetId) throws InterruptedException {
        for (int i = 0; i < 150 && "--".contentEquals(text(widgetId, R.id.tv_widget42_areas_temp_total_area1).getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return text(widgetId, R.id.tv_widget42_areas_temp_total_area1).getText().toString();
    }

    @Test
    public void refreshClickFetchesTheWeatherOfTheSavedCity() throws Exception {
        int id = widgets.createWidget(WeatherWidget4x2Areas.class, R.layout.common_view_widget_4_2_areas);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京", text(id, R.id.tv_widget42_areas_city_name_area1).getText().toString());
        assertEquals("--", text(id, R.id.tv_widget42_areas_temp_total_area1).getText().toString());

        widgets.getViewFor(id).findViewById(R.id.iv_widget42_areas_widget_refresh_icon).performClick();

        assertTrue(awaitTemperature(id).matches("-?\\d+~-?\\d+°"));
        assertEquals(View.VISIBLE, text(id, R.id.tv_widget42_areas_city_aqi_area1).getVisibility());
    }

    /** Places a two-area widget and opens its configure screen, as the launcher does. */
    private Activity configurePage() {
        int id = widgets.createWidget(WeatherWidget4x2Areas.class, R.layout.common_view_widget_4_2_areas);
        AppWidgetProviderInfo placed = new AppWidgetProviderInfo();
        placed.provider = new ComponentName(app, WeatherWidget4x2Areas.class);
        widgets.putWidgetInfo(id, placed);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, WidgetSettingAlertActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        return Robolectric.buildActivity(WidgetSettingAlertActivity.class, configure).setup().get();
    }

    @Test
    public void confirmingTheConfigureScreenReturnsTheWidgetAndLoadsItsWeather() throws Exception {
        Activity page = configurePage();
        int id = page.getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        assertEquals("北京", ((TextView) page.findViewById(R.id.tv_city)).getText().toString());

        page.findViewById(R.id.tv_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(id, shadowOf(page).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(awaitTemperature(id).matches("-?\\d+~-?\\d+°"));
    }

    @Test
    public void confirmingTheCityWheelUnturnedKeepsTheCityShown() {
        AreaModel.getInstance().addArea(app, new DBMenuArea(AreaRepository.getInstance().getChinaCounty("58362", 2)));
        Activity page = configurePage();
        TextView second = page.findViewById(R.id.tv_city2);
        String shown = second.getText().toString();
        assertEquals("上海", shown);

        page.findViewById(R.id.con_city_two_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        assertEquals(shown, second.getText().toString());
    }

    @Test
    public void aqiLevelsChangeAfterEachUpperBound() {
        WeatherWidget4x2Areas widget = WeatherWidget4x2Areas.getInstance();
        assertEquals("优", widget.getAqiLevelInfo(50).first);
        assertEquals("良", widget.getAqiLevelInfo(51).first);
        assertEquals("严重", widget.getAqiLevelInfo(500).first);
        assertEquals("爆表", widget.getAqiLevelInfo(501).first);
    }
}
