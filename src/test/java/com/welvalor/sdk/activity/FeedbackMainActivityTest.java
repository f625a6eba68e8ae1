package com.welvalor.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welvalor.sdk.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.bootstrap.FeedbackHelper;

import testsupport.HomeSteps;
import testsupport.AdSteps;

@RunWith(RobolectricTestRunner.class)
public class FeedbackMainActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    @Before
    public void agree() {
        // a normal permission: Android grants it at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        HomeSteps.agreed();
    }

    @Test
    public void sentFeedbackShowsInMyFeedback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeedbackHelper.openFeedbackPage();
        Activity page = Robolectric.buildActivity(FeedbackMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup edit = page.findViewById(R.id.edit_feedback_view);
        EditText content = null;
        for (int i = 0; i < edit.getChildCount() && content == null; i++) {
            if (edit.getChildAt(i) instanceof EditText) {
                content = (EditText) edit.getChildAt(i);
            }
        }
        content.setText("夜里的降雨预报比实际晚了两个小时");
        AdSteps.find(edit, TextView.class, "提交").performClick();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(page.getString(R.string.feedback_commit_content_success_tips), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.feedback_top_title_mine).performClick();
        Intent mineIntent = shadowOf(page).getNextStartedActivity();
        Activity mine = Robolectric.buildActivity(FeedbackMineActivity.class, mineIntent).setup().visible().get();
        View shown = null;
        for (int i = 0; i < 200 && shown == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = AdSteps.find(mine.getWindow().getDecorView(), TextView.class, "夜里的降雨预报比实际晚了两个小时");
        }
        assertTrue(shown != null);
    }

    @Test
    public void tooShortFeedbackIsNotSent() {
        FeedbackHelper.openFeedbackPage();
        Activity page = Robolectric.buildActivity(FeedbackMainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ViewGroup edit = page.findViewById(R.id.edit_feedback_view);
        View send = AdSteps.find(edit, TextView.class, "提交");
        for (int i = 0; i < edit.getChildCount(); i++) {
            if (edit.getChildAt(i) instanceof EditText) {
                ((EditText) edit.getChildAt(i)).setText("太慢了");
                break;
            }
        }
        send.performClick();

        assertEquals("请至少输入 10 个字", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());
    }
}
