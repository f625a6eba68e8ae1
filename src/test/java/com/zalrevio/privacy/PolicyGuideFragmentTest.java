package com.zalrevio.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.activity.CoveryActivity;
import com.zalrevio.homepage.city.recommend.SelectRecommendCityActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.HomeSteps;
import testsupport.StandIns;

@RunWith(RobolectricTestRunner.class)
public class PolicyGuideFragmentTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void leavingClosesTheAppAndTheNextStartAsksAgainUntilAgreed() {
        // first start: the launcher hands over to the guide
        ActivityController<CoveryActivity> guide = HomeSteps.openPolicyGuide();
        CoveryActivity page = guide.get();
        TextView content = page.findViewById(R.id.tv_policy_guide_content);
        assertTrue(content.getText().toString().contains("《隐私政策》"));
        // 不同意 shows the refusal; 退出应用 leaves without an answer
        page.findViewById(R.id.tv_policy_guide_disagree_btn).performClick();
        page.findViewById(R.id.tv_policy_guide_exit_btn).performClick();
        HomeSteps.idle(Duration.ZERO);
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(PrivacyStateManager.PrivacyState.NONE, PrivacyStateManager.getPrivacyState());
        guide.pause().stop().destroy();

        // next start: the guide again; 同意 makes the user official, who then picks a city
        page = HomeSteps.openPolicyGuide().get();
        page.findViewById(R.id.tv_policy_guide_agree_btn).performClick();
        HomeSteps.idle(Duration.ZERO);
        assertTrue(PrivacyStateManager.isPrivacyAgreed());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectRecommendCityActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
