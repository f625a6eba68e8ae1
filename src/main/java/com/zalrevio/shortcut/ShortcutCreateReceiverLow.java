/*
 * Listens for a broadcast carrying a shortcut intent. When the string form of that intent contains
 * this app's package name from AppPackageUtils, it posts ShortcutEvent(true) on RxBus so
 * subscribers learn that a shortcut for this app was created.
 */
package com.zalrevio.shortcut;

import app.base.RxBus;
import app.util.AppContext;
import app.util.AppPackageUtils;
import app.util.StringUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.zalrevio.event.EventHub;

public class ShortcutCreateReceiverLow extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Parcelable shortCut = intent.getExtras().getParcelable(Intent.EXTRA_SHORTCUT_INTENT);
            if (shortCut != null) {
                String shortcutStr = shortCut.toString();
                if (StringUtils.isNotEmpty(shortcutStr)) {
                    // This is a substring match on the intent's printed form, so a shortcut counts
                    // whenever the package name appears anywhere in that text, for example in its
                    // component.
                    if (shortcutStr.contains(AppPackageUtils.getPackageName2(AppContext.getContext()))) {
                        RxBus.getInstance().post(new EventHub.ShortcutEvent(true));
                    }
                }
            }
        }
    }
}
