/*
 * Plays an ad video inside a FrameLayout. A black root layout holds a texture view at the bottom
 * and an optional overlay above it, and an SspMediaPlayer renders into a Surface built from the
 * texture's SurfaceTexture. setDataSource, also reached from onPrepared, resets the attempt count
 * and calls prepare, which picks the URL and timeout for the current attempt and sets state 1. The
 * int playState drives the rest: pause, restart2 and the surface callback move it between codes,
 * and each change passes through updateState. updateState starts or stops a one-second progress
 * timer and forwards the code to the overlay. Static accessors let other code read and change the
 * private state, and retry by calling prepare again.
 */
package com.norvabex.sspsdk.banner.player;

import player.ProgressTask;
import player.SspMediaPlayer;
import ad.order.AdOrder;
import ad.event.tracking.AdEventTracker;
import executor.scheduler.Schedulers2;
import sdk.support.util.Logger;
import ssp.common.player.AspectRatioTextureView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.ssp.callback.PlayerCallback;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * updateState starts the progress timer only in state 4; the isX predicates below name the other
 * codes that pause and restart2 move between.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VideoPlayerView extends FrameLayout implements VideoPlayer, TextureView.SurfaceTextureListener {

    /**
     * Created lazily on state 4 and torn down by cancelProgressTimer; this field and progressTask
     * are only changed while holding mLock.
     */
    private ScheduledExecutorService progressExecutor;
    private TimerTask progressTask;
    private PlayerCallback callback;
    private final Context context;
    private final FrameLayout rootLayout;
    private final AspectRatioTextureView textureView;
    private AdOrder adOrder;
    private int playState;
    private SspMediaPlayer mediaEngine;
    private Surface surface;
    /**
     * Set in onPrepared; Integer.MAX_VALUE means no limit, and updateProgress then reports
     * MAX_VALUE as the remaining time instead of subtracting.
     */
    private int limitMs;
    private BasePlayerView overlay;
    /**
     * Kept across texture view detach and reattach; while it is non-null,
     * onSurfaceTextureDestroyed returns false so the TextureView does not release it.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Per-attempt load timeouts from adOrder.getVideoSourceKeys(); entry n is used by the (n+1)th
     * prepare call, and attempts past its end fall back to 12000 ms.
     */
    private int[] timeoutsMs;
    private final AtomicBoolean surfaceAttached;
    private final AtomicBoolean started;
    private int durationMs;
    /**
     * Bound for the state 9 path of updateProgress: ticks keep advancing until offsetMs reaches
     * this value.
     */
    private int sourceLengthMs;
    private MediaEventListener listener;

    private String playUrl;
    private int stateFlag;
    private int elapsedMs;
    /**
     * Number of prepare calls since the last setDataSource; prepare increments it before loading,
     * so after the first load it is 1.
     */
    private int attemptIndex;
    /**
     * Added to the engine position in getPositionMs; grows by 1000 per progress tick in state 9
     * and is reset to 0 by setDataSource.
     */
    private int offsetMs;
    private final Object mLock;

    /**
     * The listener is built before the SspMediaPlayer because the engine takes it at construction;
     * -1 is MATCH_PARENT, 17 is Gravity.CENTER, and index 0 keeps the texture view below any
     * overlay added later.
     */
    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, null);
        playState = 0;
        stateFlag = 30;
        surfaceAttached = new AtomicBoolean(false);
        started = new AtomicBoolean(false);
        elapsedMs = 0;
        durationMs = 0;
        limitMs = 0;
        sourceLengthMs = 0;
        offsetMs = 0;
        mLock = new Object();
        listener = new PlayerEventListener(this);
        this.context = context;
        this.mediaEngine = new SspMediaPlayer(listener);
        rootLayout = new FrameLayout(context);
        rootLayout.setBackgroundColor(Color.BLACK);
        this.addView(rootLayout, new LayoutParams(-1, -1));
        textureView = new AspectRatioTextureView(context);
        textureView.setSurfaceTextureListener(this);
        rootLayout.addView(textureView, 0, new FrameLayout.LayoutParams(-1, -1, 17));
    }

    /**
     * Static accessors give code holding a view access to its private state; setPlayState writes
     * the field directly, so it skips updateState and neither the timer nor the overlay hears of
     * the change.
     */
    public static int setPlayState(VideoPlayerView view, int state) {
        view.playState = state;
        return state;
    }

    public static AtomicBoolean getStarted(VideoPlayerView view) {
        return view.started;
    }

    // A retry is possible while a timeout is configured for the attempt, or once after an HTTP error.
    public static boolean canRetry(VideoPlayerView view, int attempt, AdEvent event) {
        int[] timeouts = view.timeoutsMs;
        // Worked case: with a timeout array of length 2, attempts 0 and 1 pass and attempt 2
        // fails; with a null array only attempt 1 after AD_EVENT_FAILURE_HTTP_ERROR passes.
        return (timeouts != null && timeouts.length > attempt)
                || (attempt == 1 && AdEvent.AD_EVENT_FAILURE_HTTP_ERROR.equals(event));
    }

    public static AdOrder getAdOrder(VideoPlayerView view) {
        return view.adOrder;
    }

    public static AspectRatioTextureView getTextureView(VideoPlayerView view) {
        return view.textureView;
    }

    public static int getPlayState(VideoPlayerView view) {
        return view.playState;
    }

    public static AtomicBoolean getSurfaceAttached(VideoPlayerView view) {
        return view.surfaceAttached;
    }

    public static int getAttemptIndex(VideoPlayerView view) {
        return view.attemptIndex;
    }

    public static int getSourceLengthMs(VideoPlayerView view) {
        return view.sourceLengthMs;
    }

    public static SspMediaPlayer getMediaEngine(VideoPlayerView view) {
        return view.mediaEngine;
    }

    /**
     * Goes through prepare, so the URL and timeout follow from the current attemptIndex rather
     * than starting over at the first attempt.
     */
    public static void retry(VideoPlayerView view) {
        view.prepare();
    }

    public static BasePlayerView getOverlay(VideoPlayerView view) {
        return view.overlay;
    }

    /**
     * With no engine, as after release, it returns without loading anything.
     */
    private void prepare() {
        if (mediaEngine == null) {
            adOrder.getImpressionCount();
            return;
        }
        // Only the first attempt uses the playable (H.265 first) URL and reports AD_EVENT_LOADING.
        // Every later attempt loads the deliver URL and reports nothing.
        if (attemptIndex == 0) {
            playUrl = adOrder.getPlayableUrl();
            AdEventTracker.getInstance().dispatchCreativeEvent(adOrder, AdEvent.AD_EVENT_LOADING, null);
        } else {
            playUrl = adOrder.getDeliverTypeUrl();
        }

        // Example: timeouts {5000, 8000} give 5000 ms on the first attempt, 8000 on the second and
        // the 12000 ms default on a third.
        int timeout = 12000;
        if (timeoutsMs != null && timeoutsMs.length > attemptIndex) {
            timeout = timeoutsMs[attemptIndex];
        }
        // Incremented before loading, so after this call it equals the number of attempts made
        // since setDataSource.
        attemptIndex++;
        mediaEngine.setTimeoutMs(timeout);
        mediaEngine.setDataSource2(adOrder.getImpressionCount(), playUrl);
        // State 1 goes through updateState, which neither starts nor stops the timer but does
        // notify the overlay.
        playState = 1;
        updateState(playState);
    }

    /**
     * Needs the SurfaceTexture stored by onSurfaceTextureAvailable; the Surface is created once
     * and reused, and surfaceAttached turns true only when an engine exists to receive it.
     */
    private void attachSurface() {
        try {
            if (surfaceTexture == null) return;
            rootLayout.setKeepScreenOn(true);
            if (surface == null) {
                surface = new Surface(surfaceTexture);
            }
            if (mediaEngine != null) {
                mediaEngine.setSurface2(surface);
                surfaceAttached.set(true);
            }
        } catch (Exception e) {
            Logger.logError("ssp_player", playUrl + ", open player error:", e);
        }
    }

    /**
     * Stores the durations before setDataSource so they are in place when prepare starts loading.
     */
    public void onPrepared(@NonNull AdOrder order, int mediaDuration, int duration) {
        durationMs = mediaDuration;
        limitMs = duration;
        sourceLengthMs = order.getClickThroughUrlValue();
        setDataSource(order);
    }

    /**
     * shutdownNow stops the executor's thread and both references are nulled, so the next state 4
     * builds a new executor and task instead of rescheduling a cancelled one.
     */
    public void cancelProgressTimer() {
        synchronized (mLock) {
            adOrder.getImpressionCount();
            if (progressExecutor != null) {
                progressExecutor.shutdownNow();
                progressExecutor = null;
            }
            if (progressTask != null) {
                progressTask.cancel();
                progressTask = null;
            }
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        try {
            if (mediaEngine != null) {
                mediaEngine.setVolume(leftVolume);
            }
        } catch (Exception e) {
            Logger.logError("ssp_player", adOrder.getImpressionCount() + "", e);
        }
    }

    public void seekTo(long position) {
        try {
            if (mediaEngine != null) {
                mediaEngine.seekTo2(position);
            }
        } catch (Exception e) {
            Logger.logError("ssp_player", adOrder.getImpressionCount() + "", e);
        }
    }

    /**
     * Timer rule: codes -1, 11 and 5 stop it, code 4 stops and restarts it, and every other code
     * leaves it alone, so a timer started in state 4 keeps ticking if the state moves on to 9 or
     * 10.
     */
    public void updateState(int state) {
        adOrder.getImpressionCount();

        if (state == -1 || state == 11) {
            cancelProgressTimer();
        } else if (state == 4) {
            cancelProgressTimer();
            synchronized (mLock) {
                adOrder.getImpressionCount();

                if (progressTask == null) {
                    progressTask = new ProgressTask(this);
                }
                if (progressExecutor == null) {
                    progressExecutor = Executors.newScheduledThreadPool(1);
                }
                // Initial delay 0, so the task runs at once and then once per second.
                progressExecutor.scheduleAtFixedRate(progressTask, 0L, 1L, TimeUnit.SECONDS);
            }
        } else if (state == 5) {
            cancelProgressTimer();
        }

        // The overlay is read when the posted task runs, so an overlay swapped in meanwhile
        // receives the code; with no overlay the code is dropped.
        Schedulers2.getConfig().post(new Runnable() {
            @Override
            public void run() {
                if (overlay != null) {
                    overlay.onStateChanged(state);
                }
            }
        });
    }

    /**
     * A different overlay replaces the old one: the old gets onPrepared and is removed, and the
     * new one gets onPrepared, this view as controller and a full-size slot above the texture
     * view. Passing the current overlay only calls onPrepared again, and exceptions are swallowed.
     */
    public void setOverlay(BasePlayerView overlayView) {
        try {
            if (overlay != overlayView) {
                BasePlayerView oldOverlayView;
                if ((oldOverlayView = overlay) != null) {
                    oldOverlayView.onPrepared();
                    rootLayout.removeView(overlay);
                }
                overlay = overlayView;
                overlay.onPrepared();
                overlay.setPlayerController(this);
                final LayoutParams layoutParams = new LayoutParams(-1, -1);
                rootLayout.addView(overlay, layoutParams);
            } else {
                overlay.onPrepared();
            }
        } catch (Exception e) {
            adOrder.getImpressionCount();
        }
    }

    public void setCallback(@NonNull PlayerCallback playerCallback) {
        callback = playerCallback;
    }

    /**
     * Resets offset and attempt count so prepare starts again from the playable URL and the first
     * timeout.
     */
    public void setDataSource(@NonNull AdOrder adOrder) {
        try {
            this.adOrder = adOrder;
            timeoutsMs = adOrder.getVideoSourceKeys();
            offsetMs = 0;
            attemptIndex = 0;
            prepare();
        } catch (Exception e) {
            this.adOrder.getImpressionCount();
        }
    }

    public AdOrder getDataSource() {
        return adOrder;
    }

    public int getElapsedMs() {
        return elapsedMs;
    }

    /**
     * offsetMs holds time counted in state 9 that the engine did not play; for example, an engine
     * position of 3000 after two offset ticks gives 5000.
     */
    public int getPositionMs() {
        return mediaEngine != null ? (mediaEngine.getCurrentPosition() + offsetMs) : 0;
    }

    public PlayerCallback getCallback() {
        return callback;
    }

    public int getLimitMs() {
        return limitMs;
    }

    public int getDurationMs() {
        return durationMs;
    }

    /**
     * Each predicate compares playState with a single code, the same codes pause and restart2
     * switch on.
     */
    public boolean isPaused() {
        return playState == 7;
    }

    public boolean isPlaying() {
        return playState == 6;
    }

    public boolean isSpecialFlag() {
        return stateFlag == 31;
    }

    public boolean isSeekPending() {
        return playState == 9;
    }

    public boolean isCompleted() {
        return playState == 11;
    }

    public boolean isReady() {
        return playState == 4;
    }

    public boolean isStandby() {
        return playState == 10;
    }

    public boolean isIdle() {
        return playState == 0;
    }

    public boolean isStopped() {
        return playState == 5;
    }

    public boolean isWaitingSurface() {
        return playState == 2;
    }

    /**
     * Codes 4, 1 and 3 pause the engine and go to 5; 6 pauses to 7; 9 goes to 10 without touching
     * the engine; any other code is left unchanged.
     */
    public void pause() {
        if (mediaEngine == null) {
            return;
        }
        try {
            adOrder.getImpressionCount();
            if (playState != 4 && playState != 1 && playState != 3) {
                if (playState == 6) {
                    mediaEngine.pause2();
                    playState = 7;
                    updateState(playState);
                } else if (playState == 9) {
                    playState = 10;
                    updateState(playState);
                }
            } else {
                mediaEngine.pause2();
                playState = 5;
                updateState(playState);
            }
        } catch (Exception e) {
            adOrder.getImpressionCount();
        }
    }

    /**
     * Resets the engine and the elapsed counter but leaves playState, the timer and the overlay as
     * they are.
     */
    public void stop() {
        try {
            elapsedMs = 0;
            started.set(false);
            if (mediaEngine != null) {
                mediaEngine.reset2();
            }
        } catch (Exception e) {
            Logger.logError("ssp_player", adOrder.getImpressionCount() + "", e);
        }
    }

    /**
     * Nulling mediaEngine makes prepare, pause, restart2, setVolume and seekTo do nothing
     * afterwards, and with surfaceTexture null onSurfaceTextureDestroyed returns true. The overlay
     * gets onCompletion even if the teardown threw.
     */
    public void release() {
        cancelProgressTimer();
        stateFlag = 30;
        try {
            if (mediaEngine != null) {
                mediaEngine.release2();
                mediaEngine = null;
            }
            if (rootLayout != null) {
                rootLayout.removeView(textureView);
            }
            if (surface != null) {
                surface.release();
                surface = null;
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
            playState = 0;
        } catch (Throwable throwable) {
            Logger.logError("ssp_sdk", "releasePlayer", throwable);
        }

        if (overlay != null) {
            overlay.onCompletion();
        }
    }

    /**
     * Resumes by code: 1 starts and stays 1, 5 and 3 go to 4 and restart the timer, 7 goes to 6,
     * and 8 and 11 stop and prepare again with the state unchanged. -1 resets, reattaches the
     * surface and reloads the same playUrl without advancing attemptIndex, and 10 goes to 9.
     * Exceptions are dropped.
     */
    public void restart2() {
        if (mediaEngine == null) {
            return;
        }
        try {
            adOrder.getImpressionCount();
            String message = ",restart(): mCurrentState:" + playState;
            if (playState == 1) {
                mediaEngine.start2();
                playState = 1;
                updateState(playState);
            } else if (playState == 5) {
                mediaEngine.start2();
                playState = 4;
                updateState(playState);
            } else if (playState == 7) {
                mediaEngine.start2();
                playState = 6;
                updateState(playState);
            } else if (playState == 8 || playState == 11) {
                mediaEngine.stop2();
                mediaEngine.prepareAsync2();
            } else if (playState == -1) {
                mediaEngine.reset2();
                attachSurface();
                mediaEngine.setDataSource2(adOrder.getImpressionCount(), playUrl);
            } else if (playState == 10) {
                playState = 9;
                updateState(playState);
            } else if (playState == 3) {
                mediaEngine.start2();
                playState = 4;
                updateState(playState);
            } else {
                adOrder.getImpressionCount();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * In state 4 it reads the engine position, and a zero duration is replaced by 1 before
     * dividing. Example: elapsed 4500 and duration 15000 give 30 percent, and a limit of 10000
     * leaves 5500.
     */
    public void updateProgress() {
        try {
            if (playState == 4) {
                elapsedMs = mediaEngine != null ? mediaEngine.getCurrentPosition() : 0;
                int mediaDurationForProgress = (durationMs != 0) ? durationMs : 1;
                int progressPercentage = elapsedMs * 100 / mediaDurationForProgress;
                overlay.onPositionChanged(progressPercentage, elapsedMs, durationMs
                        , (limitMs != Integer.MAX_VALUE) ? (limitMs - elapsedMs) : Integer.MAX_VALUE);
            } else if (playState == 9) {
                offsetMs += 1000;
                if (sourceLengthMs > offsetMs) {
                    elapsedMs += 1000;
                    int mediaDurationForProgress = (durationMs != 0) ? durationMs : 1;
                    int progressPercentage = elapsedMs * 100 / mediaDurationForProgress;
                    overlay.onPositionChanged(progressPercentage, elapsedMs, durationMs,
                            (limitMs != Integer.MAX_VALUE) ? (limitMs - elapsedMs) : Integer.MAX_VALUE);
                } else {
                    updateState(11);
                }
            }
        } catch (Exception ignored) {
            adOrder.getImpressionCount();
        }
    }

    /**
     * The first texture is kept and bound to the engine; a later call puts the kept texture back
     * on the view so the existing Surface stays in use. State 2 moves to 3, and state -1 is
     * reported again.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture paramSurfaceTexture, int paramInt1, int paramInt2) {
        adOrder.getImpressionCount();

        if (surfaceTexture == null) {
            surfaceTexture = paramSurfaceTexture;
            attachSurface();
        } else {
            textureView.setSurfaceTexture(surfaceTexture);
        }

        if (playState == 2) {
            playState = 3;
            updateState(playState);
        } else if (playState == -1) {
            updateState(playState);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture paramSurfaceTexture) {
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture paramSurfaceTexture, int paramInt1, int paramInt2) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture paramSurfaceTexture) {
    }

    /**
     * Colors the root layout, the area behind the video, rather than this outer view.
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        rootLayout.setBackgroundColor(color);
    }
}
