package app.bootstrap;

import app.common.info.LocationUtils;
import app.util.AppPackageUtils;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import com.talrelin.ads.CloudAdManager;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.privacy.PrivacyStateManager;

/**
 * App side of the cloud ad SDK (CloudAdManager): its init with the app's values, and the push and
 * interstitial ad switches that the splash turns off while it runs and on when it ends.
 */
public class CloudAdController {
    private static volatile CloudAdController instance;

    private boolean pushAdEnable = true;
    private boolean interstitialAdEnable = true;

    private CloudAdController() {
    }

    public static CloudAdController getInstance() {
        if (instance == null) {
            synchronized (CloudAdController.class) {
                if (instance == null) {
                    instance = new CloudAdController();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        final Application application = (Application) context.getApplicationContext();
        CloudAdManager.init(application, null, new CloudAdManager.ConfigCallback() {
            @Override
            public String getAppChannelId() {
                return AppPackageUtils.getChannel(application);
            }

            @Override
            public boolean isAdSdkGetAppInfoEnable() {
                return PrivacyStateManager.isPrivacyAgreed();
            }

            @Override
            public boolean isPushAdEnable() {
                return pushAdEnable;
            }

            @Override
            public boolean isInterstitialAdEnable() {
                return interstitialAdEnable;
            }

            @Override
            public Class getHomeActivity() {
                return NewMainActivity.class;
            }

            @Override
            public Pair<Double, Double> getLocation() {
                LocationUtils.Coordinate coordinate = LocationUtils.getLastLocation(application);
                return coordinate == null ? null : new Pair<>(coordinate.getLatitude(), coordinate.getLongitude());
            }
        }, null);
    }

    /**
     * The state is kept for the SDK's init and handed to it at once when it is already running.
     */
    public void updatePushAd(boolean enable, String scene) {
        pushAdEnable = enable;
        if (CloudAdManager.isInitSuccess()) {
            CloudAdManager.setPushAdEnable(enable, scene);
        }
    }

    public void updateInterstitialAd(boolean enable, String scene) {
        interstitialAdEnable = enable;
        if (CloudAdManager.isInitSuccess()) {
            CloudAdManager.setInterstitialAdEnable(enable, scene);
        }
    }
}
