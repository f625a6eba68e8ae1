package OooO0Oo.OooOooo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PirateAppCheckerTest {

    /** A page of a copy that runs under another package. */
    public static class CopiedPage extends Activity {
        @Override
        public String getPackageName() {
            return "com.repackaged.weather";
        }
    }

    @Test
    public void onlyAPageOfAnotherPackageIsWarned() {
        PirateAppChecker.showPirateWarning(Robolectric.buildActivity(Activity.class).setup().get());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PirateAppChecker.showPirateWarning(Robolectric.buildActivity(CopiedPage.class).setup().get());
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals("当前应用非官方正版，请到应用市场下载正版应用", message.getText().toString());
    }
}
