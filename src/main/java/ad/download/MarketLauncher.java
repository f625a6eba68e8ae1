/*
 * Opens an app's details page in the device's vendor app store. buildTarget picks the store
 * package from the ROM type and marks the target valid only when an APK name is set and that store
 * is installed. launch then sends a market details intent to that store.
 */
package ad.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.core.launch.LaunchHandler.Target;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

import sdk.support.util.Logger;
import sdk.support.util.RomUtils;

public class MarketLauncher extends BaseMarketHandler {
    public MarketLauncher(int downloadType) {
        super(downloadType);
    }

    @Override
    @NonNull
    public Target buildTarget(ApkDownloadConfig config) {
        Target result = new Target();

        // The ROM type decides which vendor app store is opened
        String marketPackage = null;
        // ROM types not matched here leave the store package null. For type 3, the package differs
        // between Android 10 (Q) and later and earlier releases.
        if (RomUtils.getRomType() == 2) {
            marketPackage = "com.bbk.appstore";
        } else if (RomUtils.getRomType() == 3) {
            marketPackage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "com.heytap.market" : "com.oppo.market";
        } else if (RomUtils.getRomType() == 1) {
            marketPackage = "com.huawei.appmarket";
        } else if (RomUtils.getRomType() == 4) {
            marketPackage = "com.xiaomi.market";
        }
        result.packageName = marketPackage;
        result.apkName = config.getApkName();
        result.valid = !TextUtils.isEmpty(result.apkName) && WebViewUtils.isAppInstalled(result.packageName);
        return result;
    }

    @Override
    public boolean launch(Target result) {
        Context context = this.context;
        String packageName = result.packageName;
        String apkName = result.apkName;

        boolean effective = true;
        try {
            Uri uri = Uri.parse("market://details?id=" + apkName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the activity start from a non-Activity context; setPackage restricts
            // the intent to the chosen store instead of any app that handles market links.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(packageName);
            context.startActivity(intent);

            RomUtils.getRomType();
        } catch (Exception e) {
            // Any failure to start, such as no matching activity, makes launch return false.
            effective = false;
            Logger.logError("ssp_download", "launcherMarket: ", e);
        }
        return effective;
    }
}
