package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.module.settings.SystemPermissionSettingActivity;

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
public class DeepLinkHandlerTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void anOutsideLinkOpensTheHomePageAndThenItsRoute() {
        HomeSteps.agreePolicy();
        HomeSteps.addBeijing();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "app://" + RuntimeEnvironment.getApplication().getPackageName() + "/ar/activity/systemPermissionSetting"));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(NewMainActivity.class.getName(), target.activityInfo.name);

        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class, link).setup().get();
        HomeSteps.idle(Duration.ofSeconds(1));
        assertEquals(SystemPermissionSettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
