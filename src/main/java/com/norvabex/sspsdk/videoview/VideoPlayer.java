/*
 * Wraps an Android MediaPlayer in a small state machine with two fields: currentState for what the
 * player is doing, and targetState for what callers asked for. This lets start, pause and seek
 * requests made while preparing take effect in the prepared callback. openVideo resets the player,
 * registers the internal listeners, sets the data source and display, and prepares asynchronously.
 * Those listeners update both states and forward events to the external listeners. start, pause
 * and seekTo act on the MediaPlayer only in a playback state, and otherwise just record the
 * target. release drops the MediaPlayer, so the next openVideo or bindSurface creates a new one.
 */
package com.norvabex.sspsdk.videoview;

import sdk.support.util.Logger;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public class VideoPlayer {

    // 状态值：-1 错误，0 空闲，1 准备中，2 已准备，3 播放中，4 暂停，5 播放完毕，6 跳转中
    private int currentState = 0;
    private int targetState = 0;
    private int bufferPercent;
    /**
     * A position in milliseconds waiting to be applied once preparation finishes. -1 means no
     * position is waiting.
     */
    private int pendingSeekPosition = -1;
    /**
     * Remembered so that bindSurface can reopen the same source.
     */
    private Uri videoUri;
    private Context context;

    private boolean prepared;
    private boolean readyToPlay;
    private boolean playable;

    private int videoWidth;
    private int videoHeight;

    private MediaPlayer mediaPlayer;

    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;

    private OnPreparedListener preparedListener;
    private VideoSizeListener sizeListener;

    /**
     * 缓冲进度监听器
     */
    private final OnBufferingUpdateListener bufferingUpdateListener = new OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercent = percent;
        }
    };

    /**
     * 播放完毕监听器
     */
    private final OnCompletionListener internalCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(final MediaPlayer mp) {
            // Both states become completed, so later checks for a playing target, such as on
            // surface change or in the seek callback, no longer start playback.
            currentState = 5;
            targetState = 5;
            if (null != completionListener) {
                completionListener.onCompletion(mp);
            }
        }
    };

    /**
     * 视频准备好事件
     */
    private final OnPreparedListener internalPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(final MediaPlayer mp) {
            currentState = 2;
            prepared = true;
            readyToPlay = true;
            playable = true;

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            if (null != sizeListener) {
                // The size is reported before any start or seek and before the external prepared
                // listener runs.
                sizeListener.onVideoSizeChanged(videoWidth, videoHeight);
            }

            if (targetState == 6 && pendingSeekPosition >= 0) {
                // currentState is 2 (prepared) by now, so seekTo calls the MediaPlayer directly
                // and sets state 6. Playback then starts in the seek-complete callback because the
                // target is set to playing here.
                seekTo(pendingSeekPosition);
                targetState = 3;
                String msg = "IamgeMaxAdVideoView seekTo = " + pendingSeekPosition;
            } else if (targetState == 3) {
                start();
            }

            if (null != preparedListener) {
                // Runs last, after any start or seek issued above.
                preparedListener.onPrepared(mp);
            }
        }
    };

    /**
     * 导航完毕监听器
     */
    private final OnSeekCompleteListener internalSeekListener = new OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (targetState == 3) {
                // The target is then set to 5 (completed), so this listener and the surface-change
                // handler do not start playback again.
                start();
                targetState = 5;
            }
        }
    };

    /**
     * 报错监听器
     */
    private final OnErrorListener internalErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int frameworkErr, int implErr) {
            currentState = -1;
            targetState = -1;
            if (null != errorListener) {
                errorListener.onError(mp, frameworkErr, implErr);
            }
            // Returning true marks the error as handled, so the MediaPlayer does not also call the
            // completion listener. openVideo calls this listener directly with substitute codes as
            // well.
            return true;
        }
    };

    /**
     * 视频尺寸改变监听器
     */
    private final OnVideoSizeChangedListener internalVideoSizeListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (null != sizeListener) {
                sizeListener.onVideoSizeChanged(videoWidth, videoHeight);
            }
        }
    };

    /**
     * 绑定Surface
     *
     * <p>SurfaceHolder有效且播放器已创建时直接绑定，否则重新打开视频
     *
     * @param surfaceHolder SurfaceHolder，通过Surface Callback获取
     * @param surface Surface对象，当前未使用
     */
    public void bindSurface(SurfaceHolder surfaceHolder, Surface surface) {
        // Reopens the stored Uri when there is no MediaPlayer yet or the holder has no valid
        // surface. Otherwise only the display is swapped.
        if (null == mediaPlayer || null == surfaceHolder || null == surfaceHolder.getSurface() || !surfaceHolder
                .getSurface().isValid()) {
            openVideo(videoUri, surfaceHolder, null);
        } else {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    /**
     * 获取播放器当前状态
     *
     * @return int值，具体见currentState字段的状态值说明
     */
    public int getCurrentState() {
        return this.currentState;
    }

    /**
     * 导航至指定播放位置
     *
     * @param msec 时间戳，单位毫秒
     */
    public void seekTo(int msec) {
        // Example: seekTo(5000) while preparing stores 5000 with target 6, and onPrepared then
        // performs the seek.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            currentState = 6;
        } else {
            pendingSeekPosition = msec;
            targetState = 6;
        }
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * 设置上下文信息，并重置播放器状态
     *
     * @param context 上下文，由宿主传递给SDK
     */
    public void setContext(Context context) {
        // The context is used as the data source context for every Uri that does not start with
        // "http". Both states go back to idle.
        this.context = context;
        currentState = 0;
        targetState = 0;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    /**
     * 初始化播放器，并且绑定播放地址
     *
     * @param uri 视频播放路径，可以是URI、http/https路径、或者文件路径
     * @param surfaceHolder 用于绑定播放器的SurfaceHolder
     * @param surface 用于绑定播放器的Surface
     */
    public void openVideo(final Uri uri, final SurfaceHolder surfaceHolder, final Surface surface) {
        final long START_TIME = System.currentTimeMillis();
        videoUri = uri;
        if (null == surfaceHolder && null == surface) {
            String holderMsg = "surfaceHolder:" + surfaceHolder;
            String surfaceMsg = ", surface:" + surface;
        }
        // 如果没有创建mediaPlayer对象或者没有设置上下文，仍然生成MediaPlayer对象
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
        }
        // 当播放器正在准备中，直接退出
        if (currentState == 1) {
            return;
        }

        try {
            // reset returns the MediaPlayer to its idle state, which setDataSource requires. This
            // also lets the same instance be reused for a new source.
            mediaPlayer.reset();
            // 每次都重新注册监听事件
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnSeekCompleteListener(internalSeekListener);
            mediaPlayer.setOnVideoSizeChangedListener(internalVideoSizeListener);

            // 根据播放地址协议，加载播放地址
            if (videoUri.toString().startsWith("http")) {
                mediaPlayer.setDataSource(videoUri.toString());
            } else {
                mediaPlayer.setDataSource(this.context, videoUri);
            }

            // 绑定Surface或者SurfaceHolder
            if (null != surfaceHolder) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            if (null != surface) {
                mediaPlayer.setSurface(surface);
                // 绑定之后立即释放Surface
                surface.release();
            }
            // currentState becomes preparing only after prepareAsync returned without throwing.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            currentState = 1;
        } catch (IOException e) {
            Logger.logError("ssp_splash_manager", "IamgeMaxAdVideoView on open video IOException error", null);
            // 包装框架报错，模拟底层报错事件
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_IO, MediaPlayer.MEDIA_ERROR_IO);
            currentState = -1;
        } catch (IllegalStateException e) {
            Logger.logError("ssp_splash_manager", "IamgeMaxAdVideoView on open video IllegalStateException error", null);
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNKNOWN);
            currentState = -1;
        } catch (IllegalArgumentException e) {
            Logger.logError("ssp_splash_manager", "IamgeMaxAdVideoView on open video IllegalArgumentException error", null);
            // Only this message leads to a second attempt. That attempt prepares without binding a
            // display or surface.
            if ("The surface has been released".equals(e.getMessage())) {
                // 尝试重新打开一次，如果播放器为空，直接置为错误状态
                if (null == mediaPlayer) {
                    internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNKNOWN);
                    currentState = -1;
                } else {
                    try {
                        mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
                        mediaPlayer.setOnCompletionListener(internalCompletionListener);
                        mediaPlayer.setOnErrorListener(internalErrorListener);
                        mediaPlayer.setOnSeekCompleteListener(internalSeekListener);
                        mediaPlayer.setOnPreparedListener(internalPreparedListener);
                        mediaPlayer.setOnVideoSizeChangedListener(internalVideoSizeListener);
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(this.context, videoUri);
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.prepareAsync();
                        currentState = 1;
                    } catch (IOException e1) {
                        Logger.logError("ssp_splash_manager", "IamgeMaxAdVideoView on reopen video IOException", null);
                        internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_IO, MediaPlayer.MEDIA_ERROR_IO);
                        currentState = -1;
                    } catch (IllegalStateException e1) {
                        Logger.logError("ssp_splash_manager", "IamgeMaxAdVideoView on reopen video IllegalStateException", null);
                        internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNKNOWN);
                        currentState = -1;
                    } catch (IllegalArgumentException e1) {
                        Logger.logError("ssp_splash_manager", "IamgeMaxAdVideoView on reopen video IllegalArgumentException", null);
                        internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNKNOWN);
                        currentState = -1;
                    }
                }
            } else {
                internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNKNOWN);
                currentState = -1;
            }
        } catch (NullPointerException e) {
            Logger.logError("ssp_splash_manager", "IamgeMaxAdVideoView have null point ", null);
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNKNOWN);
            currentState = -1;
        }
        String costMsg = "openVideo cost:" + (System.currentTimeMillis() - START_TIME);
    }

    public void setSizeListener(VideoSizeListener listener) {
        this.sizeListener = listener;
    }

    /**
     * 释放播放器
     *
     * <p>释放播放器并没有阻止播放器的使用，再次调用open方法打开新视频之后，播放器会重新工作<br/> 该方法直接将内部MediaPlayer对象设置为null，播放器完全释放
     */
    public void release(boolean clearState) {
        try {
            if (null != mediaPlayer) {
                // 先重置、释放播放器
                mediaPlayer.reset();
                mediaPlayer.release();

                // Dropping the reference makes later calls see no player, and openVideo or
                // bindSurface then creates a fresh one.
                mediaPlayer = null;

                currentState = 0;
                // With clearState false the target survives, so the next openVideo starts playback
                // once it is prepared if the target was playing.
                if (clearState) {
                    targetState = 0;
                }
            }
        } catch (Exception e) {
            // Every exception from reset or release is swallowed.
            e.getMessage();
        }
    }

    /**
     * 获取播放器目标状态，目标状态与当前状态一起支撑各种播放状态的流转
     *
     * @return 播放器的目标状态，详见currentState字段的状态值说明
     */
    public int getTargetState() {
        return targetState;
    }

    /**
     * 暂停视频播放
     */
    public void pause() {
        // currentState becomes paused only if the MediaPlayer was really playing. The target
        // becomes paused in every case.
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                currentState = 4;
            }
        }
        targetState = 4;
    }

    public void clearSurface() {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
            mediaPlayer.setSurface(null);
        }
    }

    public void mute() {
        if (null != mediaPlayer) {
            // Affects only the current MediaPlayer. One created after release starts with its own
            // volume, so mute must be called again.
            mediaPlayer.setVolume(0, 0);
        }
    }

    /**
     * 开始播放视频
     */
    public void start() {
        String msg = "start mCurrentState = " + currentState;
        // Playback states are 2 to 6. In idle, preparing or error only the target is set, and the
        // prepared callback acts on it.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        targetState = 3;
    }

    private boolean isInPlaybackState() {
        // True when a MediaPlayer exists and the state is neither error (-1), idle (0) nor
        // preparing (1).
        return (mediaPlayer != null && currentState != -1 && currentState != 0
                && currentState != 1);
    }

    /**
     * Receives the video width and height from the prepared callback and from every size-change
     * callback.
     */
    public interface VideoSizeListener {
        void onVideoSizeChanged(final int width, final int height);
    }

}
