package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.core.common.base.BundleBuilder;
import app.core.common.base.SharkCallback;

import com.zalrevio.module.browser.WebViewActivity;
import com.zalrevio.module.browser.WebViewFragment;

/**
 * Opens pages: the in-app browser with a built set of extras, deep links, other apps, and plain
 * intents, none of which may crash the caller.
 */
public class PageRouter {

    /**
     * Opens the in-app browser (WebViewActivity hosting WebViewFragment); the extras carry "URL"
     * and the page options.
     */
    public static void startWebViewActivity(Context context, boolean removeHistory, BundleBuilder extras) {
        if (context == null || extras == null) {
            return;
        }
        WebViewActivity.start(context, WebViewFragment.class, removeHistory, extras.build());
    }

    public static void openWebPage(Context context, BundleBuilder extras) {
        startWebViewActivity(context, false, extras);
    }

    public static void openWebPageWithBuilder(Context context, BundleBuilder extras) {
        startWebViewActivity(context, false, extras);
    }

    /**
     * Opens the deep link in the app that handles it; when there is none, opens the web url in
     * the in-app browser.
     */
    public static void openDeepLinkOrWeb(Context context, String deepLink, String url) {
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(deepLink)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            if (SharkCallback.tryStartActivity(context, intent)) {
                return;
            }
        }
        if (!TextUtils.isEmpty(url)) {
            startWebViewActivity(context, false, BundleBuilder.create().putString("URL", url));
        }
    }

    /**
     * Starts the launcher activity of an installed app.
     */
    public static boolean launchPackage(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null && SharkCallback.tryStartActivity(context, intent);
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        return SharkCallback.tryStartActivity(context, intent);
    }

    public static boolean startActivity(Context context, Intent intent) {
        return SharkCallback.tryStartActivity(context, intent);
    }

    public static boolean startPage(Context context, Intent intent) {
        return SharkCallback.tryStartActivity(context, intent);
    }

    /**
     * Opens the url in the in-app browser with the given title ("Title"; the page's own title
     * when empty).
     */
    public static void openWebPage(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        BundleBuilder extras = BundleBuilder.create().putString("URL", url);
        if (!TextUtils.isEmpty(title)) {
            extras.putString("Title", title);
        }
        startWebViewActivity(context, false, extras);
    }

    /**
     * Opens a link: an http(s) address in the in-app browser, any other scheme (a deep link) in
     * the app that handles it.
     */
    public static void openWebLink(Context context, String link) {
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }
        String trimmed = link.trim();
        String lower = trimmed.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            startWebViewActivity(context, false, BundleBuilder.create().putString("URL", trimmed));
        } else {
            SharkCallback.tryStartActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(trimmed)));
        }
    }

    /**
     * Stops the service; false when there is no context or intent, or the system refuses.
     */
    public static boolean stopServiceSafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            return context.stopService(intent);
        } catch (Exception e) {
            return false;
        }
    }
}
