/*
 * Plays a video from a MediaPlayer onto this TextureView's surface and resizes the view's height
 * to the video's aspect ratio. Playback starts only when three conditions hold: a data source was
 * set, the asynchronous prepare has finished, and the surface texture is available. play() records
 * the request in playRequested, and onPrepared and onSurfaceTextureAvailable each retry it once
 * their own condition becomes true. The State enum lets repeated pause, stop and play calls be
 * ignored, and makes a replay after stop or completion rewind to the start. setDataSource must
 * precede play, and after release the next setDataSource creates a new player.
 */
package com.melvinex.core.view;

import app.util.AppContext;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.melvinex.core.utils.Trace;

public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = "TextureVideoView";

    private MediaPlayer mediaPlayer;

    /**
     * Playback phase kept by this view. pause, stop and play check it rather than the player to
     * skip redundant calls.
     */
    private State state;

    private OnCompleteListener completeListener;

    /**
     * Video dimensions in pixels from the last non-zero size callback; zero until then.
     */
    private float videoWidth;

    private float videoHeight;

    /**
     * Target view size: the width is taken from the laid-out view, and the height is derived to
     * match the video's aspect ratio.
     */
    private float viewWidth;

    private float viewHeight;

    /**
     * prepared, hasSource, playRequested and surfaceAvailable are the gates play() checks.
     * resetPlayer clears prepared and playRequested but leaves hasSource and surfaceAvailable as
     * they were.
     */
    private boolean prepared;

    private boolean hasSource;

    private boolean playRequested;

    private boolean surfaceAvailable;

    private Surface videoSurface;

    public interface OnCompleteListener {
        void onComplete();
    }

    private void notifyComplete(MediaPlayer mp) {
        if (completeListener != null) {
            completeListener.onComplete();
        }
    }

    /**
     * Reuses an existing player through reset() instead of creating another. It reattaches the
     * current Surface, if any, so a player created after release still renders onto the live
     * texture.
     */
    private void resetPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        if (videoSurface != null) {
            mediaPlayer.setSurface(videoSurface);
        }
        this.prepared = false;
        this.playRequested = false;
        this.state = State.UNINITIALIZED;
    }

    private void init() {
        resetPlayer();
        setSurfaceTextureListener(this);
    }

    public TextureVideoView(Context context) {
        super(context);
        init();
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Height follows width. With the view 1080 wide and a 1920x1080 video, viewHeight =
     * 1080*1080/1920 = 607.5, stored as 607 in the layout params. Zero sizes are skipped, which
     * also avoids dividing by a zero videoWidth. Layout params must already exist, meaning the
     * view has been added to a parent.
     */
    private void handleVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (width == 0 || height == 0) {
            return;
        }
        videoWidth = width;
        videoHeight = height;
        Trace.info(TAG, "onVideoSizeChanged " + videoWidth + " " + videoHeight);
        viewWidth = getWidth();
        viewHeight = viewWidth * videoHeight / videoWidth;

        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = (int) viewHeight;
        requestLayout();
        updateTextureViewSize();
    }

    private void onPlaybackEnded(MediaPlayer mp) {
        state = State.END;
    }

    private void onPrepared(MediaPlayer mp) {
        prepared = true;
        // Finishing prepare is one of the three gates. Playback starts here only if play() was
        // already requested and the surface is live.
        if (playRequested && surfaceAvailable) {
            play();
        }
    }

    /**
     * Registers callbacks and starts asynchronous preparation. Caught exceptions are logged and
     * swallowed, which leaves prepared false, so play() keeps returning early.
     */
    private void prepare() {
        Trace.info(TAG, "prepare");
        try {
            mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> handleVideoSizeChanged(mp, width, height));
            mediaPlayer.setOnCompletionListener(mp -> onPlaybackEnded(mp));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> onPrepared(mp));
            // 只能有一个完成监听，状态更新和回调都在这里处理
            mediaPlayer.setOnCompletionListener(mp -> {
                onPlaybackEnded(mp);
                notifyComplete(mp);
            });
        } catch (IllegalArgumentException e) {
            Trace.error(TAG, "prepare error");
            e.printStackTrace();
        } catch (SecurityException e) {
            Trace.error(TAG, "prepare error");
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Trace.error(TAG, "prepare error");
            e.printStackTrace();
        }
    }

    /**
     * Builds a transform from the view's matrix that centres the video frame and scales it to the
     * view's width. Tracing the 1080x607.5 view and 1920x1080 video: scaleX = scaleY ≈ 1.778 and
     * ratio = 0.5625. The content origin maps through translate (-420, -236.25) and the centred
     * post-scale back to (0, 0), so matching aspect ratios give a net identity.
     */
    private void updateTextureViewSize() {
        float viewWidth = this.viewWidth;
        float viewHeight = this.viewHeight;

        Trace.info(TAG, "updateTextureViewSize " + viewWidth + " " + viewHeight);

        float scaleX = videoWidth / viewWidth;
        float scaleY = videoHeight / viewHeight;

        Matrix matrix = getMatrix();
        Matrix temp = new Matrix(matrix);
        temp.preTranslate(viewWidth / 2 - videoWidth / 2, viewHeight / 2 - videoHeight / 2);
        temp.preScale(scaleX, scaleY);
        float ratio = viewWidth / videoWidth;
        temp.postScale(ratio, ratio, viewWidth / 2, viewHeight / 2);
        setTransform(temp);
        postInvalidate();
    }

    /**
     * Ignored once paused, stopped or ended. Otherwise the state becomes PAUSE even if the player
     * is not playing, for example before prepare, and a later play() starts without rewinding.
     */
    public void pause() {
        Trace.info(TAG, "pause");
        if (state == State.PAUSE) {
            return;
        }

        if (state == State.STOP) {
            return;
        }

        if (state == State.END) {
            return;
        }

        state = State.PAUSE;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * playRequested is set before the prepared and surface checks, so an early call is remembered
     * and replayed by onPrepared or onSurfaceTextureAvailable. A call with no source is dropped
     * entirely.
     */
    public void play() {
        Trace.info(TAG, "play");
        if (!hasSource) {
            Trace.info(TAG, "no source");
            return;
        }

        playRequested = true;
        if (!prepared) {
            Trace.info(TAG, "not prepared");
            return;
        }

        if (!surfaceAvailable) {
            Trace.info(TAG, "not available");
            return;
        }

        // 正在播放
        if (state == State.PLAY) {
            Trace.info(TAG, "is playing");
            return;
        }

        // 暂停
        if (state == State.PAUSE) {
            Trace.info(TAG, "is pause");
            state = State.PLAY;
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } else if (state == State.END || state == State.STOP) {
            Trace.info(TAG, "is end or stop");
            state = State.PLAY;
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
        } else {
            state = State.PLAY;
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Acts only for a context that AppContext.isContextValid accepts. Resetting first clears any
     * earlier play request, so the new source must be played again. hasSource is set only after
     * setDataSource returns, so a failure leaves it as it was.
     */
    public void setDataSource(Context context, Uri uri) {
        Trace.info(TAG, "setDataSource");
        if (AppContext.isContextValid(context)) {
            try {
                resetPlayer();
                mediaPlayer.setDataSource(context, uri);
                hasSource = true;
                prepare();
            } catch (Exception e) {
                Trace.error(TAG, "setDataSource error");
                e.printStackTrace();
            }
        }
    }

    public void setLooping(boolean loop) {
        mediaPlayer.setLooping(loop);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }

    /**
     * Ignored once stopped or ended. The player is paused and rewound only while playing; in other
     * cases play() performs the rewind when it leaves STOP.
     */
    public void stop() {
        Trace.info(TAG, "stop " + state);

        if (state == State.STOP) {
            return;
        }

        if (state == State.END) {
            return;
        }

        state = State.STOP;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Replaces any previous Surface, attaches the new one to the player, and retries a pending
        // play() now that all three gates may hold.
        Trace.info(TAG, "onSurfaceTextureAvailable");
        if (videoSurface != null) {
            videoSurface.release();
        }
        Surface surface1 = new Surface(surface);
        videoSurface = surface1;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface1);
        }
        surfaceAvailable = true;

        if (hasSource && playRequested && prepared) {
            play();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Trace.info(TAG, "onSurfaceTextureDestroyed");
        // Pausing here lets a later play() resume instead of rewinding. Returning true lets the
        // view release the SurfaceTexture.
        pause();
        // Clearing the flag makes play() wait for the next texture. The Surface is released and
        // nulled so resetPlayer does not attach a dead one.
        surfaceAvailable = false;
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Trace.info(TAG, "onSurfaceTextureSizeChanged");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public enum State {

        // 未初始化
        UNINITIALIZED,
        // 正在播放
        PLAY,
        // 停止播放
        STOP,
        // 暂停
        PAUSE,
        // 播放结束
        END,
    }
}
