package app.splash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.privacy.PrivacyStateManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import testsupport.HomeSteps;
import testsupport.StandIns;

/**
 * The rules that decide whether a cold or a hot start shows the splash ad.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdManagerTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void whenAStartShowsTheSplash() {
        HomeSteps.wifi();
        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.OFFICIAL);
        // a new user's first start goes without it
        assertFalse(SplashAdManager.checkSplashAd(false));
        assertTrue(SplashAdManager.checkSplashAd(false));

        // not on 2G
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        assertFalse(SplashAdManager.checkSplashAd(false));
        shadowOf(cm).setActiveNetworkInfo(wifi);

        // a hot start: not when opened from a push (judged once), not while one is showing
        assertTrue(SplashAdManager.checkSplashAd(true));
        SplashAdManager.setPendingIntent(new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)
                .putExtra("isPush", true));
        assertFalse(SplashAdManager.checkSplashAd(true));
        assertTrue(SplashAdManager.checkSplashAd(true));
        SplashAdManager.setShowing(true);
        assertFalse(SplashAdManager.checkSplashAd(true));
        SplashAdManager.setShowing(false);

        // a tourist never sees it
        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.TOURISTS);
        assertFalse(SplashAdManager.checkSplashAd(false));
        assertFalse(SplashAdManager.checkSplashAd(true));
    }
}
