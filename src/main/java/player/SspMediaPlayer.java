/*
 * Wraps an Android MediaPlayer for video ad playback. Public commands are posted to one handler
 * thread so they run in call order, while player callbacks are handed to a scheduler that updates
 * the owning VideoPlayerView's play state. Message 110 on a second handler acts as a load and
 * buffering watchdog: when it fires, errored is set and onError reports code -110, which maps to
 * the timeout event instead of the HTTP error event. onError resets the engine and retries through
 * the view when allowed; otherwise it records state -1 and dispatches a failure event with the raw
 * codes.
 */
package player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.banner.player.MediaEventListener;
import com.norvabex.sspsdk.banner.player.VideoPlayerView;
import com.norvabex.sspsdk.banner.player.PlayerEventListener;
import com.norvabex.sspsdk.constant.AdEvent;
import ad.event.tracking.AdEventTracker;
import app.device.info.DeviceInfo;
import executor.scheduler.Schedulers2;
import sdk.support.util.AppLifecycle;
import sdk.support.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SSP广告SDK媒体播放管道
 */
public class SspMediaPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Static, so one value is shared by every instance. The default of 20000 means 20 seconds from
     * prepareAsync or buffering start before the watchdog reports -110.
     */
    private static int timeoutMs = 20000;
    /**
     * Only used to label log lines. It is set on the caller's thread in setDataSource2.
     */
    private int playerId = 0;
    /**
     * Created, used and nulled on the workHandler thread. It is also read from caller threads by
     * getCurrentPosition, getDuration and the static accessors, so it may be null there.
     */
    private MediaPlayer mediaPlayer = null;
    private MediaEventListener listener = null;
    /**
     * Runs every player command in post order. Because the constructor posts initPlayer first,
     * later commands find the MediaPlayer already built.
     */
    private final Handler workHandler;
    /**
     * Set when the watchdog fires so that a late onPrepared is ignored. Cleared each time
     * setDataSource2 starts a new prepare.
     */
    private final AtomicBoolean errored = new AtomicBoolean(false);
    /**
     * Watchdog on the player callback looper. Only message 110 is acted on; other message codes
     * are ignored.
     */
    private final Handler timeoutHandler = new Handler(Schedulers2.getPlayerCallbackLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            String log = playerId + ", handleMessage: " + msg.what;
            if (msg.what == 110) {
                // The flag is set before reporting, so an onPrepared arriving afterwards does
                // nothing.
                errored.set(true);
                SspMediaPlayer.this.onError(mediaPlayer, -110, 0);
            }
        }
    };

    /**
     * 播放事件监听器
     *
     * @param listener 外部监听器
     */
    public SspMediaPlayer(MediaEventListener listener) {
        // Must be a PlayerEventListener, since every callback casts it to reach the owning view.
        this.listener = listener;
        workHandler = new Handler(Schedulers2.getPlayerCallbackAltLooper());
        initPlayer();
    }

    public static int getTimeoutMs() {
        return timeoutMs;
    }

    public static int getPlayerId(SspMediaPlayer player) {
        return player.playerId;
    }

    /**
     * Returns the player it was given, so a caller can assign it and use it in one expression.
     */
    public static MediaPlayer setMediaPlayer(SspMediaPlayer player, MediaPlayer mediaPlayer) {
        player.mediaPlayer = mediaPlayer;
        return mediaPlayer;
    }

    /**
     * 超时：标记出错并上报 -110 错误
     */
    public static void triggerTimeout(SspMediaPlayer player) {
        // Performs the same two steps as the watchdog's message 110, but synchronously on the
        // calling thread. onError still hands its work to the scheduler.
        player.errored.set(true);
        player.onError(player.mediaPlayer, -110, 0);
    }

    public static MediaPlayer getMediaPlayer(SspMediaPlayer player) {
        return player.mediaPlayer;
    }

    public static AtomicBoolean getErrored(SspMediaPlayer player) {
        return player.errored;
    }

    public static Handler getTimeoutHandler(SspMediaPlayer player) {
        return player.timeoutHandler;
    }

    public static MediaEventListener getListener(SspMediaPlayer player) {
        return player.listener;
    }

    /**
     * 设置超时时间
     *
     * @param timeoutMs 超时时间
     */
    public void setTimeoutMs(int timeoutMs) {
        // Zero or negative values are ignored and the previous timeout stays. A new value applies
        // to every instance the next time the watchdog is armed.
        if (timeoutMs > 0) {
            SspMediaPlayer.timeoutMs = timeoutMs;
        }
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // 创建播放器
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setScreenOnWhilePlaying(true);
                // 设置监听
                mediaPlayer.setOnPreparedListener(SspMediaPlayer.this);
                mediaPlayer.setOnCompletionListener(SspMediaPlayer.this);
                mediaPlayer.setOnBufferingUpdateListener(SspMediaPlayer.this);
                mediaPlayer.setOnErrorListener(SspMediaPlayer.this);
                mediaPlayer.setOnInfoListener(SspMediaPlayer.this);
                mediaPlayer.setOnVideoSizeChangedListener(SspMediaPlayer.this);
            }
        });
    }

    /**
     * 设置播放地址
     *
     * @param playerId id
     * @param url      地址
     */
    public void setDataSource2(final int playerId, @NonNull final String url) {
        // Stored before the post, so log lines from commands already queued may show the new id.
        this.playerId = playerId;
        Logger.logError("ssp_player", playerId + ", data: " + url, null);
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != mediaPlayer) {
                        Map<String, String> headers = new HashMap<>();
                        // The User-Agent header is the device user agent with the SDK's player
                        // marker and the app version name appended.
                        headers.put("User-Agent", DeviceInfo.getInstance().getUserAgent() + ";QYPlayer/Android/" + DeviceInfo.getInstance().getVersionName());
                        mediaPlayer.setDataSource(AppLifecycle.getContext(), Uri.parse(url), headers);
                        // 准备开始播放
                        mediaPlayer.prepareAsync();
                        // Runs only if prepareAsync did not throw. Removing any earlier 110 before
                        // re-arming keeps one pending watchdog per load.
                        errored.set(false);
                        timeoutHandler.removeMessages(110);
                        timeoutHandler.sendEmptyMessageDelayed(110, timeoutMs);
                    } else {
                        // A player that was already released reports -1, which onError maps to the
                        // HTTP error event.
                        SspMediaPlayer.this.onError(mediaPlayer, -1, 0);
                    }
                } catch (Exception e) {
                    Logger.logError("ssp_media", playerId + ", setDataSource: ", e);
                    // Any failure to set the source or start the prepare also reports -1. The
                    // watchdog is then not armed for this load.
                    SspMediaPlayer.this.onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    /**
     * 设置Surface
     *
     * @param surface surface
     */
    public void setSurface2(final Surface surface) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != mediaPlayer) {
                        // A failure here is only logged, and no error reaches onError.
                        mediaPlayer.setSurface(surface);
                    }
                } catch (Exception e) {
                    Logger.logError("ssp_media", playerId + ", start: ", e);
                }
            }
        });
    }

    /**
     * 准备播放
     */
    public void prepareAsync2() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != mediaPlayer) {
                        // Unlike setDataSource2, this neither arms the watchdog nor clears
                        // errored.
                        mediaPlayer.prepareAsync();
                    }
                } catch (Exception e) {
                    Logger.logError("ssp_media", playerId + ", prepareAsync: ", e);
                    SspMediaPlayer.this.onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    /**
     * 开始播放
     */
    public void start2() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != mediaPlayer) {
                        // A start that throws, for example in a wrong player state, is reported as
                        // -1 and ends in the HTTP error event or a retry.
                        mediaPlayer.start();
                    }
                } catch (Exception e) {
                    Logger.logError("ssp_media", playerId + ", start: ", e);
                    SspMediaPlayer.this.onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    public void pause2() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != mediaPlayer) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e) {
                    Logger.logError("ssp_media", playerId + ", start: ", e);
                    SspMediaPlayer.this.onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    public void seekTo2(final long position) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != mediaPlayer) {
                        // On API 26 and later, the seek uses a long position and goes to the
                        // closest frame. Older devices get the position cast to int, so 5000 stays
                        // 5000 ms.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
                        } else {
                            mediaPlayer.seekTo((int) position);
                        }
                    }
                } catch (Exception e) {
                    Logger.logError("ssp_media", playerId + ", start: ", e);
                    SspMediaPlayer.this.onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    /**
     * 停止播放
     */
    public void stop2() {
        // The watchdog is cancelled at once on the caller's thread, before the stop itself is
        // queued.
        cancelTimeout();
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // There is no null check here. Any exception, including one from a released
                    // player, is only logged and never reaches onError.
                    mediaPlayer.stop();
                } catch (Exception e) {
                    Logger.logError("ssp_media", playerId + ", stop: ", e);
                }
            }
        });
    }

    /**
     * 释放完成之后置空
     */
    public void release2() {
        cancelTimeout();
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The surface is detached before release. Both calls share one try, so a
                    // failure in the first skips the release.
                    mediaPlayer.setSurface(null);
                    mediaPlayer.release();
                } catch (Exception e) {
                    Logger.logError("ssp_media", playerId + ", release: ", e);
                }
                // Nulled even when release throws, so commands queued later skip the player or
                // report -1.
                mediaPlayer = null;
            }
        });
    }

    public void reset2() {
        // Also called from onError before a retry. A reset that throws reports -1 again through
        // onError.
        cancelTimeout();
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != mediaPlayer) {
                        mediaPlayer.reset();
                    }
                } catch (Exception e) {
                    Logger.logError("ssp_media", playerId + ", reset: ", e);
                    SspMediaPlayer.this.onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    /**
     * 设置音量，非0即按最大音量播放
     *
     * @param volume volume
     */
    public void setVolume(float volume) {
        // Runs on the command thread in order with the other queued commands. VolumeTask performs
        // the 0-or-1 mapping.
        workHandler.post(new VolumeTask(this, volume));
    }

    /**
     * 取消已有的超时事件
     */
    private void cancelTimeout() {
        // Only message 110 is removed, and only on the watchdog handler.
        if (timeoutHandler.hasMessages(110)) {
            timeoutHandler.removeMessages(110);
        }
    }

    /**
     * SSP播放器，当前播放的位置毫秒控制
     *
     * @return 播放位置
     */
    public int getCurrentPosition() {
        // Read directly on the caller's thread, not queued. It returns 0 when the player is
        // missing or the call throws, so 0 can also mean failure.
        int ret = 0;
        try {
            if (mediaPlayer != null) {
                ret = mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            Logger.logError("ssp_media", playerId + ", getCurrentPosition: ", e);
        }
        return ret;
    }

    /**
     * 视频时长
     *
     * @return 视频时长
     */
    public int getDuration() {
        // Same direct read and 0 fallback as getCurrentPosition. A duration the player does not
        // know is passed through as returned.
        int ret = 0;
        try {
            if (mediaPlayer != null) {
                ret = mediaPlayer.getDuration();
            }
        } catch (Exception e) {
            Logger.logError("ssp_media", playerId + ", getDuration: ", e);
        }
        return ret;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {
        // The percent is not passed on. The scheduled task only reads the ad order's impression
        // count.
        if (null != listener) {
            Schedulers2.getSspPlayerScheduler().execute(new Runnable() {
                @Override
                public void run() {
                    VideoPlayerView.getAdOrder(((PlayerEventListener) listener).owner).getImpressionCount();
                }
            });
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (null != listener) {
            Schedulers2.getSspPlayerScheduler().execute(new Runnable() {
                @Override
                public void run() {
                    VideoPlayerView owner = ((PlayerEventListener) listener).owner;
                    // Reports state 8 first, then a second state chosen by source length: 9 when
                    // it is positive, 11 when it is zero or negative. The view sees both updates
                    // in that order.
                    VideoPlayerView.setPlayState(owner, 8);
                    owner.updateState(VideoPlayerView.getPlayState(owner));
                    VideoPlayerView.getAdOrder(owner).getImpressionCount();
                    if (VideoPlayerView.getSourceLengthMs(owner) > 0) {
                        VideoPlayerView.setPlayState(owner, 9);
                    } else {
                        VideoPlayerView.setPlayState(owner, 11);
                    }
                    owner.updateState(VideoPlayerView.getPlayState(owner));
                }
            });
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        // onError returns true in every case. This tells MediaPlayer the error was handled, so it
        // does not go on to call onCompletion.
        if (null != listener) {
            Schedulers2.getSspPlayerScheduler().execute(new Runnable() {
                @Override
                public void run() {
                    VideoPlayerView owner = ((PlayerEventListener) listener).owner;
                    Logger.logError("ssp_player", VideoPlayerView.getAdOrder(owner).getImpressionCount()
                            + ", onError \u2014\u2014> STATE_ERROR \u2014\u2014\u2014\u2014 what\uff1a" + what
                            + ", extra: " + extra, null);
                    // Errors where either what or extra is -38 are dropped, with no state change,
                    // retry or event.
                    if (what != -38 && extra != -38) {
                        AdEvent event = AdEvent.AD_EVENT_FAILURE_HTTP_ERROR;
                        // Only what == -110 maps to the timeout event. Every other code maps to
                        // the HTTP error event.
                        if (what == -110) {
                            event = AdEvent.AD_EVENT_FAILURE_TIMEOUT;
                        }
                        // The engine is reset before the retry check, so a retry starts from an
                        // idle player.
                        if (VideoPlayerView.getMediaEngine(owner) != null) {
                            VideoPlayerView.getMediaEngine(owner).reset2();
                        }
                        // 有备用地址时重试播放
                        if (VideoPlayerView.getMediaEngine(owner) != null
                                && VideoPlayerView.canRetry(owner, VideoPlayerView.getAttemptIndex(owner), event)) {
                            VideoPlayerView.retry(owner);
                            return;
                        }
                        // With no retry left, state -1 is set and the raw codes are sent as pec
                        // and pem. For example, a watchdog timeout sends pec -110 and pem 0. The
                        // view is updated afterwards.
                        VideoPlayerView.setPlayState(owner, -1);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("pec", String.valueOf(what));
                        params.put("pem", String.valueOf(extra));
                        AdEventTracker.getInstance().dispatchCreativeEvent(VideoPlayerView.getAdOrder(owner), event, params);
                        owner.updateState(VideoPlayerView.getPlayState(owner));
                    }
                }
            });
        }
        // The scheduled work above runs later, so this result does not depend on retry or
        // reporting.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
        if (null != listener) {
            Schedulers2.getSspPlayerScheduler().execute(new Runnable() {
                @Override
                public void run() {
                    VideoPlayerView owner = ((PlayerEventListener) listener).owner;
                    VideoPlayerView.getAdOrder(owner).getImpressionCount();
                    // The state read here is discarded; the branches below read it again.
                    VideoPlayerView.getPlayState(owner);
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        // Rendering start always moves the view to state 4, whatever the state was
                        // before.
                        VideoPlayerView.setPlayState(owner, 4);
                        owner.updateState(VideoPlayerView.getPlayState(owner));
                        VideoPlayerView.getAdOrder(owner).getImpressionCount();
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        // Buffering that starts while in state 5 or 7 becomes state 7. From any
                        // other state it becomes state 6.
                        if (VideoPlayerView.getPlayState(owner) != 5 && VideoPlayerView.getPlayState(owner) != 7) {
                            VideoPlayerView.setPlayState(owner, 6);
                            VideoPlayerView.getAdOrder(owner).getImpressionCount();
                        } else {
                            VideoPlayerView.setPlayState(owner, 7);
                            VideoPlayerView.getAdOrder(owner).getImpressionCount();
                        }
                        owner.updateState(VideoPlayerView.getPlayState(owner));
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        // Buffering end reverses that mapping: 6 returns to 4, and 7 returns to 5.
                        // Other states are left alone. A state changed from 6 to 4 cannot also
                        // match the check for 7.
                        if (VideoPlayerView.getPlayState(owner) == 6) {
                            VideoPlayerView.setPlayState(owner, 4);
                            owner.updateState(VideoPlayerView.getPlayState(owner));
                            VideoPlayerView.getAdOrder(owner).getImpressionCount();
                        }
                        if (VideoPlayerView.getPlayState(owner) == 7) {
                            VideoPlayerView.setPlayState(owner, 5);
                            owner.updateState(VideoPlayerView.getPlayState(owner));
                            VideoPlayerView.getAdOrder(owner).getImpressionCount();
                        }
                    } else if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
                        VideoPlayerView.getAdOrder(owner).getImpressionCount();
                    } else {
                        VideoPlayerView.getAdOrder(owner).getImpressionCount();
                        String log = ", onInfo \u2014\u2014> what\uff1a" + what;
                    }
                }
            });
        }
        // The watchdog is armed and disarmed on the calling thread, whether or not a listener
        // exists. Buffering that lasts timeoutMs reports -110. Arming does not first remove a
        // pending 110.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            timeoutHandler.sendEmptyMessageDelayed(110, timeoutMs);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            timeoutHandler.removeMessages(110);
        }
        // Returns false, so the info counts as not handled.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        String log = playerId + ", onPrepared: ";
        // After the watchdog has fired, a late prepare is ignored completely, including the
        // timeout cancel.
        if (null != listener && !errored.get()) {
            // 取消已有的超时
            cancelTimeout();
            Schedulers2.getSspPlayerScheduler().execute(new Runnable() {
                @Override
                public void run() {
                    VideoPlayerView owner = ((PlayerEventListener) listener).owner;
                    // The started flag is set even when the state checks below change nothing.
                    VideoPlayerView.getStarted(owner).set(true);
                    VideoPlayerView.getAdOrder(owner).getImpressionCount();
                    VideoPlayerView.getPlayState(owner);
                    // In state 5 the state is left as it is. Otherwise it goes to 2, and then to 3
                    // when the surface is already attached. Each step is reported to the view.
                    if (VideoPlayerView.getPlayState(owner) != 5) {
                        VideoPlayerView.setPlayState(owner, 2);
                        owner.updateState(VideoPlayerView.getPlayState(owner));
                        if (VideoPlayerView.getSurfaceAttached(owner).get()) {
                            VideoPlayerView.setPlayState(owner, 3);
                            owner.updateState(VideoPlayerView.getPlayState(owner));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
        if (null != listener) {
            Schedulers2.getSspPlayerScheduler().execute(new Runnable() {
                @Override
                public void run() {
                    PlayerEventListener playerListener = (PlayerEventListener) listener;
                    VideoPlayerView owner = playerListener.owner;
                    // The overlay, when present, is resized first. A VideoSizeTask with the same
                    // size is then posted to the config handler.
                    if (VideoPlayerView.getOverlay(owner) != null) {
                        VideoPlayerView.getOverlay(owner).onSizeChanged(width, height);
                    }
                    Schedulers2.getConfig().post(new VideoSizeTask(playerListener, width, height));
                    VideoPlayerView.getAdOrder(owner).getImpressionCount();
                    String log = ", onVideoSizeChanged \u2014\u2014> width\uff1a" + width + "\uff0c height\uff1a" + height;
                }
            });
        }
    }
}
