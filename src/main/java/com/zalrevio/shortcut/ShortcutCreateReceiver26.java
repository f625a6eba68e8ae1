package com.zalrevio.shortcut;

import app.base.RxBus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrevio.event.EventHub;

/**
 * Called by the launcher (API 26+) once the shortcut requested through ShortcutManager is pinned.
 */
public class ShortcutCreateReceiver26 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RxBus.getInstance().post(new EventHub.PinShortcutEvent(true));
    }
}
