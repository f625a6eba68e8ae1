package com.zalrevio.bganim.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.startup.lottie.LottieNetworkCache;
import app.startup.lottie.bg.HomeBgCacheUtil;
import app.startup.lottie.bg.LottieBgColorCache;

import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.homepage.MainFrag;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.HomeSteps;
import testsupport.StandIns;

@RunWith(RobolectricTestRunner.class)
public class HomeBgLayoutTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void theCityWeatherBackgroundPlaysAndIsCached() throws Exception {
        HomeSteps.wifi();
        HomeSteps.agreePolicy();
        String areaId = HomeSteps.addBeijing().getAreaId();
        ActivityController<NewMainActivity> home = Robolectric.buildActivity(NewMainActivity.class).setup();
        // the weather answer names the background, which is downloaded and played
        HomeBgLayout bg = ((MainFrag) home.get().getSupportFragmentManager().findFragmentByTag("MainFrag")).mRlHomeBg;
        assertTrue(HomeSteps.await(() -> bg.getHomeBgView() != null && bg.getHomeBgView().isLottieLoaded()));
        assertEquals(90f, bg.getHomeBgView().getLottieView().getComposition().getDurationFrames(), 0.1f);
        DTOHomeBg cached = HomeBgCacheUtil.loadHomeBg(areaId);
        assertNotNull(cached);
        assertTrue(cached.getUrl().contains("/bg/"));
        assertNotNull(LottieNetworkCache.findCachedFile(cached.getUrl()));
        assertTrue(LottieBgColorCache.getInstance().hasColor(cached.getUrl()));
        home.pause().stop().destroy();

        // a later start (animations no longer in memory) plays it from the disk cache
        LottieNetworkCache.getCompositions().clear();
        home = Robolectric.buildActivity(NewMainActivity.class).setup();
        HomeBgLayout again = ((MainFrag) home.get().getSupportFragmentManager().findFragmentByTag("MainFrag")).mRlHomeBg;
        assertTrue(HomeSteps.await(() -> again.getHomeBgView() != null && again.getHomeBgView().isLottieLoaded()));
        assertEquals(1, LottieNetworkCache.getCompositions().size());
    }
}
