/*
 * Binds a VideoPlayer to this view's surface and to the window lifecycle. setVideoPath turns a
 * path into a Uri and opens it with the surface holder stored so far. That holder can still be
 * null, and in that case surfaceCreated later passes the real holder to bindSurface, which either
 * attaches the display or reopens the stored Uri. Attaching to the window starts playback and
 * detaching releases the player with its target state cleared. Window focus and surface changes
 * pause or restart playback based on the player's target state.
 */
package com.norvabex.sspsdk.videoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.view.SurfaceHolder;

import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.ui.base.view.VideoViewBase;

import java.io.File;

/**
 * 视频播放视图实现视频的播放功能。
 */
@SuppressLint("ViewConstructor")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MaxAdVideoView extends VideoViewBase {

    private final VideoPlayer player = new VideoPlayer();

    /**
     * Passes every size the player reports to the base class's setVideoSize.
     */
    private final VideoPlayer.VideoSizeListener playerListener = new VideoPlayer.VideoSizeListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            setVideoSize(width, height);
        }

    };

    /**
     * 视频显示容器
     */
    private SurfaceHolder surfaceHolder;

    /**
     * MediaPlayer当前数据源
     */
    private Uri currentUri;

    private final SurfaceCallback surfaceCallback = new SurfaceCallback();

    /**
     * Set only when losing window focus paused a video whose target was playing, so regaining
     * focus resumes only that video.
     */
    private boolean pausedForFocus;

    public MaxAdVideoView(final Context context, int zoomMode) {
        super(context);
        initView(context, zoomMode);
        setZOrderMediaOverlay(true);
    }

    private void initView(final Context context, int zoomMode) {
        renderMode = 2;
        // Registered before any surface exists, so surfaceCreated can later pass the holder to the
        // player.
        getHolder().addCallback(surfaceCallback);
        player.setContext(context);
        player.setSizeListener(playerListener);

        String msg = "zoomMode = " + zoomMode;
    }

    // 释放播放器
    public void release(boolean clearState) {
        player.release(clearState);
    }

    // 静音
    public void mute() {
        player.mute();
    }

    public void setOnErrorListener(OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    public void setVideoPath(final String path) {
        // 路径无效时直接结束，不再继续
        if (WebViewUtils.isEmpty(path)) {
            return;
        }
        Uri uri;
        // An absolute path that names an existing file becomes a file Uri. Anything else is parsed
        // as it is.
        if (path.startsWith("/")) {
            File localFile = new File(path);
            if (localFile.exists() && localFile.isFile()) {
                uri = Uri.fromFile(localFile);
                uri = Uri.parse(uri.toString());
            } else {
                uri = Uri.parse(path);
            }
        } else if (path.startsWith("android.resource://")) {
            uri = Uri.parse(path);
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("android.resource").authority(uri.getAuthority()).path(uri.getPath());
            uri = Uri.parse(builder.build().toString());
        } else {
            uri = Uri.parse(path);
        }
        currentUri = uri;
        if (null != uri) {
            // surfaceHolder is null until surfaceCreated has run. In that case bindSurface
            // attaches the display later.
            player.openVideo(uri, surfaceHolder, null);
        }
    }

    public void start() {
        player.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If the player is not yet prepared this only records playing as the target, and the
        // prepared callback then starts playback.
        player.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the target state too, so reattaching does not resume this video. A new
        // setVideoPath is needed.
        player.release(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus pauses playback, and regaining it resumes only what the focus loss paused.
        if (hasWindowFocus) {
            if (pausedForFocus) {
                pausedForFocus = false;
                player.start();
            }
        } else {
            // Target 3 means playing. pause() below changes the target to 4, so the flag is the
            // only record that playback should resume.
            if (player.getTargetState() == 3) {
                pausedForFocus = true;
            }
            player.pause();
        }
    }

    public final class SurfaceCallback implements SurfaceHolder.Callback {
        private SurfaceCallback() {}

        @Override
        public void surfaceChanged(final SurfaceHolder holder, final int format,
                                   final int width, final int height) {
            String msg = "ImageMaxAdVideoView surfaceChanged ,mCurrentState=" + player.getCurrentState();
            // Restarts playback after the surface changes, but only while playing is still the
            // target.
            if (player.getTargetState() == 3) {
                start();
            }
        }

        @Override
        public void surfaceCreated(final SurfaceHolder holder) {
            // Stored so that later setVideoPath calls open with this holder.
            surfaceHolder = holder;
            player.bindSurface(holder, null);
        }

        @Override
        public void surfaceDestroyed(final SurfaceHolder holder) {
            // Detaches the display but keeps the MediaPlayer, so a new surface can be bound again
            // through bindSurface.
            player.clearSurface();
        }
    }
}
