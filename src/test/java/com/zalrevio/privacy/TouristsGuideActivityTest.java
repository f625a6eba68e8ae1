package com.zalrevio.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.zalrevio.R;
import com.zalrevio.activity.CoveryActivity;
import com.zalrevio.activity.NewMainActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.HomeSteps;
import testsupport.StandIns;

@RunWith(RobolectricTestRunner.class)
public class TouristsGuideActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void aTouristBrowsesThenAgreesWhenATabNeedsIt() {
        // 不同意 -> 进入浏览模式: tourist mode, and without a city the tourists' locate guide
        CoveryActivity guide = HomeSteps.openPolicyGuide().get();
        guide.findViewById(R.id.tv_policy_guide_disagree_btn).performClick();
        guide.findViewById(R.id.tv_policy_guide_browse_btn).performClick();
        HomeSteps.idle(Duration.ZERO);
        assertTrue(PrivacyStateManager.isTouristMode());
        assertEquals(TouristsLocateGuideActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // with a city the home page opens; a tab other than the weather asks for consent
        HomeSteps.addBeijing();
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        HomeSteps.idle(Duration.ofSeconds(1));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.ctl_home_tab)).getChildAt(0);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        Intent consent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TouristsGuideActivity.class.getName(), consent.getComponent().getClassName());
        assertTrue(home.isShowingMainFrag());

        TouristsGuideActivity dialog = Robolectric.buildActivity(TouristsGuideActivity.class, consent).setup().get();
        dialog.findViewById(R.id.tv_policy_guide_agree_btn).performClick();
        assertTrue(dialog.isFinishing());
        assertTrue(PrivacyStateManager.isPrivacyAgreed());
        // now an official user: the tab opens
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        assertFalse(home.isShowingMainFrag());
    }
}
