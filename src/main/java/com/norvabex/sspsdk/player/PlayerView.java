/*
 * Shows an ad video in a FrameLayout backed by a TextureView and drives a VideoPlayer through a
 * small integer state machine. create wires the view to the AdOrder, the slot options and a
 * PlaybackListener; the player is prepared either at once or when the texture surface first
 * becomes available. Window focus, surface destruction and VisibilityTracker fade callbacks call
 * pause and resume, which start and stop a one-second position poll and volume broadcasts. Static
 * accessors expose private state to code outside the class, and release tears everything down and
 * reports onStop.
 */
package com.norvabex.sspsdk.player;

import ssp.common.player.AspectRatioTextureView;
import ssp.common.player.MediaEventHandler;
import ssp.common.player.PositionPollTask;
import ssp.common.player.VideoPlayer;
import ad.event.tracking.AdEventTracker;
import ad.order.AdOrder;

import android.annotation.SuppressLint;
import android.content.Context;

import com.norvabex.sspsdk.core.player.PlayerOwner;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.visibility.VisibilityTracker;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("ViewConstructor")
public class PlayerView extends FrameLayout {
    private final Context context;
    private final AspectRatioTextureView textureView;
    private VideoPlayer player;
    private PlaybackListener playbackListener;

    // -1 error, 0 idle, 1 preparing, 3 playing, 4 paused
    private int playState = 0;
    /**
     * State last requested by pause (4) or resume (3), recorded even when the request changed
     * nothing; release resets it to 0.
     */
    private int lastState = 0;
    private int videoWidth;
    private int videoHeight;
    private float volume;
    private int loadCount = 0;
    private boolean soundOn = true;
    /**
     * Stays 0 until the loading event is dispatched, then becomes 1; create and notifyLoading both
     * check it, so each view sends the event at most once.
     */
    private int loadingEventSent = 0;
    private Surface surface;
    private SurfaceTexture surfaceTexture;
    /**
     * Read by fadeVolume: with the WIFI option, fading starts only while this is true; written
     * through setConnected.
     */
    private boolean connected = true;
    private TimerTask progressTask;
    private ScheduledExecutorService scheduler;
    /**
     * True while the progress poll is scheduled; startTimers and stopTimers flip it with
     * compareAndSet under its own lock, so at most one schedule exists at a time.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    private final AtomicBoolean started = new AtomicBoolean(false);
    private AdOrder ad;
    /**
     * Starts at -1, is set in create to the ad's countdown wait, and can be overwritten through
     * setDuration; onProgress and onStop report it.
     */
    private int duration = -1;
    /**
     * Last position read by reportProgress, which release passes to onStop.
     */
    private int position = 0;
    private QyVideoPlayOption playOption = QyVideoPlayOption.ALWAYS;
    private VolumeMonitor volumeMonitor;
    private VisibilityTracker volumeFader;
    /**
     * Slot volume type: 1 starts with soundOn false, and 2 keeps startTimers from registering for
     * volume broadcasts.
     */
    private int volumeType = 0;
    private int bufferPercent;
    /**
     * Single owner object handed to every VideoPlayer this view creates, both in create and in the
     * surface callback.
     */
    private final PlayerOwnerImpl playerCallback = new PlayerOwnerImpl(this);
    public PlayerView(@NonNull Context context) {
        super(context);
        this.context = context;
        textureView = new AspectRatioTextureView(context);

        textureView.setSurfaceTextureListener(surfaceListener);
        addView(textureView, 0, new FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setBackgroundColor(Color.WHITE);
    }

    /**
     * True once the player exists and has left the error, idle and preparing states, for example 3
     * playing or 4 paused; pause and resume act on the player only then.
     */
    private boolean isReady() {
        return player != null
                && playState != -1
                && playState != 0
                && playState != 1;
    }

    /**
     * Builds a view for one ad and slot. When prepareState is set, preparation starts before any
     * surface exists, and playState 1 stops the surface callback from preparing a second time.
     */
    public static PlayerView create(@NonNull Context context, final AdOrder ad,
                                    final QyAdSlot adSlot, boolean showCover, boolean prepareState,
                                    PlaybackListener listener) {
        PlayerView view = new PlayerView(context);
        view.ad = ad;
        // Countdown wait used as the duration until something calls setDuration.
        view.duration = ad.getCountDownWaitMs();

        if (showCover) {
            QYNiceImageView videoImageView = new QYNiceImageView(view.context);
            videoImageView.setImageUrl(view.ad.getBackgroundUrl());
            // Index 0 draws the cover first, beneath the texture view, which moves to index 1; the
            // white background is cleared so it does not show around the cover.
            view.addView(videoImageView, 0, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        if (prepareState) {
            if (view.player == null) {
                view.player = new VideoPlayer(view.playerCallback);
                ad.getImpressionCount();
                view.player.setSource(view.ad);
            }
            view.playState = 1;
            view.player.prepareAsync();

            // Same once-only guard as notifyLoading.
            if (view.loadingEventSent == 0) {
                view.loadingEventSent = 1;
                AdEventTracker.getInstance().dispatchAdEvent(view.ad, AdEvent.AD_EVENT_LOADING, null);
            }
        }

        view.playOption = adSlot.getQyVideoPlayOption();
        view.volumeType = adSlot.getVolumeType();
        // Sound is on for every volume type except 1.
        view.soundOn = !(view.volumeType  == 1);
        // Monitor volume and network changes only if needed
        if (view.volumeType != 2 || view.playOption == QyVideoPlayOption.WIFI) {
            view.volumeMonitor = new VolumeMonitor();
            // VolumeMonitor casts its listener to MediaEventHandler, so the listener must be of
            // that type.
            view.volumeMonitor.setListener(new MediaEventHandler(view));
        }

        view.playbackListener = listener;

        return view;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
        if (player != null) {
            player.setMuted(soundOn);
        }
    }

    public void pause() {
        // Timers stop even when nothing is playing, so the poll and volume receiver never outlive
        // a pause request.
        stopTimers();

        if (isReady() && player.isPlaying()) {
            player.pause();
            playState = 4;
            if (playbackListener != null) {
                playbackListener.onPause(ad);
            }
        }

        // Recorded whether or not playback actually paused.
        lastState = 4;
    }
    /**
     * Release all resources, including player and timers.
     */
    public void release() {
        ad.getImpressionCount();
        started.set(false);
        playState = lastState = 0;

        stopTimers();
        stopWatching();
        if (player != null) {
            player.release();
            player = null;
        }

        // The surface listener returns false from onSurfaceTextureDestroyed, so this view still
        // owns the texture and must free it here.
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }

        // Reports the current duration and the last polled position, not a fresh read from the
        // released player.
        if (playbackListener != null) {
            playbackListener.onStop(ad, duration, position);
        }

        ad.getImpressionCount();
    }

    public void resume() {
        // In state 3, start is only reissued; timers and onResume follow only a move from 4
        // (paused), and only when a listener is set.
        if (isReady()) {
            player.start();
            final int oldState = playState;
            playState = 3;
            if (oldState == 4 && playbackListener != null) {
                startTimers();
                playbackListener.onResume(ad);
            }
        } else if (playState == -1 && player != null) {
            player.reload();
        }

        lastState = 3;
    }

    @Override
    public void onDetachedFromWindow() {
        ad.getImpressionCount();
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        ad.getImpressionCount();
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            watchNetwork();
        } else {
            pause();
            stopWatching();
        }
    }

    private void startTimers() {
        // Volume broadcasts are watched only while timers run and only when volumeType is not 2.
        if (volumeMonitor != null && volumeType != 2) {
            ad.getImpressionCount();
            volumeMonitor.register("android.media.VOLUME_CHANGED_ACTION");
        }

        synchronized (running) {
            // compareAndSet makes repeated calls while running do nothing, so the poll is never
            // scheduled twice.
            if (running.compareAndSet(false, true)) {
                ad.getImpressionCount();

                if (progressTask == null) {
                    progressTask = new PositionPollTask(this);
                }

                if (scheduler == null) {
                    scheduler = Executors.newScheduledThreadPool(1);
                }

                // First poll runs at once, then once every second, on the scheduler's single
                // thread.
                scheduler.scheduleAtFixedRate(progressTask, 0, 1, TimeUnit.SECONDS);
            }
        }
    }

    private void stopTimers() {
        ad.getImpressionCount();
        // Unregistered whatever the volume type; VolumeMonitor does nothing for an action it never
        // registered.
        if (volumeMonitor != null) {
            ad.getImpressionCount();
            volumeMonitor.unregister("android.media.VOLUME_CHANGED_ACTION");
        }

        synchronized (running) {
            if (running.compareAndSet(true, false)) {
                ad.getImpressionCount();
                if (scheduler != null) {
                    // A shut-down executor accepts no new tasks, so it is dropped and startTimers
                    // builds a fresh one next time; the task is recreated the same way.
                    scheduler.shutdownNow();
                    scheduler = null;
                }

                if (progressTask != null) {
                    progressTask.cancel();
                    progressTask = null;
                }
            }
        }
    }

    /**
     * With the WIFI option and a monitor, this only listens for connectivity changes, and the
     * monitor's immediate first event reaches the handler; in every other case fading starts
     * directly.
     */
    private void watchNetwork() {
        if (volumeMonitor != null && playOption == QyVideoPlayOption.WIFI) {
            ad.getImpressionCount();
            volumeMonitor.register("android.net.conn.CONNECTIVITY_CHANGE");
        } else {
            fadeVolume();
        }
    }

    /**
     * MANUAL never fades, and WIFI waits for a connection. Locked on this, like stopWatching and
     * cancelVolumeFader, so the tracker is not created and cancelled at the same time.
     */
    private synchronized void fadeVolume() {
        if (playOption == QyVideoPlayOption.MANUAL
                || (playOption == QyVideoPlayOption.WIFI && !connected)) {
            return;
        }
        ad.getImpressionCount();
        if (volumeFader == null) {
            // Created once and reused until stopWatching or cancelVolumeFader cancels and drops
            // it.
            volumeFader = new VisibilityTracker(this, 1.0f, 300L);
        }

        volumeFader.register(fadeCallback);

    }

    /**
     * Undoes watchNetwork and fadeVolume: drops the connectivity receiver and cancels the fade
     * tracker.
     */
    private void stopWatching() {
        if (volumeMonitor != null) {
            ad.getImpressionCount();
            volumeMonitor.unregister("android.net.conn.CONNECTIVITY_CHANGE");
        }

        synchronized (this) {
            ad.getImpressionCount();
            if (volumeFader != null) {
                volumeFader.cancel();
                volumeFader = null;
            }
        }
    }

    /**
     * Poll body: reads the player position only while playing (state 3) and forwards it with the
     * stored duration.
     */
    public static void reportProgress(PlayerView view) {
        try {
            if (view.playState == 3) {
                view.position = view.player.getCurrentPosition();
                view.ad.getImpressionCount();
                if (view.playbackListener != null) {
                    view.playbackListener.onProgress(view.ad, view.duration, view.position);
                }
            }
        } catch (final Exception e) {
            view.ad.getImpressionCount();
        }
    }

    /**
     * These static accessors give code outside the class read or write access to private fields;
     * each setter returns the value it was passed.
     */
    public static float setVolume(PlayerView view, float volume) {
        view.volume = volume;
        return volume;
    }

    public static int setVideoWidth(PlayerView view, int videoWidth) {
        view.videoWidth = videoWidth;
        return videoWidth;
    }

    public static boolean setConnected(PlayerView view, boolean connected) {
        view.connected = connected;
        return connected;
    }

    public static int setVideoHeight(PlayerView view, int videoHeight) {
        view.videoHeight = videoHeight;
        return videoHeight;
    }

    public static int getLoadCount(PlayerView view) {
        return view.loadCount;
    }

    public static boolean isSoundOn(PlayerView view) {
        return view.soundOn;
    }

    public static int setLoadingEventSent(PlayerView view, int loadingEventSent) {
        view.loadingEventSent = loadingEventSent;
        return loadingEventSent;
    }

    public static int setPosition(PlayerView view, int position) {
        view.position = position;
        return position;
    }

    public static int getLastState(PlayerView view) {
        return view.lastState;
    }

    public static int setDuration(PlayerView view, int duration) {
        view.duration = duration;
        return duration;
    }

    public static int getLoadingEventSent(PlayerView view) {
        return view.loadingEventSent;
    }

    public static void stopTimersOf(PlayerView view) {
        view.stopTimers();
    }

    public static void startTimersOf(PlayerView view) {
        view.startTimers();
    }

    /**
     * Returns the shared AtomicBoolean itself, so callers can change the flag that release resets.
     */
    public static AtomicBoolean getStarted(PlayerView view) {
        return view.started;
    }

    /**
     * Uses the same lock as fadeVolume and stopWatching.
     */
    public static void cancelVolumeFader(PlayerView view) {
        synchronized (view) {
            view.ad.getImpressionCount();
            if (view.volumeFader != null) {
                view.volumeFader.cancel();
                view.volumeFader = null;
            }
        }
    }

    public static AspectRatioTextureView getTextureView(PlayerView view) {
        return view.textureView;
    }

    public static VideoPlayer getPlayer(PlayerView view) {
        return view.player;
    }

    public static int setPlayState(PlayerView view, int playState) {
        view.playState = playState;
        return playState;
    }

    public static AdOrder getAd(PlayerView view) {
        return view.ad;
    }

    public static int setBufferPercent(PlayerView view, int bufferPercent) {
        view.bufferPercent = bufferPercent;
        return bufferPercent;
    }

    /**
     * The owner the view hands to its VideoPlayer; the player's events update the view through it.
     */
    public static class PlayerOwnerImpl implements PlayerOwner {
        public final PlayerView playerView;

        public PlayerOwnerImpl(PlayerView playerView) {
            this.playerView = playerView;
        }
    }

    public static PlaybackListener getPlaybackListener(PlayerView view) {
        return view.playbackListener;
    }

    public static boolean isConnected(PlayerView view) {
        return view.connected;
    }

    public static void fadeVolumeOf(PlayerView view) {
        view.fadeVolume();
    }

    /**
     * Connects the texture to the player. The first surface is kept and wrapped in a Surface;
     * later callbacks give that same texture back to the TextureView, so the player keeps drawing
     * to one surface.
     */
    private final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            ad.getImpressionCount();
            if (surfaceTexture == null) {
                surfaceTexture = surface;
                if (PlayerView.this.surface == null) {
                    PlayerView.this.surface = new Surface(surfaceTexture);
                }

                // Creates the player only if create did not already do so with prepareState.
                if (player == null) {
                    player = new VideoPlayer(playerCallback);
                    ad.getImpressionCount();
                    player.setSource(ad);
                }

                player.setSurface(PlayerView.this.surface);

                // Prepares only from idle; a view already prepared in create (state 1) is not
                // prepared again.
                if (playState == 0) {
                    playState = 1;
                    player.prepareAsync();
                    notifyLoading();
                }
            } else {
                // The texture kept from the first callback survives because
                // onSurfaceTextureDestroyed returns false, and reattaching it avoids a new
                // Surface.
                textureView.setSurfaceTexture(surfaceTexture);
            }

            // Network watching or fading starts each time a surface becomes available.
            watchNetwork();
        }


        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            ad.getImpressionCount();
            pause();
            stopWatching();
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    /**
     * Dispatches AD_EVENT_LOADING the first time preparation starts from the surface callback; the
     * flag shared with create keeps it to one dispatch.
     */
    private void notifyLoading() {
        if (loadingEventSent == 0) {
            loadingEventSent = 1;
            AdEventTracker.getInstance().dispatchAdEvent(ad, AdEvent.AD_EVENT_LOADING, null);
        }
    }

    /**
     * Fade-tracker events pause and resume playback.
     */
    private final VisibilityTracker.FadeListener fadeCallback = new VisibilityTracker.FadeListener() {
        @Override
        public void onFadeOut() {
            ad.getImpressionCount();
            // View.post runs the pause on the view's UI thread, whatever thread the tracker calls
            // from; onFadeIn does the same for resume.
            post(new Runnable() {
                @Override
                public void run() {
                    pause();
                }
            });


        }

        @Override
        public void onFadeIn() {
            ad.getImpressionCount();
            post(new Runnable() {
                @Override
                public void run() {
                    resume();
                }
            });
        }
    };
}
