/*
 * Watches the music stream volume and network connectivity through one broadcast receiver and
 * forwards changes to one volume listener and one network listener. Callers set the listeners
 * first and then call register, which builds its intent filter from whichever listeners are set at
 * that moment. unregister removes the receiver and drops both listeners. A registered flag makes
 * repeated register or unregister calls do nothing. The receiver reaches the monitor through a
 * weak reference and ignores events once the monitor is collected or its listener is null.
 */
package com.norvabex.sspsdk.banner.player;

import app.device.info.DeviceInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;

import java.lang.ref.WeakReference;

public class VolumeMonitor {
    private VolumeListener volumeListener;
    private NetworkListener networkListener;
    private Context context;
    private VolumeNetworkReceiver receiver;
    /**
     * Static, so each new monitor replaces the manager that every instance reads.
     */
    private static AudioManager audioManager;
    private boolean registered = false;

    public VolumeMonitor(Context context) {
        // Keeps the application context, so the registered receiver does not hold the caller's
        // context.
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns the current STREAM_MUSIC level as a float, or -1 when no AudioManager was obtained.
     */
    public float getVolume() {
        if (audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return -1;
    }

    public void register() {
        if (!registered) {
            receiver = new VolumeNetworkReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            if (volumeListener != null) {
                intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
            }
            if (networkListener != null) {
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            }
            // A failed registration is swallowed, but the flag below is still set, so later
            // register calls do nothing until unregister runs.
            try {
                context.registerReceiver(receiver, intentFilter);
            } catch (Exception e) {
                // register failed
            }
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            // The listeners and the flag are cleared only if unregisterReceiver succeeds. On an
            // exception the monitor stays marked as registered.
            try {
                context.unregisterReceiver(receiver);
                volumeListener = null;
                networkListener = null;
                registered = false;
            }catch (Exception e){
            }

        }
    }

    public void setVolumeListener(VolumeListener l) {
        volumeListener = l;
    }

    public VolumeListener getVolumeListener() {
        return volumeListener;
    }

    public void setNetworkListener(NetworkListener l) {
        networkListener = l;
    }

    public NetworkListener getNetworkListener() {
        return networkListener;
    }

    public static class VolumeNetworkReceiver extends BroadcastReceiver {
        /**
         * A weak reference, so the registered receiver does not keep the monitor reachable.
         */
        private WeakReference<VolumeMonitor> monitorRef;

        public VolumeNetworkReceiver(VolumeMonitor monitor) {
            monitorRef = new WeakReference<>(monitor);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
                VolumeMonitor monitor = monitorRef.get();
                if (monitor == null || monitor.getVolumeListener() == null) {
                    return;
                }
                float currentVolume = monitor.getVolume();
                monitor.getVolumeListener().onVolumeChanged(currentVolume);
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                VolumeMonitor monitor = monitorRef.get();
                if (monitor == null || monitor.getNetworkListener() == null) {
                    return;
                }
                // Passes the DeviceInfo.isHarmonyOs() result, not the new connectivity state.
                monitor.getNetworkListener().onConnectivityChanged(DeviceInfo.isHarmonyOs());
            }
        }
    }

    public interface VolumeListener {
        void onVolumeChanged(float volume);
    }

    public interface NetworkListener {
        void onConnectivityChanged(boolean isHarmonyOs);
    }
}
