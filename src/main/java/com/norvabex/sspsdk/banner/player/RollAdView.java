package com.norvabex.sspsdk.banner.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.ssp.callback.PlayerCallback;

import sdk.ad.roll.view.ClickBean;
import sdk.support.util.ViewUtils;

/**
 * The overlay of a roll (pre-roll) video ad: the remaining time with a close link, a mute switch
 * and a "了解详情" button. It passes the player's states and progress, its clicks and the close to
 * the player's callback (the RollAdController). With an overlay ad, clicks count as clicks on the
 * overlay layer.
 */
public class RollAdView extends BasePlayerView {

    /** The state passed on when the user closes the roll. */
    public static final int STATE_CLOSED = 12;

    private final TextView countdownView;
    private final ImageView muteView;
    private final TextView detailButton;
    private boolean muted;
    private boolean hasOverlay;
    private float downX;
    private float downY;

    public RollAdView(Context context, boolean mute) {
        super(context);
        this.muted = mute;
        int padding = ViewUtils.dp2px(context, 8);

        countdownView = new TextView(context);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setTextSize(12);
        countdownView.setPadding(padding, padding / 2, padding, padding / 2);
        countdownView.setBackground(roundBackground(context));
        countdownView.setOnClickListener(v -> notifyState(STATE_CLOSED));
        LayoutParams countdownParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        countdownParams.setMargins(padding, padding, padding, padding);
        addView(countdownView, countdownParams);

        muteView = new ImageView(context);
        muteView.setPadding(padding, padding, padding, padding);
        muteView.setOnClickListener(v -> setMuted(!muted));
        LayoutParams muteParams = new LayoutParams(ViewUtils.dp2px(context, 36), ViewUtils.dp2px(context, 36),
                Gravity.BOTTOM | Gravity.START);
        muteParams.setMargins(padding, padding, padding, padding);
        addView(muteView, muteParams);

        detailButton = new TextView(context);
        detailButton.setText("了解详情");
        detailButton.setTextColor(Color.WHITE);
        detailButton.setTextSize(13);
        detailButton.setPadding(padding * 2, padding, padding * 2, padding);
        detailButton.setBackground(roundBackground(context));
        detailButton.setOnTouchListener(this::rememberTouch);
        detailButton.setOnClickListener(v -> notifyClick(v, hasOverlay ? ClickArea.LAYER_BUTTON : ClickArea.BUTTON));
        LayoutParams detailParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        detailParams.setMargins(padding, padding, padding, padding);
        addView(detailButton, detailParams);

        setOnTouchListener(this::rememberTouch);
        setOnClickListener(v -> notifyClick(v, hasOverlay ? ClickArea.LAYER_GRAPHIC : ClickArea.GRAPHIC));
        updateMuteIcon();
    }

    public void setHasOverlay(boolean hasOverlay) {
        this.hasOverlay = hasOverlay;
    }

    @Override
    public void setPlayerController(VideoPlayer controller) {
        this.playerController = controller;
        applyVolume();
    }

    @Override
    public void onPrepared() {
        countdownView.setText("");
    }

    @Override
    public void onStateChanged(int playerState) {
        if (playerState == 4) {
            // The volume is applied again each time playback starts.
            applyVolume();
        }
        notifyState(playerState);
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    /**
     * The player's progress: the percentage, the played and total time, and the time left of the
     * roll, all in milliseconds.
     */
    @Override
    public void onPositionChanged(int percent, int elapsedMs, int durationMs, int remainingMs) {
        if (remainingMs != Integer.MAX_VALUE) {
            int seconds = Math.max(0, (remainingMs + 999) / 1000);
            countdownView.setText(seconds + " | 关闭");
        }
        PlayerCallback callback = getCallback();
        if (callback != null) {
            callback.onProgress(elapsedMs);
        }
    }

    @Override
    public void onCompletion() {
        countdownView.setText("");
    }

    private void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    private void applyVolume() {
        if (playerController instanceof VideoPlayerView) {
            float volume = muted ? 0f : 1f;
            ((VideoPlayerView) playerController).setVolume(volume, volume);
        }
        updateMuteIcon();
    }

    private void updateMuteIcon() {
        muteView.setImageResource(muted ? R.drawable.qy_ic_player_mute : R.drawable.qy_ic_player_unmute);
    }

    private boolean rememberTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
        }
        return false;
    }

    private void notifyClick(View view, ClickArea area) {
        PlayerCallback callback = getCallback();
        if (callback == null) {
            return;
        }
        ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                .withCreativeType(area)
                .withView(view)
                .withPosition(downX, downY)
                .build();
        callback.onAdClick(clickBean);
    }

    private void notifyState(int state) {
        PlayerCallback callback = getCallback();
        if (callback != null) {
            callback.onPlayerState(state);
        }
    }

    private PlayerCallback getCallback() {
        return playerController instanceof VideoPlayerView ? ((VideoPlayerView) playerController).getCallback() : null;
    }

    private static GradientDrawable roundBackground(Context context) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x80000000);
        background.setCornerRadius(ViewUtils.dp2px(context, 14));
        return background;
    }
}
