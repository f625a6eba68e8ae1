package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.startup.MainAppDelegate;

import com.light2345.appinfo.AppInfoActivity;
import com.melvinex.core.framework.FragmentContainerActivity;
import com.zalrevio.R;
import com.zalrevio.module.settings.SettingFragment;
import com.zalrevio.privacy.PrivacyStateManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StandIns;

@RunWith(RobolectricTestRunner.class)
public class AboutPageTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    private static void collectText(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void settingsAboutRowOpensTheAboutPageWithItsItems() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.OFFICIAL);
        MainAppDelegate.startAppFlow();
        Intent host = new Intent(app, FragmentContainerActivity.class)
                .putExtra("param_fragment_class", SettingFragment.class);
        Robolectric.buildActivity(FragmentContainerActivity.class, host).setup().get()
                .findViewById(R.id.product_about_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent about = shadowOf(app).getNextStartedActivity();
        assertEquals(AppInfoActivity.class.getName(), about.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AppInfoActivity.class, about).setup().get();
        List<String> texts = new ArrayList<>();
        collectText(page.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("关于Weather"));
        assertTrue(texts.toString(), texts.contains("当前版本"));
        assertTrue(texts.toString(), texts.contains("用户协议"));
        assertTrue(texts.toString(), texts.contains("隐私政策"));
    }
}
