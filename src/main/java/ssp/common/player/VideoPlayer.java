/*
 * Wraps one MediaPlayer that plays an ad order's video and relays the player's callbacks into the
 * owning PlayerView's state and its playback listener. setSource records the order's URLs and a
 * request header and sets the first URL; the caller must then call prepareAsync. reload switches
 * to the second URL, resetting and preparing the player itself. The inner PlayerListener takes all
 * six MediaPlayer callbacks and casts the owner to PlayerOwnerImpl to reach the view. Failures
 * while opening or preparing go through the same onError path as player errors.
 */
package ssp.common.player;

import ad.event.tracking.AdEventTracker;
import ad.order.AdOrder;
import app.device.info.DeviceInfo;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.core.player.PlayerOwner;
import com.norvabex.sspsdk.player.PlayerView;
import com.norvabex.sspsdk.player.PlayerView.PlayerOwnerImpl;
import sdk.support.util.AppLifecycle;
import sdk.support.util.Logger;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

import java.util.HashMap;

/**
 * wrapper of MediaPlayer
 */
public class VideoPlayer {
    private final PlayerOwner owner;
    private final PlayerListener eventListener;
    private final MediaPlayer mediaPlayer;

    /**
     * Counts opens since the last setSource: 0 means the next open uses firstUrl, any other value
     * means nextUrl.
     */
    private int sourceIndex;
    private int playerId;
    private String firstUrl;
    private String nextUrl;
    private int[] bitrates;
    private HashMap<String, String> requestHeaders;

    public VideoPlayer(PlayerOwner owner) {
        this.sourceIndex = 0;
        this.owner = owner;
        this.eventListener = new PlayerListener();
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.mediaPlayer.setScreenOnWhilePlaying(true);
        // A single PlayerListener instance receives every callback that this player registers.
        this.mediaPlayer.setOnPreparedListener(eventListener);
        this.mediaPlayer.setOnCompletionListener(eventListener);
        this.mediaPlayer.setOnBufferingUpdateListener(eventListener);
        this.mediaPlayer.setOnErrorListener(eventListener);
        this.mediaPlayer.setOnInfoListener(eventListener);
        this.mediaPlayer.setOnVideoSizeChangedListener(eventListener);
    }

    public static int getPlayerId(VideoPlayer player) {
        return player.playerId;
    }

    public static PlayerOwner getOwner(VideoPlayer player) {
        return player.owner;
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public void seekTo(long position) {
        // Since API 26 the seek lands on the closest frame; older versions take an int millisecond
        // position, so the long is narrowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
        } else {
            mediaPlayer.seekTo((int) position);
        }
    }

    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    /**
     * Sets the volume of this player's two channels, not the device's audio stream.
     */
    public void setMuted(boolean muted) {
        if (muted) {
            this.mediaPlayer.setVolume(0.0F, 0.0F);
        } else {
            this.mediaPlayer.setVolume(1.0F, 1.0F);
        }
    }

    public void setSource(AdOrder order) {
        sourceIndex = 0;
        playerId = order.getImpressionCount();
        firstUrl = order.getPlayableUrl();
        nextUrl = order.getDeliverTypeUrl();
        bitrates = order.getVideoSourceKeys();
        requestHeaders = new HashMap<>(1);
        // The User-Agent combines the device user agent with the app's version name and is sent
        // with every data source request.
        requestHeaders.put("User-Agent", DeviceInfo.getInstance().getUserAgent() + ";QYPlayer/Android/" + DeviceInfo.getInstance().getVersionName());
        // The first open only sets the data source; preparing is left to a later prepareAsync
        // call.
        openSource();
    }

    private void openSource() {
        if (bitrates != null && bitrates.length > sourceIndex) {
            int bitrate = bitrates[sourceIndex];
        }

        try {
            // The post-increment means only the first open after setSource uses firstUrl. Example:
            // setSource tests 0 and leaves 1; reload tests 1, uses nextUrl and leaves 2; every
            // further reload also uses nextUrl.
            if (sourceIndex++ == 0) {
                mediaPlayer.setDataSource(AppLifecycle.getContext(), Uri.parse(firstUrl), requestHeaders);
            } else {
                // setDataSource is only legal on an idle player, so the player must be reset after
                // a previous source.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(AppLifecycle.getContext(), Uri.parse(nextUrl), requestHeaders);
                prepareAsync();
            }
        } catch (Exception e) {
            Logger.logError("ssp_player", playerId + " setUrl", e);
            // Open failures are reported as what -999 and extra -1, which moves the view into the
            // error state.
            eventListener.onError(mediaPlayer, -999, -1);
        }
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void prepareAsync() {
        // This does nothing before setSource has stored a first URL; the reload path passes
        // through this check too.
        if (firstUrl != null) {
            try {
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                eventListener.onError(mediaPlayer, -999, -1);
            }
        }
    }

    /**
     * After release, the MediaPlayer must not be used again.
     */
    public void release() {
        mediaPlayer.release();
    }

    public void reload() {
        openSource();
    }

    public void start() {
        mediaPlayer.start();
    }

    public class PlayerListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
            MediaPlayer.OnVideoSizeChangedListener {

        @Override
        public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
            getPlayerId(VideoPlayer.this);
            PlayerOwnerImpl playerOwner = (PlayerOwnerImpl) getOwner(VideoPlayer.this);
            // The texture view lays itself out again only when the size actually differs.
            PlayerView.setVideoWidth(playerOwner.playerView, width);
            PlayerView.setVideoHeight(playerOwner.playerView, height);
            PlayerView.getTextureView(playerOwner.playerView).setVideoSize(width, height);
        }

        @Override
        public void onPrepared(MediaPlayer player) {
            getPlayerId(VideoPlayer.this);
            PlayerOwnerImpl playerOwner = (PlayerOwnerImpl) getOwner(VideoPlayer.this);
            // Position is reset and duration read before state 2 is set, so listeners see fresh
            // values in onReady.
            PlayerView.setPosition(playerOwner.playerView, 0);
            PlayerView.setDuration(playerOwner.playerView, PlayerView.getPlayer(playerOwner.playerView).getDuration());
            PlayerView.setPlayState(playerOwner.playerView, 2);
            // A positive getLoadCount value is used as the seek position once preparation ends.
            if (PlayerView.getLoadCount(playerOwner.playerView) > 0) {
                PlayerView.getPlayer(playerOwner.playerView).seekTo(PlayerView.getLoadCount(playerOwner.playerView));
            }

            // When the view's isSoundOn flag is set, the player is muted.
            if (PlayerView.isSoundOn(playerOwner.playerView)) {
                PlayerView.getPlayer(playerOwner.playerView).setMuted(true);
            }

            if (PlayerView.getPlaybackListener(playerOwner.playerView) != null) {
                PlayerView.getPlaybackListener(playerOwner.playerView).onReady(PlayerView.getAd(playerOwner.playerView));
            }

            // Playback restarts here only when the last state was 3, the code that onInfo sets
            // once frames render.
            if (PlayerView.getLastState(playerOwner.playerView) == 3) {
                PlayerView.getPlayer(playerOwner.playerView).start();
            }

        }

        @Override
        public boolean onInfo(MediaPlayer player, int what, int extra) {
            getPlayerId(VideoPlayer.this);
            // 3 is MEDIA_INFO_VIDEO_RENDERING_START, and 701 and 702 are buffering start and end;
            // they are passed to onLoading and onComplete.
            if (what == 3) {
                PlayerOwnerImpl playerOwner = (PlayerOwnerImpl) getOwner(VideoPlayer.this);
                PlayerView.setPlayState(playerOwner.playerView, 3);
                PlayerView.startTimersOf(playerOwner.playerView);
                if (PlayerView.getPlaybackListener(playerOwner.playerView) != null) {
                    // compareAndSet makes only the first rendering start call onStart; later ones,
                    // for example after a pause, call onResume.
                    if (PlayerView.getStarted(playerOwner.playerView).compareAndSet(false, true)) {
                        PlayerView.getPlaybackListener(playerOwner.playerView).onStart(PlayerView.getAd(playerOwner.playerView));
                    } else {
                        PlayerView.getPlaybackListener(playerOwner.playerView).onResume(PlayerView.getAd(playerOwner.playerView));
                    }
                }
            } else if (what == 701) {
                PlayerOwnerImpl playerOwner = (PlayerOwnerImpl) getOwner(VideoPlayer.this);
                if (PlayerView.getPlaybackListener(playerOwner.playerView) != null) {
                    PlayerView.getPlaybackListener(playerOwner.playerView).onLoading(PlayerView.getAd(playerOwner.playerView));
                }
            } else if (what == 702) {
                PlayerOwnerImpl playerOwner = (PlayerOwnerImpl) getOwner(VideoPlayer.this);
                if (PlayerView.getPlaybackListener(playerOwner.playerView) != null) {
                    PlayerView.getPlaybackListener(playerOwner.playerView).onComplete(PlayerView.getAd(playerOwner.playerView));
                }
            }
            // Every info code, handled or not, is reported as consumed.
            return true;
        }

        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            getPlayerId(VideoPlayer.this);
            // error -38 (call in an invalid player state) is ignored
            if (what == -38) {
                return true;
            }
            PlayerOwnerImpl playerOwner = (PlayerOwnerImpl) getOwner(VideoPlayer.this);
            // Error state -1 stops the progress timers before the listener is told.
            PlayerView.setPlayState(playerOwner.playerView, -1);
            PlayerView.stopTimersOf(playerOwner.playerView);
            if (PlayerView.getPlaybackListener(playerOwner.playerView) != null) {
                PlayerView.getPlaybackListener(playerOwner.playerView).onError(PlayerView.getAd(playerOwner.playerView), what, extra);
            }
            // The failure event is sent once: the flag moves from 1 to 2, so later errors skip it.
            // It carries the error codes and the ad's playable URL.
            if (PlayerView.getLoadingEventSent(playerOwner.playerView) == 1) {
                PlayerView.setLoadingEventSent(playerOwner.playerView, 2);
                HashMap<String, String> params = new HashMap<>(2);
                params.put("pec", String.valueOf(what));
                params.put("pem", String.valueOf(extra));
                params.put("url", PlayerView.getAd(playerOwner.playerView).getPlayableUrl());
                AdEventTracker.getInstance().dispatchCreativeEvent(PlayerView.getAd(playerOwner.playerView), AdEvent.AD_EVENT_FAILURE_HTTP_ERROR, params);
            }
            return true;
        }

        @Override
        public void onCompletion(MediaPlayer player) {
            getPlayerId(VideoPlayer.this);
            PlayerOwnerImpl playerOwner = (PlayerOwnerImpl) getOwner(VideoPlayer.this);
            // Completion sets state 5, stops the timers and reports through the listener's onSeek.
            PlayerView.setPlayState(playerOwner.playerView, 5);
            PlayerView.stopTimersOf(playerOwner.playerView);
            if (PlayerView.getPlaybackListener(playerOwner.playerView) != null) {
                PlayerView.getPlaybackListener(playerOwner.playerView).onSeek(PlayerView.getAd(playerOwner.playerView));
            }
        }

        @Override
        public void onBufferingUpdate(MediaPlayer player, int percent) {
            getPlayerId(VideoPlayer.this);
            PlayerOwnerImpl playerOwner = (PlayerOwnerImpl) getOwner(VideoPlayer.this);
            // The buffered percent is stored on the view and forwarded through onStateChanged.
            PlayerView.setBufferPercent(playerOwner.playerView, percent);
            if (PlayerView.getPlaybackListener(playerOwner.playerView) != null) {
                PlayerView.getPlaybackListener(playerOwner.playerView).onStateChanged(PlayerView.getAd(playerOwner.playerView), percent);
            }
        }
    }
}
