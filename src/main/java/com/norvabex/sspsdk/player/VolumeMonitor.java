/*
 * Keeps broadcast receivers for the volume-change and connectivity-change actions, one per action
 * string in a map, so repeated registration adds nothing and unregistering an unknown action does
 * nothing. Each receiver holds the monitor weakly and forwards matching broadcasts to the
 * listener, which must be a MediaEventHandler because every call casts to it. Volume events carry
 * the music stream volume; connectivity events carry DeviceInfo.isHarmonyOs().
 */
package com.norvabex.sspsdk.player;

import ssp.common.player.MediaEventHandler;
import app.device.info.DeviceInfo;
import sdk.support.util.AppLifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class VolumeMonitor {

    /**
     * The AudioManager is static, so each new monitor overwrites the one all instances share.
     */
    public VolumeMonitor() {
        audioManager = (AudioManager) AppLifecycle.getContext().getSystemService(Context.AUDIO_SERVICE);
    }
    private static AudioManager audioManager;
    private final Map<String, BroadcastReceiver> receivers = new HashMap<>();
    private Listener listener;
    public interface Listener {

        /**
         * A watched broadcast: the volume (Float) or the connection state (Boolean).
         */
        void onVolumeEvent(String action, Object value);
    }

    public Listener getListener() {
        return listener;
    }

    public void register(final String action) {
        // Connectivity registration sends the listener one event at once, even if the receiver
        // already exists, without waiting for a broadcast.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action) && listener != null) {
            ((MediaEventHandler) listener).onVolumeEvent(action, DeviceInfo.isHarmonyOs());
        }

        synchronized (this) {
            BroadcastReceiver receiver = receivers.get(action);
            if (receiver == null) {
                receiver = new ChangeReceiver(this);
                final IntentFilter filter = new IntentFilter();
                filter.addAction(action);
                try {
                    // If registration throws, the action is not stored, so a later register call
                    // tries again.
                    AppLifecycle.getContext().registerReceiver(receiver, filter);
                    receivers.put(action, receiver);
                } catch (Exception e) { }
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns the current volume.
     *
     * @return the current volume
     */
    public float getVolume() {
        // Returns the STREAM_MUSIC volume index as a float, or -1 when no AudioManager was
        // obtained.
        return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1.0f;
    }

    synchronized public void unregister(final String action) {
        final BroadcastReceiver receiver = receivers.get(action);
        if (receiver != null) {
            try {
                AppLifecycle.getContext().unregisterReceiver(receiver);
                // The action leaves the map only after unregistering succeeds.
                receivers.remove(action);
            } catch (final Exception e) {}
        }
    }

    public static class ChangeReceiver extends BroadcastReceiver {
        /**
         * A weak reference, so a registered receiver does not keep the monitor alive; broadcasts
         * arriving after collection are dropped.
         */
        private final WeakReference<VolumeMonitor> volumeMonitor;

        public ChangeReceiver(final VolumeMonitor volumeMonitor) {
            this.volumeMonitor = new WeakReference<>(volumeMonitor);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final VolumeMonitor vm = volumeMonitor.get();
            if (vm == null) {
                return;
            }
            final Listener listener = vm.getListener();
            if (listener == null) {
                return;
            }

            String action = intent.getAction();
            // Actions other than the two watched ones are ignored.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
                ((MediaEventHandler) listener).onVolumeEvent(action, vm.getVolume());
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                ((MediaEventHandler) listener).onVolumeEvent(action, DeviceInfo.isHarmonyOs());
            }
        }
    }
}
