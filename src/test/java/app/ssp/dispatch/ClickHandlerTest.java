package app.ssp.dispatch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norvabex.sspsdk.R;
import com.zalrevio.activity.CoveryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ad.download.ApkDownloadConfig;
import ad.download.DownloadDao;
import testsupport.AdSteps;
import testsupport.StandIns;

/**
 * A download ad: a tap on the splash asks before downloading, and the confirmed download fetches
 * the advertised app from the ad server, checks the archive and reports it downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickHandlerTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
        System.setProperty("weather.server.adSenseIds", "openScreen=100090");
        System.setProperty("ssp.server.downloadSlots", "100090");
    }

    @Test
    public void aConfirmedDownloadAdFetchesTheAppAndReportsItDownloaded() throws Exception {
        ActivityController<CoveryActivity> cover = AdSteps.comeBack(AdSteps.startHome());
        ImageView creative = AdSteps.splashCreative(cover.get());
        assertNotNull(creative);

        AdSteps.tap(creative);
        // a download ad asks first: the app's info and a download button
        PopupWindow[] confirm = new PopupWindow[1];
        assertTrue(AdSteps.await(() -> (confirm[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow()) != null && confirm[0].isShowing()));
        confirm[0].getContentView().findViewById(R.id.qy_download_confirm_app_btn_download).performClick();

        assertTrue(AdSteps.await(() -> AdSteps.received("GET /apk/com.example.ad100090.apk")));
        // the download is kept as finished once the package manager has read the archive
        DownloadDao store = DownloadDao.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(AdSteps.await(() -> {
            ApkDownloadConfig record = store.findByKeyOrUrl("com.example.ad100090");
            return record != null && record.getStatus() == 5;
        }));
        assertTrue(AdSteps.await(() -> AdSteps.received("GET /track?e=download&cr=100090-0")));
        assertTrue(AdSteps.await(() -> AdSteps.received("GET /track?e=downloaded&cr=100090-0")));
    }
}
