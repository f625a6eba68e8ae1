package com.zalrevio.smartvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.CityPages.agreeAndAddCity;
import static testsupport.CityPages.closeHome;
import static testsupport.CityPages.homeToday;
import static testsupport.CityPages.openHome;
import static testsupport.CityPages.tapTab;
import static testsupport.CityPages.text;
import static testsupport.CityPages.waitFor;

import app.service.proxy.MainServiceHelper;

import com.zalrevio.activity.NewMainActivity;

import java.io.File;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SmartVoicePlayFragmentTest {

    private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void servers() throws Exception {
        // the server's bottom tabs: weather, broadcast, around broadcast, tools
        System.setProperty("weather.server.tabs", "main,weatherVoicePlay,aroundWeatherVoicePlay,tools");
        testsupport.StandIns.start();
    }

    @After
    public void leave() {
        closeHome();
    }

    /** The city's downloaded voice file is what a media player plays. */
    private boolean playingVoiceFileOf(String areaId) {
        File[] files = new File(MainServiceHelper.getBaseDirectory(), "Voice/" + areaId)
                .listFiles((dir, name) -> name.endsWith(".mp3"));
        if (files == null) {
            return false;
        }
        for (ShadowMediaPlayer player : players) {
            for (File file : files) {
                if (DataSource.toDataSource(file.getAbsolutePath()).equals(player.getDataSource())
                        && player.getState() == ShadowMediaPlayer.State.STARTED) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theBroadcastTabsDownloadTheVoiceFileAndPlayItsScenes() {
        // Robolectric's media player decodes nothing: it is told a file plays for 2 min, longer than the test waits for its scenes (which follow the wall clock)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        agreeAndAddCity("50953");
        NewMainActivity activity = openHome();
        homeToday(activity);

        tapTab(activity, 17, 1);
        SmartVoicePlayFragment page = (SmartVoicePlayFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SmartVoicePlayFragment");
        waitFor(() -> text(page.smartVoiceView).contains("今天天气"), 30);
        // the voice file is downloaded under the city's voice folder and played
        assertTrue(playingVoiceFileOf("50953"));
        assertTrue(text(page.smartVoiceView), text(page.smartVoiceView).contains("\n哈尔滨今天"));
        // the scenes follow the voice
        waitFor(() -> text(page.smartVoiceView).contains("明天天气"), 30);

        players.clear();
        tapTab(activity, 18, 2);
        SmartVoicePlayFragment around = (SmartVoicePlayFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SmartVoicePlayFragment");
        waitFor(() -> around != page && around.smartVoiceView != null
                && text(around.smartVoiceView).contains("北京今天"), 30);
        assertTrue(playingVoiceFileOf("50953"));
        assertEquals(1, text(around.smartVoiceView).split("北京今天").length - 1);
    }
}
