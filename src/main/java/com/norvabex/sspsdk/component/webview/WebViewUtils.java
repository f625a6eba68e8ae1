package com.norvabex.sspsdk.component.webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.nio.charset.StandardCharsets;

import sdk.support.util.AppLifecycle;
import sdk.support.util.Logger;

/**
 * Helpers of the SDK's pages and downloads: text and URL checks, installed apps, opening deep
 * links and apps, cache directories and window dimming.
 */
public final class WebViewUtils {

    private static final String TAG = "ssp_web_utils";

    private WebViewUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isUrl(String text) {
        return !isEmpty(text) && (text.startsWith("http://") || text.startsWith("https://"));
    }

    /**
     * True when there is no http(s) URL to load.
     */
    public static boolean isEmptyUrl(String url) {
        return !isUrl(url);
    }

    /**
     * A creative URL the player can't load: empty or not http(s).
     */
    public static boolean isBlockedUrl(String url) {
        return !isUrl(url);
    }

    /**
     * The host app itself is never recorded as an advertised app.
     */
    public static boolean isBlockedApk(String apkName) {
        Context context = AppLifecycle.getContext();
        return context != null && TextUtils.equals(context.getPackageName(), apkName);
    }

    public static boolean isBaiduPackage(String packageName) {
        return !isEmpty(packageName) && packageName.startsWith("com.baidu.");
    }

    public static boolean isAppInstalled(String packageName) {
        Context context = AppLifecycle.getContext();
        if (context == null || isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens a deep link, in the given app when packageName is set. With newFlag the link may be an
     * "intent:" URI.
     *
     * @return whether an activity took the link
     */
    public static boolean launchUrl(boolean newFlag, Context context, String url, String packageName) {
        if (context == null || isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = newFlag ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (newFlag) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            }
            if (!isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.logError(TAG, "launchUrl: " + url, e);
            return false;
        }
    }

    /**
     * Starts an installed app's launcher activity.
     */
    public static boolean launchApp(Context context, String packageName) {
        if (context == null || isEmpty(packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * The SDK's download cache: a "ssp_download" directory in the app's external files, or in its
     * internal files when there is no external storage.
     */
    public static File getCacheDir(Context context) {
        if (context == null) {
            return null;
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "ssp_download");
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /**
     * The SDK's own storage (logs): a "ssp" directory in the app's files.
     */
    public static File getStorageDir(Context context) {
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "ssp");
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    public static void clearFileCache(String path) {
        if (isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            Logger.logError(TAG, "clearFileCache failed: " + path, null);
        }
    }

    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public static long parseLongOrDefault(String text, long defaultValue) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Dims (or restores, with 1) the window of the activity behind a context.
     */
    public static void setWindowAlpha(float alpha, Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
