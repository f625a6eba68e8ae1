/*
 * Wraps one MediaPlayer: callers prepare a source from a path, an asset or a file descriptor, then
 * start, pause, resume or stop it. Audio focus is requested before playback begins and abandoned
 * on pause, stop, reset and release. Outcomes go to an optional AudioPlayStateListener by posting
 * to a Handler made in the constructor, so callbacks run on the constructing thread, which needs a
 * Looper. The prepared flag gates start and resume, and volume and looping are kept in fields and
 * applied again after each prepare.
 */
package app.voice.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.melvinex.core.utils.Trace;
import com.zalrevio.midware.voiceplay.audio.AudioPlayStateListener;

import app.util.AppContext;

import java.io.FileDescriptor;
import java.lang.reflect.Method;

public class AudioPlayer implements MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = "AudioPlayService";
    /**
     * Null after release(); public operations check it through hasPlayer, which posts an error
     * instead of throwing.
     */
    private MediaPlayer mediaPlayer;

    private boolean looping;

    /**
     * Set only after a successful prepareFrom* call and cleared by stop, reset and release; start
     * and resume refuse to play while it is false.
     */
    private boolean prepared;

    /**
     * Kept so that setVolume before prepare still takes effect: each prepareFrom* applies it as
     * both the left and the right channel volume.
     */
    private float volume = 1;

    private Handler handler;

    private AudioPlayStateListener listener;

    private AudioFocusHelper focusHelper;

    public AudioPlayer() {
        // Created first so the post* helpers have somewhere to queue; it binds to the constructing
        // thread's Looper, so listener methods are delivered there.
        handler = new Handler();
        disableLegacySession();
        mediaPlayer = new MediaPlayer();
        // Only the completion callback is registered; onCompletion forwards to postComplete.
        mediaPlayer.setOnCompletionListener(this);
    }


    /**
     * The notify* methods call the listener directly and run only from handler posts queued by the
     * matching post* method, which skips posting when no listener is set.
     */
    private void notifyPause() {
        listener.onPause();
    }

    private void releaseFocus() {
        if (focusHelper != null) {
            focusHelper.abandonFocus(this);
        }
    }

    /**
     * Reports "mediaPlayer is null" through postError, so calls after release() produce an error
     * callback rather than an exception.
     */
    private boolean hasPlayer() {
        if (mediaPlayer == null) {
            postError("mediaPlayer is null");
            return false;
        }
        return true;
    }

    private void disableLegacySession() {
        // Android 8.0 及以下通过反射预先初始化 MediaSessionLegacyHelper
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            try {
                Class<?> mediaSessionLegacyHelperClazz =
                        Class.forName("android.media.session.MediaSessionLegacyHelper");
                Method methodGetHelper = mediaSessionLegacyHelperClazz.getMethod("getHelper",
                        Context.class);
                methodGetHelper.setAccessible(true);
                // getHelper is static, so invoke gets null as its receiver; Throwable is caught so
                // a missing class or method does not stop construction.
                methodGetHelper.invoke(null, AppContext.getContext());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

    }

    private void notifyComplete() {
        listener.onComplete();
    }

    private void notifyError(String error) {
        listener.onError(error);
    }

    private void notifyResume() {
        listener.onResume();
    }

    private void notifyStart() {
        listener.onStart();
    }

    private void notifyStop() {
        listener.onStop();
    }

    /**
     * Creates the helper on first use; until then releaseFocus does nothing, so pause or stop
     * before any start never touches the AudioManager.
     */
    private boolean requestFocus() {
        if (focusHelper == null) {
            focusHelper = new AudioFocusHelper();
        }
        return focusHelper.requestFocus(this);
    }

    /**
     * Each post* method logs and then queues the listener call, so listener methods never run
     * inside a MediaPlayer call and arrive in posting order.
     */
    private void postComplete() {
        Trace.info(TAG, "onComplete");
        if (listener != null) {
            handler.post(() -> notifyComplete());
        }
    }

    private void postStart() {
        Trace.info(TAG, "onStart");
        if (listener != null) {
            handler.post(() -> notifyStart());
        }
    }

    private void postError(String error) {
        Trace.error(TAG, "onError,message:" + error);
        if (listener != null) {
            handler.post(() -> notifyError(error));
        }
    }

    private void postPause() {
        Trace.info(TAG, "onPause");
        if (listener != null) {
            handler.post(() -> notifyPause());
        }
    }

    private void postResume() {
        Trace.info(TAG, "onResume");
        if (listener != null) {
            handler.post(() -> notifyResume());
        }
    }

    private void postStop() {
        Trace.info(TAG, "syncStop");
        if (listener != null) {
            handler.post(() -> notifyStop());
        }
    }

    public boolean isPlaying() {
        // After release() this returns false without posting an error, unlike hasPlayer.
        return mediaPlayer == null ? false : mediaPlayer.isPlaying();
    }

    /**
     * Clears prepared and abandons focus even when the player is already gone, so a second call
     * only repeats the focus abandon and returns.
     */
    public void release() {
        prepared = false;
        releaseFocus();
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * Returns true when nothing was playing and false only for a missing player or an exception;
     * prepared stays true, so resume can continue from the paused position.
     */
    public boolean pause() {
        if (!hasPlayer()) {
            return false;
        }
        if (isPlaying()) {
            try {
                mediaPlayer.pause();
                releaseFocus();
                postPause();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                postError(e.getMessage());
            }
            return false;
        }
        return true;
    }

    public void prepareFromPath(String path) {
        if (!hasPlayer()) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Prepares synchronously on the calling thread; an empty path returns without any
        // callback, and prepared becomes true only once prepare succeeds.
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setLooping(looping);
            prepared = true;
        } catch (Exception e) {
            e.printStackTrace();
            postError(e.getMessage());
        }
    }

    /**
     * Unlike start, an already playing player returns true without asking for focus again, and
     * success posts onResume instead of onStart.
     */
    public boolean resume() {
        if (!hasPlayer()) {
            return false;
        }
        if (!prepared) {
            postError("data is invalid");
            return false;
        }
        if (isPlaying()) {
            return true;
        }
        if (requestFocus()) {
            try {
                mediaPlayer.start();
                postResume();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                postError(e.getMessage());
                return false;
            }
        }
        // Reached when requestFocus returned false, for example because the AudioManager lookup
        // failed.
        postError("requestAudioFocus failed");
        return false;
    }

    public void reset() {
        prepared = false;
        if (mediaPlayer == null) {
            return;
        }
        try {
            // Focus is abandoned before the reset; an exception from MediaPlayer.reset is only
            // printed, and prepared has already been cleared.
            releaseFocus();
            mediaPlayer.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void prepareFromAsset(AssetFileDescriptor afd) {
        if (!hasPlayer()) {
            return;
        }
        if (afd == null) {
            return;
        }
        try {
            mediaPlayer.reset();
            // Passes the asset's start offset and length so that only its own region of the shared
            // descriptor is read.
            mediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setLooping(looping);
            prepared = true;
        } catch (Exception e) {
            e.printStackTrace();
            postError(e.getMessage());
        }
    }

    public void prepareFromDescriptor(FileDescriptor fd, long offset, long length) {
        if (!hasPlayer()) {
            return;
        }
        if (fd == null) {
            return;
        }
        // A negative offset or length returns without any callback; zero is passed on to
        // MediaPlayer.
        if (offset < 0 || length < 0) {
            return;
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(fd, offset, length);
            mediaPlayer.prepare();
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setLooping(looping);
            prepared = true;
        } catch (Exception e) {
            // Here the failure is only posted as an error; the stack trace is not printed.
            postError(e.getMessage());
        }
    }


    /**
     * Both this and setPlayStateListener assign the same field, so the last call wins, and null
     * turns all callbacks off.
     */
    public void setStateListener(AudioPlayStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        postComplete();
    }

    /**
     * Applied at the next prepareFrom* call; a source already prepared keeps its current looping
     * setting.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setPlayStateListener(AudioPlayStateListener mListener) {
        listener = mListener;
    }

    public boolean start() {
        if (!hasPlayer()) {
            return false;
        }
        if (!prepared) {
            postError("data is invalid");
            return false;
        }
        // Focus is requested on every call, so start on a player that is already playing asks
        // again and posts onStart again.
        if (requestFocus()) {
            try {
                mediaPlayer.start();
                postStart();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                postError(e.getMessage());
            }
            return false;
        }
        postError("requestAudioFocus failed");
        return false;
    }

    /**
     * Stored even after release, although hasPlayer then posts a "mediaPlayer is null" error.
     */
    public void setVolume(float volume) {
        this.volume = volume;
        if (hasPlayer()) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Only a playing player is stopped; a paused one returns true and stays prepared. After a
     * stop, start fails with "data is invalid" until a prepareFrom* call runs.
     */
    public boolean stop() {
        if (!hasPlayer()) {
            return false;
        }
        if (isPlaying()) {
            try {
                mediaPlayer.stop();
                prepared = false;
                releaseFocus();
                postStop();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                postError(e.getMessage());
            }
            return false;
        }
        return true;
    }

    @Override
    public void onAudioFocusChange(int focusChanged) {
        // Only a permanent loss acts; transient losses and gains are ignored, so playback is not
        // resumed automatically, and pause() also abandons focus.
        if (focusChanged == AudioManager.AUDIOFOCUS_LOSS) {
            pause();
        }
    }
}
