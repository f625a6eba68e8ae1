package app.weather.module.floatwindow;

import app.base.BaseApplication;
import app.service.proxy.voice.VoiceFileManager;
import app.voice.audio.AudioPlayer;

import android.content.res.AssetFileDescriptor;

import com.melvinex.core.utils.Trace;
import com.zalrevio.midware.voiceplay.audio.AudioPlayStateListener;
import com.zalrevio.module.downloadvoice.VoiceFile;
import com.zalrevio.module.downloadvoice.VoiceFileListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 悬浮窗的语音播放：播放 assets 中的引导语音，或先下载再播放服务端下发的语音文件。
 * 同一时刻只播一段，播放状态转发给所有已登记的监听。
 */
public class VoicePlayer {
    private static final String TAG = "VoicePlayer";

    private static volatile VoicePlayer instance;

    private final List<AudioPlayStateListener> listeners = new CopyOnWriteArrayList<>();
    private AudioPlayer player;
    private VoiceFileManager fileManager;
    /**
     * The voice file whose download was asked for last; a finished download plays only if it is
     * still this one.
     */
    private VoiceFile pendingFile;

    public static VoicePlayer getInstance() {
        if (instance == null) {
            synchronized (VoicePlayer.class) {
                if (instance == null) {
                    instance = new VoicePlayer();
                }
            }
        }
        return instance;
    }

    public void addPlayStateListener(AudioPlayStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Plays an audio file from the assets when fromAssets is set, else from a file path.
     */
    public synchronized void play(String name, boolean fromAssets) {
        AudioPlayer audioPlayer = obtainPlayer();
        if (fromAssets) {
            try (AssetFileDescriptor afd = BaseApplication.getApplication().getAssets().openFd(name)) {
                audioPlayer.prepareFromAsset(afd);
            } catch (Exception e) {
                Trace.error(TAG, "play asset failed，name：" + name + "，" + e);
                dispatchError(e.getMessage());
                return;
            }
        } else {
            audioPlayer.prepareFromPath(name);
        }
        audioPlayer.start();
    }

    /**
     * Plays a downloaded voice file; a file not yet on the device is downloaded first.
     */
    public synchronized void playVoiceFile(VoiceFile voiceFile) {
        if (voiceFile == null) {
            return;
        }
        pendingFile = voiceFile;
        if (voiceFile.isExists()) {
            play(voiceFile.getPathName(), false);
            return;
        }
        if (fileManager == null) {
            fileManager = new VoiceFileManager();
            fileManager.setListener(new VoiceFileListener() {
                @Override
                public void onSuccess(VoiceFile file) {
                    onVoiceFileReady(file);
                }
            });
        }
        fileManager.downloadVoiceFile(voiceFile);
    }

    private synchronized void onVoiceFileReady(VoiceFile file) {
        if (pendingFile != null && file != null && pendingFile.getFileUrl().equals(file.getFileUrl())) {
            pendingFile = null;
            play(file.getPathName(), false);
        }
    }

    /**
     * Stops the current playback.
     */
    public synchronized void stop() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Stops the current playback and drops any voice file still downloading for playback.
     */
    public synchronized void stopAll() {
        stop();
        pendingFile = null;
        if (fileManager != null) {
            fileManager.cancelAllDownloads();
        }
    }

    public synchronized void release() {
        stopAll();
        if (player != null) {
            player.release();
            player = null;
        }
        listeners.clear();
    }

    private AudioPlayer obtainPlayer() {
        if (player == null) {
            player = new AudioPlayer();
            player.setPlayStateListener(new AudioPlayStateListener() {
                @Override
                public void onStart() {
                    for (AudioPlayStateListener listener : listeners) {
                        listener.onStart();
                    }
                }

                @Override
                public void onResume() {
                    for (AudioPlayStateListener listener : listeners) {
                        listener.onResume();
                    }
                }

                @Override
                public void onPause() {
                    for (AudioPlayStateListener listener : listeners) {
                        listener.onPause();
                    }
                }

                @Override
                public void onStop() {
                    for (AudioPlayStateListener listener : listeners) {
                        listener.onStop();
                    }
                }

                @Override
                public void onComplete() {
                    for (AudioPlayStateListener listener : listeners) {
                        listener.onComplete();
                    }
                }

                @Override
                public void onError(String msg) {
                    dispatchError(msg);
                }
            });
        }
        return player;
    }

    private void dispatchError(String msg) {
        for (AudioPlayStateListener listener : listeners) {
            listener.onError(msg);
        }
    }
}
