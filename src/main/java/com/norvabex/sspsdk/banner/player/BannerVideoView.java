/*
 * Drives the controls laid over a banner ad's video player. It reacts to numeric player states
 * from the controller, switches the cover, loading, error, completed and volume views, and reports
 * start, progress, stop, completion and error positions to a listener cast to BannerAdView.
 * Whether to play depends on three inputs: whether the view is on screen (fed by a
 * VisibilityTracker fade listener), whether the user has tapped a control, and the settings'
 * shouldPlayVideo flag. State 1 loads the ad fields and the cover, state 4 starts volume and
 * network monitoring, and state 11 builds the end screen. Detaching pauses and saves the position,
 * which prepared state 3 later seeks back to. setAdInfo must run before the player sends states,
 * because most paths read the settings directly.
 */
package com.norvabex.sspsdk.banner.player;

import ad.banner.BannerAdSettings;
import ad.mixer.request.AdResponseParser;
import ad.order.AdOrder;
import executor.scheduler.Schedulers2;
import player.VolumeCallback;
import player.CoverLoadTask;
import player.EventCallback;
import player.PlaybackCallback;
import player.WindowFocusListener;
import sdk.support.util.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.RequiresApi;

import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.constant.AdActionType;
import com.norvabex.sspsdk.e.banner.BannerAdView;
import com.norvabex.sspsdk.overlay.RollCompleteOverlay;
import com.norvabex.sspsdk.visibility.VisibilityTracker;

import org.json.JSONObject;

public class BannerVideoView extends BasePlayerView implements View.OnClickListener {
    private FrameLayout centerStartButton;
    private ImageView volumeImage;
    private QYNiceImageView coverImage;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    private FrameLayout completedLayout;
    private TextView retryButton;
    private TextView replayText;
    private View blankView;
    private VolumeMonitor volumeMonitor;
    private AudioManager audioManager;
    private VisibilityTracker visibilityTracker;
    private Context context;
    /**
     * Set by the fade listener and the static setter. It gates playback in shouldPlay and decides
     * between the loading view and the start button in state 1.
     */
    private boolean visibleOnScreen;
    private boolean volumeHidden;
    private boolean titleHidden;
    /**
     * Starts true, but setAdInfo overwrites it. The volume button toggles it, and setMuted applies
     * it in states 1 and 4.
     */
    private boolean muted = true;
    private PlaybackListener playbackListener;
    /**
     * Filled in state 1. DIRECT_DOWNLOAD changes what the end-screen overlay shows.
     */
    private AdActionType actionType = AdActionType.UNKNOWN;
    private BannerAdSettings playerInfo;
    /**
     * These ad fields are copied from the AdOrder in state 1 and stay empty until then. An empty
     * backgroundUrl makes the cover and end screen fall back to the cover bitmap.
     */
    private String appId = "";
    private String appIcon = "";
    private String appName = "";
    private String apkName = "";
    private String sourceUrl = "";
    private String backgroundUrl = "";
    private String deepLink = "";
    private QyBannerStyle style;
    // set once the user taps retry, replay or the start button
    private boolean userClicked = false;
    // window focus listener, added once and kept in step with attach and detach
    private WindowFocusListener focusListener;

    /**
     * On fade-out during state 4, saves the position and pauses. On fade-in, resumes only from
     * states 2 or 5, and only if shouldPlay allows it. In any other state, only the visibility
     * flag changes.
     */
    private VisibilityTracker.FadeListener fadeListener = new VisibilityTracker.FadeListener() {
        @Override
        public void onFadeOut() {
            visibleOnScreen = false;
            if (playerInfo.getStatus() == 4) {
                savePositionAndPause();
            }
        }

        @Override
        public void onFadeIn() {
            visibleOnScreen = true;
            if (playerInfo.getStatus() == 2 || playerInfo.getStatus() == 5) {
                updatePlayback(shouldPlay());
            }
        }
    };

    /**
     * style, titleHidden and volumeHidden are stored before initViews, because initViews reads
     * them to hide the volume button and the blank view.
     */
    public BannerVideoView(Context context, QyBannerStyle style, boolean titleHidden, boolean voiceHidden) {
        super(context);
        this.context = context;
        this.style = style;
        this.titleHidden = titleHidden;
        this.volumeHidden = voiceHidden;
        initViews();
        initVolumeMonitor();
    }

    // Static entry points used by the player listener classes.
    public static String getSourceUrl(BannerVideoView view) {
        return view.sourceUrl;
    }

    public static boolean setVisibleOnScreen(BannerVideoView view, boolean visible) {
        view.visibleOnScreen = visible;
        return visible;
    }

    public static void accessStartFade(BannerVideoView view) {
        view.startFade();
    }

    public static boolean setMutedState(BannerVideoView view, boolean muted) {
        view.muted = muted;
        return muted;
    }

    public static void accessUpdatePlayback(BannerVideoView view, boolean play) {
        view.updatePlayback(play);
    }

    public static void accessStopFade(BannerVideoView view) {
        view.stopFade();
    }

    public static BannerAdSettings getPlayerInfo(BannerVideoView view) {
        return view.playerInfo;
    }

    public static QYNiceImageView getCoverImage(BannerVideoView view) {
        return view.coverImage;
    }

    public static PlaybackListener getPlaybackListener(BannerVideoView view) {
        return view.playbackListener;
    }

    public static boolean isMuted(BannerVideoView view) {
        return view.muted;
    }

    public static ImageView getVolumeImage(BannerVideoView view) {
        return view.volumeImage;
    }

    public static void accessSavePositionAndPause(BannerVideoView view) {
        view.savePositionAndPause();
    }

    public static void accessStartPlayback(BannerVideoView view) {
        view.startPlayback();
    }

    private void initViews() {
        // Inflates the controller layout into this view and wires the clicks. A hidden volume
        // button gets no listener. The blank view shows only for the title-inside style when the
        // title is shown.
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.qy_layout_banner_video_ad_palyer_controller, this, true);
        centerStartButton = findViewById(R.id.qy_banner_ad_player_center_start);
        volumeImage = findViewById(R.id.qy_banner_ad_player_volume);
        coverImage = findViewById(R.id.qy_banner_ad_player_cover_image);
        errorLayout = findViewById(R.id.qy_banner_ad_player_error);
        retryButton = findViewById(R.id.qy_banner_ad_player_retry);
        replayText = findViewById(R.id.qy_banner_ad_player_completed_replay);
        completedLayout = findViewById(R.id.qy_banner_ad_player_completed);
        loadingLayout = findViewById(R.id.qy_banner_ad_player_loading);
        blankView = findViewById(R.id.qy_banner_ad_player_blank);
        if (volumeHidden) {
            volumeImage.setVisibility(GONE);
        } else {
            volumeImage.setOnClickListener(this);
        }
        centerStartButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        replayText.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        blankView.setVisibility(style == QyBannerStyle.QYBANNER_TITLEIN && !titleHidden ? VISIBLE : GONE);
    }

    private void initVolumeMonitor() {
        volumeMonitor = new VolumeMonitor(context);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Replaces the default muted value with the settings' isAutoDownload flag.
     */
    public void setAdInfo(BannerAdSettings playerInfo) {
        this.playerInfo = playerInfo;
        this.muted = playerInfo.isAutoDownload();
    }

    @MainThread
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onStateChanged(int playbackState) {
        switch (playbackState) {
            case 4: { // playing
                // Both listeners are built fresh on each entry into state 4. register runs only
                // when at least one is set, because it builds its intent filter from the listeners
                // present, and it does nothing if already registered.
                boolean hasVolumeChangeListener = false;
                if (!volumeHidden) {
                    volumeMonitor.setVolumeListener(new VolumeCallback(this));
                    hasVolumeChangeListener = true;
                }
                if (playerInfo.getVideoPlayOption() == QyVideoPlayOption.WIFI) {
                    volumeMonitor.setNetworkListener(new PlaybackCallback(this));
                    hasVolumeChangeListener = true;
                }
                if (hasVolumeChangeListener) {
                    volumeMonitor.register();
                }
                setMuted(muted);
                updateViewVisibility(4);
                if (playbackListener != null && playerController != null) {
                    // Start is reported with the elapsed time, while pause and completion use the
                    // position.
                    int positionMs = ((VideoPlayerView) playerController).getElapsedMs();
                    ((BannerAdView) playbackListener).reportStart(positionMs);
                }
                break;
            }
            case 2: { // paused
                if (playbackListener != null && playerController != null) {
                    int positionMs = ((VideoPlayerView) playerController).getPositionMs();
                    ((BannerAdView) playbackListener).reportProgress(positionMs);
                }
                break;
            }
            case 11: // completed
                updateViewVisibility(11);
                // Cleared first so that finishing again after a replay does not stack a second
                // image or overlay.
                completedLayout.removeAllViews();
                // A background URL takes priority over the cover bitmap. With neither, the end
                // screen holds only the optional overlay.
                if (!TextUtils.isEmpty(backgroundUrl)) {
                    QYNiceImageView ivBackgroundImage = new QYNiceImageView(context);
                    ivBackgroundImage.setImageUrl(backgroundUrl);
                    completedLayout.addView(ivBackgroundImage);
                } else {
                    Bitmap bitmap = playerInfo.getCoverBitmap();
                    if (bitmap != null) {
                        ImageView ivCoverImage = new ImageView(context);
                        ivCoverImage.setImageBitmap(bitmap);
                        completedLayout.addView(ivCoverImage);
                    }
                }
                if (playerInfo.isLandingPageEnabled()) {
                    RollCompleteOverlay rollCompleteOverlay = new RollCompleteOverlay(getContext());
                    rollCompleteOverlay.setClickListener(new EventCallback(this));
                    rollCompleteOverlay.updateContent(AdActionType.DIRECT_DOWNLOAD.equals(actionType),
                            appName, apkName, appId, appIcon, deepLink);
                    completedLayout.addView(rollCompleteOverlay, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                }
                // Finished playback needs no visibility or volume tracking. startPlayback restarts
                // the tracker on replay.
                stopFade();
                if (volumeMonitor != null) {
                    volumeMonitor.unregister();
                }
                if (playbackListener != null && playerController != null) {
                    int positionMs = ((VideoPlayerView) playerController).getPositionMs();
                    ((BannerAdView) playbackListener).reportComplete(positionMs);
                }
                // Reset so that later shouldPlay calls depend on shouldPlayVideo again until the
                // next tap.
                userClicked = false;
                break;
            case 5: {
                // Shows the start button over the cover, then reports a stop with the elapsed
                // time.
                updateViewVisibility(5);
                if (playbackListener != null && playerController != null) {
                    int positionMs = ((VideoPlayerView) playerController).getElapsedMs();
                    ((BannerAdView) playbackListener).handleStop(positionMs);
                }
                break;
            }
            // Reads the ad fields once per entry into state 1. optString gives an empty string for
            // missing keys, which the isEmpty checks rely on. The window focus listener is added
            // only on the first entry.
            case 1: {
                setMuted(muted);
                if (focusListener == null) {
                    focusListener = new WindowFocusListener(this);
                    getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
                }
                AdOrder ad = playerInfo.getAd();
                actionType = ad.getAdTypeEnum();
                appId = ad.getAppInfoKey();
                sourceUrl = ad.getClickThroughUrl();
                deepLink = ad.getCreativeObject().optString("deeplink");
                JSONObject creative = ad.getCreativeObject();
                appIcon = creative.optString("appIcon");
                appName = creative.optString("appName");
                apkName = creative.optString("apkName");
                backgroundUrl = creative.optString("background");
                if (!TextUtils.isEmpty(backgroundUrl)) {
                    coverImage.setImageUrl(backgroundUrl);
                } else if (playerInfo.getCoverBitmap() == null) {
                    // no background and no cover yet: load the cover in the background
                    Schedulers2.getIoScheduler().execute(new CoverLoadTask(this));
                }
                // Shows the loading view when on screen and the start button otherwise, with the
                // cover visible in both cases.
                updateViewVisibility(1);
                break;
            }
            case -1: // error
                updateViewVisibility(-1);
                if (playbackListener != null && playerController != null) {
                    int positionMs = ((VideoPlayerView) playerController).getElapsedMs();
                    ((BannerAdView) playbackListener).reportError(positionMs);
                }
                break;
            case 3: // prepared
                // Example: if 7000 was stored as max progress, the restarted player seeks to 7000
                // ms. A value of 0 or less skips the seek.
                if (shouldPlay()) {
                    ((VideoPlayerView) playerController).restart2();
                    int maxProgress = playerInfo == null ? 0 : playerInfo.getMaxProgress();
                    String log = "startOnBannerVideoPrepared: " + maxProgress + ",mCurrentState:" + playbackState;
                    if (maxProgress > 0) {
                        ((VideoPlayerView) playerController).seekTo(maxProgress);
                    }
                }
                break;
        }
    }

    @Override
    public void onSizeChanged(int videoWidth, int videoHeight) {
    }

    @Override
    public void onPositionChanged(int elapsedMs, int positionMs, int maxProgress, int coverDelayTime) {
        // Forwards to the listener only once the controller reports it is ready.
        if (playbackListener == null) {
            return;
        }
        if (((VideoPlayerView) playerController).isReady()) {
            ((BannerAdView) playbackListener).setVolume(positionMs);
        }
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void setPlayerController(VideoPlayer controller) {
        this.playerController = controller;
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    /**
     * Each child's visibility depends only on status, visibleOnScreen, style and volumeHidden, so
     * repeating a call with the same status is harmless. Any status other than 1, 5, 11 and -1,
     * such as 4, hides every overlay except possibly the volume button.
     */
    private void updateViewVisibility(int status) {
        centerStartButton.setVisibility(
                ((status == 1) && !visibleOnScreen) || status == 5
                        ? VISIBLE : GONE);
        loadingLayout.setVisibility(
                status == 1 && visibleOnScreen ? VISIBLE : GONE);
        coverImage.setVisibility(status == 1 || status == 5
                ? VISIBLE : GONE);
        errorLayout.setVisibility(
                status == -1 ? VISIBLE : GONE);
        completedLayout.setVisibility(
                status == 11 ? VISIBLE : GONE);
        replayText.setVisibility(
                status == 11 ? VISIBLE : GONE);
        volumeImage.setVisibility(status == 11
                || style == QyBannerStyle.QYBANNER_STRIP || volumeHidden ? GONE : VISIBLE);
    }

    /**
     * Works out to visibleOnScreen && (userClicked || shouldPlayVideo). Example: off screen always
     * gives false, and on screen with shouldPlayVideo false gives true only after a tap.
     */
    public boolean shouldPlay() {
        return (userClicked && !playerInfo.shouldPlayVideo())
                ? visibleOnScreen : visibleOnScreen && playerInfo.shouldPlayVideo();
    }

    /**
     * Does nothing without a controller or when play is false. Once the download has finished it
     * does a full restart through startPlayback; before that it resumes with restart2.
     */
    private void updatePlayback(boolean play) {
        if (playerController != null && play) {
            if (playerInfo.isDownloadFinished()) {
                startPlayback();
            } else {
                ((VideoPlayerView) playerController).restart2();
            }
        }
    }

    /**
     * Releases the player, drops all child views and clears the response listener held by
     * AdResponseParser.
     */
    public void release() {
        if (playerController != null) {
            ((VideoPlayerView) playerController).release();
        }
        removeAllViews();
        AdResponseParser.clearResponseListener();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps the focus listener from being registered twice when the
        // view is reattached. The listener exists only after state 1.
        if (focusListener != null) {
            getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
            getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
        }
        // Visibility tracking restarts on attach only while the download is unfinished.
        if (!playerInfo.isDownloadFinished()) {
            startFade();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.logError("ssp_player", "onDetachedFromWindow: ", null);
        // Undoes the attach-time setup: the focus listener goes, the position is saved and
        // playback paused, and visibility and volume monitoring stop.
        if (focusListener != null) {
            getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
        }
        savePositionAndPause();
        stopFade();
        if (volumeMonitor != null) {
            volumeMonitor.unregister();
        }
    }

    @Override
    public void onPrepared() {
        // Noop
    }

    @Override
    public void onClick(View view) {
        // Retry and replay go through startPlayback for a full restart, which also reloads the
        // data source because userClicked is set first.
        if (view == retryButton || view == replayText) {
            userClicked = true;
            startPlayback();
        } else if (view == volumeImage) {
            muted = !muted;
            setMuted(muted);
        } else {
            // Any other registered view, meaning the centre start button or the error layout,
            // resumes through updatePlayback instead of a full restart.
            userClicked = true;
            updatePlayback(true);
        }
    }

    private void setMuted(boolean muted) {
        // Muting sets both channels to 0. Unmuting sets both to the music stream level from
        // VolumeMonitor.getVolume.
        if (muted) {
            ((VideoPlayerView) playerController).setVolume(0, 0);
            volumeImage.setImageResource(R.drawable.qy_ic_player_mute);
        } else {
            float v = volumeMonitor.getVolume();
            ((VideoPlayerView) playerController).setVolume(v, v);
            volumeImage.setImageResource(R.drawable.qy_ic_player_unmute);
        }
    }

    private void startFade() {
        // The tracker is created once and reused, and each call registers fadeListener again.
        if (visibilityTracker == null) {
            visibilityTracker = new VisibilityTracker(this, 0.5f, 200L);
        }
        visibilityTracker.register(fadeListener);
    }

    private void stopFade() {
        if (visibilityTracker != null) {
            visibilityTracker.cancel();
        }
    }

    private void startPlayback() {
        // Stops the player and resets the settings before restarting visibility tracking, which
        // drives the next resume through fadeListener.
        if (playerController != null && playerInfo != null) {
            ((VideoPlayerView) playerController).stop();
            playerInfo.reset();
            // Only a user tap reloads the data source from the ad.
            if (userClicked) {
                ((VideoPlayerView) playerController).setDataSource(playerInfo.getAd());
            }
            startFade();
        }
    }

    private void savePositionAndPause() {
        // Status 0 skips saving. After the download has finished the player position is saved,
        // otherwise the elapsed time.
        if (playerInfo != null && playerInfo.getStatus() != 0) {
            int maxProgress = playerInfo.isDownloadFinished()
                    ? ((VideoPlayerView) playerController).getPositionMs()
                    : ((VideoPlayerView) playerController).getElapsedMs();
            playerInfo.updateMaxProgress(maxProgress);
        }
        if (playerController != null) {
            ((VideoPlayerView) playerController).pause();
        }
    }

    /**
     * Marker type with no methods. Every report casts the listener to BannerAdView, so the
     * listener set must be one, or the cast throws ClassCastException.
     */
    public interface PlaybackListener {
        // Noop
    }
}
