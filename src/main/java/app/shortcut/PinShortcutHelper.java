/*
 * Asks for a home-screen shortcut to be pinned and, 800 ms later, checks whether it is pinned,
 * posting a pinned event on the bus if so. A single lazily created instance is shared through
 * getInstance.
 */
package app.shortcut;

import app.base.RxBus;
import app.util.AppContext;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.zalrevio.event.EventHub;

public class PinShortcutHelper {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile PinShortcutHelper instance;

    public static PinShortcutHelper getInstance() {
        if (instance == null) {
            synchronized (PinShortcutHelper.class) {
                if (instance == null) {
                    instance = new PinShortcutHelper();
                }
            }
        }
        return instance;
    }

    public void pinShortcut(Activity activity, String shortcutId, String shortLabel, String iconUrl, String jumpTitle, String jumpUrl) {
        ShortcutCreator.createPinShortcut(activity, shortcutId, shortLabel, iconUrl, jumpTitle, jumpUrl);
        checkPinnedShortcutDelayed(shortcutId);
    }

    private void checkPinnedShortcutDelayed(final String shortcutId) {
        if (TextUtils.isEmpty(shortcutId)) {
            return;
        }
        // new Handler() binds to the calling thread's Looper, so pinShortcut must run on a thread
        // that has one.
        new Handler().postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean isPinned = ShortcutCreator.isShortcutPinned(AppContext.getContext(), shortcutId);
                if (isPinned) {
                    RxBus.getInstance().post(new EventHub.PinShortcutEvent(true));
                }
            }
        }, 800);
    }
}
