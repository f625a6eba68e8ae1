/*
 * Lazily fetches the system AudioManager through the app context and uses it to request or abandon
 * audio focus for a caller-supplied listener. Both public methods return early on a null listener
 * and print, rather than throw, any exception from the service lookup or the focus call.
 */
package app.voice.audio;

import android.content.Context;
import android.media.AudioManager;

import app.util.AppContext;

/**
 * @类名： AudioFocusHelper
 * @描述： 音频焦点获取与丢失
 */
public class AudioFocusHelper {

    private AudioManager audioManager;

    /**
     * Caches the AudioManager on first success; a failed lookup leaves the field null, so the next
     * call tries again.
     */
    private boolean ensureAudioManager() {
        if (audioManager == null) {
            try {
                audioManager = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return audioManager != null;
    }

    public void abandonFocus(AudioManager.OnAudioFocusChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (ensureAudioManager()) {
            try {
                audioManager.abandonAudioFocus(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * @param listener 监听器
     * @return 音频焦点请求是否成功发出
     */
    public boolean requestFocus(AudioManager.OnAudioFocusChangeListener listener) {
        if (listener == null) {
            return false;
        }
        if (ensureAudioManager()) {
            try {
                // Asks for transient focus on the music stream; the result code of
                // requestAudioFocus is not examined, so true means only that the call did not
                // throw.
                audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
