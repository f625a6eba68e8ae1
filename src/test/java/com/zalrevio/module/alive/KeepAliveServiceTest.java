package com.zalrevio.module.alive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import app.config.AppConfigManager;

import com.zalrevio.activity.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.HomeSteps;
import testsupport.StandIns;
import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void homeStartsTheKeepAliveServiceOnceTheRemoteConfigSwitchesItOn() throws Exception {
        WeatherServer.setAppConfig("{\"keepAliveSwitch\":true}");
        HomeSteps.wifi();
        HomeSteps.agreePolicy();
        HomeSteps.addBeijing();
        // the config that an earlier start fetched
        AppConfigManager.getInstance().requestAppConfig();
        assertTrue(HomeSteps.await(() -> AppConfigManager.getInstance().getAppConfig().isKeepAliveSwitch()));
        Application app = RuntimeEnvironment.getApplication();

        Robolectric.buildActivity(NewMainActivity.class).setup();
        assertTrue(HomeSteps.await(() -> shadowOf(app).getAllStartedServices().stream().anyMatch(
                started -> KeepAliveService.class.getName().equals(started.getComponent().getClassName()))));
    }
}
