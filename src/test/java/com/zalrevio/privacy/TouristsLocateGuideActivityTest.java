package com.zalrevio.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalrevio.R;
import com.zalrevio.activity.CoveryActivity;
import com.zalrevio.homepage.city.recommend.SelectRecommendCityActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.HomeSteps;
import testsupport.StandIns;

@RunWith(RobolectricTestRunner.class)
public class TouristsLocateGuideActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void aTouristWhoWantsToBeLocatedAgreesFirst() {
        CoveryActivity guide = HomeSteps.openPolicyGuide().get();
        guide.findViewById(R.id.tv_policy_guide_disagree_btn).performClick();
        guide.findViewById(R.id.tv_policy_guide_browse_btn).performClick();
        HomeSteps.idle(Duration.ZERO);
        Intent next = shadowOf(guide).getNextStartedActivity();
        ActivityController<TouristsLocateGuideActivity> locate = Robolectric.buildActivity(TouristsLocateGuideActivity.class, next).setup();

        // 开启定位 asks for consent first
        locate.get().findViewById(R.id.tv_open_location).performClick();
        Intent consent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TouristsGuideActivity.class.getName(), consent.getComponent().getClassName());
        locate.pause().stop();
        TouristsGuideActivity dialog = Robolectric.buildActivity(TouristsGuideActivity.class, consent).setup().get();
        dialog.findViewById(R.id.tv_policy_guide_agree_btn).performClick();
        HomeSteps.idle(Duration.ofSeconds(1));
        assertTrue(PrivacyStateManager.isPrivacyAgreed());

        // back on the guide, the located city is chosen on the recommendation page
        locate.restart().start().resume();
        HomeSteps.idle(Duration.ofSeconds(1));
        Intent recommend = shadowOf(locate.get()).getNextStartedActivity();
        assertEquals(SelectRecommendCityActivity.class.getName(), recommend.getComponent().getClassName());
        assertTrue(recommend.getBooleanExtra("auto_location_extra_key", false));
        assertTrue(locate.get().isFinishing());
    }
}
