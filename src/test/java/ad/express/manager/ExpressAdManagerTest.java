package ad.express.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.midware.advertise.quit.QuitDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AdSteps;
import testsupport.StandIns;

/**
 * The feed (express) ad of the quit dialog, through the mediation plug-in and the in-house SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressAdManagerTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void quitDialogShowsTheFeedAdOfItsSlotUntilTheUserClosesIt() throws Exception {
        ActivityController<NewMainActivity> home = AdSteps.startHome();
        // what the home page does on back
        new QuitDialog().show(home.get());
        // the quit dialog's slot id in the app's ad config
        assertTrue(AdSteps.await(() -> AdSteps.received("GET /track?e=impression&cr=10252201-0")));

        Dialog dialog = ShadowDialog.getLatestDialog();
        View container = dialog.findViewById(R.id.cv_express_ad);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNotNull(AdSteps.find(container, TextView.class, "广告位 10252201 的广告 1"));
        assertNotNull(AdSteps.find(container, ImageView.class, null));

        // the close button asks why (negative feedback); an answer closes the ad
        AdSteps.close(container);
        assertEquals(View.GONE, container.getVisibility());
    }
}
