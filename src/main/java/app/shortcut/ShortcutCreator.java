/*
 * Creates a home-screen shortcut that opens the main activity with a web page title and URL as
 * extras. From Android O on, it asks ShortcutManager to pin the shortcut, loading the icon image
 * in the background first. If a shortcut with that id is already pinned, it only posts the pinned
 * event. Below O it sends the legacy launcher install-shortcut broadcast with the app icon.
 * isShortcutPinned looks the id up among the pinned shortcuts and also serves the pin helper's
 * delayed check.
 */
package app.shortcut;

import app.base.RxBus;
import app.util.StringUtils;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;

import com.melvinex.core.cache.ImageService;
import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.event.EventHub;
import com.zalrevio.shortcut.ShortcutCreateReceiver26;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ShortcutCreator {

    public static void createPinShortcut(Context context, final String shortcutId, final String shortLabel, String iconUrlOrUri, String jumpTitle, String jumpUrl) {
        // All five strings must be non-empty; if any is missing, the call does nothing.
        if (context == null || !StringUtils.isNotEmpty(shortcutId, shortLabel, iconUrlOrUri, jumpTitle, jumpUrl)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!isShortcutPinned(context, shortcutId)) {
                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                // If the launcher cannot pin shortcuts, the call ends here with no event and no
                // fallback.
                if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                    Intent intent = new Intent(context, NewMainActivity.class);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.putExtra("short_cut_jump_enable_key", true);
                    intent.putExtra("short_cut_web_jump_title", jumpTitle);
                    intent.putExtra("short_cut_web_jump_url", jumpUrl);

                    Intent createShortCutReceivedIntent = new Intent(context, ShortcutCreateReceiver26.class);
                    // The system sends this broadcast once the shortcut is pinned. Request code 0
                    // with FLAG_UPDATE_CURRENT makes every request share one PendingIntent, and
                    // FLAG_IMMUTABLE keeps its intent from being changed.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, createShortCutReceivedIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    ShortcutInfo.Builder shortcutInfoBuilder = new ShortcutInfo.Builder(context, shortcutId)
                            .setShortLabel(shortLabel)
                            .setLongLabel(shortLabel)
                            .setIntent(intent);
                    if (StringUtils.isNotEmpty(iconUrlOrUri)) {
                        // The image loads on the io scheduler and the result arrives on the main
                        // thread, so the pin request is made there once the icon is known.
                        ImageService.loadBitmap(context, iconUrlOrUri).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> {
                            // A null bitmap and a load error both fall back to the app icon
                            // resource, so every outcome still ends in a pin request.
                            if (bitmap != null) {
                                shortcutInfoBuilder.setIcon(Icon.createWithBitmap(bitmap));
                            } else {
                                shortcutInfoBuilder.setIcon(Icon.createWithResource(context, R.drawable.icon));
                            }
                            shortcutManager.requestPinShortcut(shortcutInfoBuilder.build(), pendingIntent.getIntentSender());
                        }, throwable -> {
                            shortcutInfoBuilder.setIcon(Icon.createWithResource(context, R.drawable.icon));
                            shortcutManager.requestPinShortcut(shortcutInfoBuilder.build(), pendingIntent.getIntentSender());
                        });
                    } else {
                        shortcutInfoBuilder.setIcon(Icon.createWithResource(context, R.drawable.icon));
                        shortcutManager.requestPinShortcut(shortcutInfoBuilder.build(), pendingIntent.getIntentSender());
                    }
                }
            } else {
                // Already pinned: no new request is made, only the event that the delayed check
                // would otherwise post.
                RxBus.getInstance().post(new EventHub.PinShortcutEvent(true));
            }
        } else {
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortLabel);
            // "duplicate" false asks the launcher not to add a second shortcut with the same name.
            shortcut.putExtra("duplicate", false);
            // This path always uses the app icon; the icon URL is not used below O.
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context, R.drawable.icon);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            Intent jumpIntent = new Intent();
            jumpIntent.setClass(context, NewMainActivity.class);
            jumpIntent.putExtra("short_cut_jump_enable_key", true);
            jumpIntent.putExtra("short_cut_web_jump_title", jumpTitle);
            jumpIntent.putExtra("short_cut_web_jump_url", jumpUrl);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, jumpIntent);
            context.sendBroadcast(shortcut);
        }
    }

    @TargetApi(26)
    public static boolean isShortcutPinned(Context context, String shortcutId) {
        if (context == null || TextUtils.isEmpty(shortcutId)) {
            return false;
        }
        ShortcutManager shortcutManager;
        try {
            shortcutManager = context.getSystemService(ShortcutManager.class);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (shortcutManager == null) {
            return false;
        }
        // Matching is by id only; the pinned shortcut's label and intent are not compared.
        List<ShortcutInfo> shortcutInfoList = shortcutManager.getPinnedShortcuts();
        if (shortcutInfoList != null && shortcutInfoList.size() > 0) {
            for (int i = 0; i < shortcutInfoList.size(); i++) {
                ShortcutInfo shortcutInfo = shortcutInfoList.get(i);
                if (shortcutInfo != null && shortcutId.equals(shortcutInfo.getId())) {
                    return true;
                }
            }
        }
        return false;
    }
}
