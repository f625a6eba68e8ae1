/*
 * Builds and runs a full-screen rewarded video screen: a ConstraintLayout holding a video player,
 * an ad card, mute, countdown and close controls, and an ad badge, all reporting to a host through
 * TrueViewCallback. The private constructor, reached through builder(), reads timings from the
 * AdOrder, creates the views, picks the card class and places everything by CardType ordinal.
 * Player progress arrives in onProgress, which updates the countdown, sends the incentive event,
 * shows the close link and calls requestFinish when the countdown is reached. Completion, errors,
 * the close link and the back key lead to showEndCard, which swaps in the end-card layout. Clicks
 * from the player, card and guides meet in onAdClick, which adds the last touch-down position,
 * reports events and hands off to ClickHandler. The closing flag, incentiveSent and layoutApplied
 * each let their transition run only once.
 */
package com.norvabex.sspsdk.e.cardview;

import sdk.ad.roll.view.ClickBean;
import app.ssp.dispatch.ClickHandler;
import ad.order.AdOrder;
import ad.event.tracking.AdEventTracker;
import ad.reward.widget.AnimatorHelper;
import ad.reward.widget.ExitDialogListener;
import ad.reward.widget.GuideOverlay;
import ad.reward.widget.RewardStyleConfig;
import ad.reward.widget.SharkShakeGuide;
import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;
import sdk.support.util.ViewUtils;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.banner.player.VideoPlayerView;
import com.norvabex.sspsdk.banner.player.VideoController;
import com.norvabex.sspsdk.component.button.CountDownButton;
import com.norvabex.sspsdk.component.dialog.QYExitDialog;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.CardType;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;
import com.norvabex.sspsdk.ssp.callback.PlayerCallback;
import com.norvabex.sspsdk.ssp.callback.TrueViewCallback;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The layout is only created through the Builder, never inflated from XML, so it needs no standard
 * view constructors.
 */
@SuppressLint("ViewConstructor")
public class TrueViewLayout extends ConstraintLayout implements PlayerCallback, View.OnClickListener {

    private final Activity activity;
    private final AdOrder ad;
    /**
     * Although typed as TrueViewCallback, it is cast to QyTrueViewActivity at every use, so the
     * callback passed to the builder must be that activity or those calls throw
     * ClassCastException.
     */
    private final TrueViewCallback callback;
    /**
     * Countdown length in milliseconds, taken from getCountDownWaitMs.
     */
    private final int durationMs;
    /**
     * The same wait in whole seconds, truncated: 15500 ms gives 15, so the countdown and finish
     * checks work on whole seconds.
     */
    private final int countdownSeconds;
    /**
     * Seconds of playback after which a click alone earns the reward; 0 or less turns this off in
     * onAdClick and in onProgress's guide check.
     */
    private final int skipAfterSeconds;
    /**
     * Milliseconds before the close link appears: the smaller of the countdown and the ad's skip
     * time, so 15 s and 5000 ms give 5000, and 0 shows the link at once.
     */
    private final int closeDelayMs;
    /**
     * Supplies the back-key permission, the overall style used to pick CardType and the guide
     * animation step for each elapsed second.
     */
    private final RewardStyleConfig backKeyPolicy;
    private final CardType cardType;
    private CardViewBase card;
    private VideoPlayerView player;
    private ImageView voiceImage;
    private CountDownButton countDownView;
    private ImageView closeImage;
    private TextView adBadge;
    private VideoController videoController;
    private QYExitDialog exitDialog;
    /**
     * Shared text of the countdown button: a prefix with a trailing image span, later the close
     * link, and after closing a title plus the link.
     */
    private SpannableStringBuilder countDownText;
    /**
     * Current guide animation, replaced by startTimer and destroyed when the end card shows, on
     * click or on destroy.
     */
    private CountDownController timer;
    /**
     * Read from the creative JSON's "background" key in the constructor before initViews passes it
     * to VideoController.
     */
    private String backgroundText = "";
    private boolean muted = false;
    /**
     * Guards destroy so the video controller is released only once.
     */
    private boolean released = false;
    /**
     * Set true only by showEndCard; once true, the back key closes the ad instead of showing the
     * dialog or end card.
     */
    public AtomicBoolean layoutApplied = new AtomicBoolean(false);
    /**
     * Stops onProgress from re-appending the close link before the reward is earned.
     */
    private boolean closeLinkAdded = false;
    /**
     * Set when rendering starts; gates the focus-based pause and resume and the back-key exit
     * dialog.
     */
    private boolean playing = false;
    private boolean autoOpen = false;
    private boolean exitDialogEnabled = false;
    /**
     * Shared by onProgress and onAdClick so the incentive event and onIncentiveTaskDone fire at
     * most once.
     */
    private boolean incentiveSent = false;
    /**
     * Becomes true once in requestFinish; after that the close link shows the end card and
     * onProgress shows the closing title.
     */
    private final AtomicBoolean closing = new AtomicBoolean(false);
    /**
     * Set by the first ad click; after it, onProgress keeps starting guides only when
     * skipAfterSeconds is positive.
     */
    private boolean bound = false;
    public boolean clickable = false;
    /**
     * -999 marks no touch recorded; dispatchTouchEvent overwrites these on each touch-down.
     */
    private float downX = -999.0f, downY = -999.0f;
    private float touchX = -999.0f, touchY = -999.0f;
    private int rawDownX = 0, rawDownY = 0;
    /**
     * Whole seconds of playback from the last progress tick, compared with skipAfterSeconds when a
     * click arrives.
     */
    private int elapsedSeconds;
    /**
     * True between a touch-down and the next onAdClick, which uses the recorded points once and
     * clears the flag.
     */
    private boolean touchPending = false;

    /**
     * Collects the constructor's inputs; the activity and ad must be set, since the constructor
     * reads from both at once.
     */
    public static final class Builder {

        private Activity activity;
        private boolean muted;
        private AdOrder ad;
        private TrueViewCallback callback;
        /**
         * Style number passed to CardType.fromStyle with the creative orientation and the overall
         * style.
         */
        private int cardStyle;

        private Builder() {

        }

        public Builder setCardStyle(int cardStyle) {
            this.cardStyle = cardStyle;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setAd(AdOrder ad) {
            this.ad = ad;
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setCallback(TrueViewCallback callback) {
            this.callback = callback;
            return this;
        }

        public TrueViewLayout build() {
            return new TrueViewLayout(this);
        }
    }

    /**
     * Works before or after the card exists: createCard reads the stored value, and a live card is
     * updated directly.
     */
    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
        if (card != null) {
            card.setVisibleState(autoOpen);
        }
    }

    /**
     * Stores the value for initViews and forwards it to an existing exit dialog.
     */
    public void setExitDialogEnabled(boolean enabled) {
        this.exitDialogEnabled = enabled;
        if (exitDialog != null) {
            exitDialog.setExitEnabled(enabled);
        }
    }

    /**
     * Creates every child view except the card; must run before layoutViews, which adds these
     * views and constrains them by the ids set here.
     */
    public void initViews() {
        videoController = new VideoController(activity, backgroundText);

        player = new VideoPlayerView(activity, null);
        player.setCallback(this);
        player.setOverlay(videoController);
        // Hands the ad and both timings to the player, which receives this layout as callback for
        // progress and state events.
        player.onPrepared(ad, durationMs, closeDelayMs);
        player.setId(R.id.qy_trueview_player);
        player.setOnClickListener(this);

        voiceImage = new ImageView(activity);
        voiceImage.setId(R.id.qy_video_voice_img);
        voiceImage.setImageResource(muted ? R.drawable.qy_ic_player_mute : R.drawable.qy_ic_player_unmute);
        voiceImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        voiceImage.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            voiceImage.setForeground(ContextCompat.getDrawable(activity, R.drawable.qy_fg_2dp_stroke_round_white));
        }
        // The voice and countdown controls stay hidden until onPlayerState reports that rendering
        // started.
        voiceImage.setVisibility(GONE);

        countDownView = new CountDownButton(activity, false);
        countDownView.setId(R.id.qy_count_down_btn);
        countDownText = new SpannableStringBuilder();

        String prefix = ad.getAdTunnelType();
        // An empty tunnel type falls back to a built-in prefix.
        if (TextUtils.isEmpty(prefix)) {
            prefix = "s后可领取奖励";
        }
        if (!TextUtils.isEmpty(prefix)) {
            // The appended space is the last character, and the ImageSpan below covers exactly
            // that character, so the 17 dp gift drawable is drawn in place of the space.
            prefix = prefix + " ";
            countDownText.append(prefix);
            Drawable d = getContext().getResources().getDrawable(R.drawable.qy_gift_for_countdown);
            d.setBounds(0, 0, ViewUtils.dp2px(getContext(), 17), ViewUtils.dp2px(getContext(), 17));
            ImageSpan imageSpan = new ImageSpan(d);
            countDownText.setSpan(imageSpan, countDownText.length() - 1,
                    countDownText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A zero close delay shows the close link from the start, since onProgress would otherwise
        // add it on the first tick.
        if (closeDelayMs == 0) {
            appendCloseLink();
        }

        // A transparent highlight keeps the clickable close-link span from tinting when pressed.
        countDownView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        countDownView.setPrefixText(countDownText);
        // Initial value in seconds, for example 15000 ms and 15 gives 15; onProgress counts it
        // down.
        countDownView.setCountDown(Math.min(durationMs / 1000, countdownSeconds));
        countDownView.setTextColor(Color.WHITE);
        countDownView.setGravity(Gravity.CENTER);
        countDownView.setBackgroundColor(
                ContextCompat.getColor(getContext(), R.color.qy_trueview_countdown_color));
        countDownView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ViewUtils.sp2px(getContext(), 13));
        countDownView.setClickable(clickable);
        countDownView.setOnClickListener(this);

        closeImage = new ImageView(activity);
        closeImage.setId(R.id.qy_trueview_close_img);
        closeImage.setImageResource(R.drawable.qy_trueview_close_2x);
        closeImage.setScaleType(ImageView.ScaleType.CENTER);
        closeImage.setOnClickListener(this);
        closeImage.setVisibility(GONE);

        adBadge = new TextView(activity);
        adBadge.setId(R.id.qy_ad_badge);
        adBadge.setTextColor(Color.WHITE);
        adBadge.setTextSize(ViewUtils.dp2px(activity, 3));
        adBadge.setBackgroundResource(R.drawable.qy_bg_1dp_corner_grey_bg);
        adBadge.setPadding(4, 2, 4, 2);
        // The badge shows the DSP name followed by a fixed suffix, or the suffix alone when the
        // name is null.
        adBadge.setText(ad.getDspName() != null ? ad.getDspName() + "广告" : "广告");
        adBadge.setClickable(false);

        exitDialog = new QYExitDialog(activity);
        exitDialog.setAdOrder(ad);
        exitDialog.setExitEnabled(exitDialogEnabled);
        exitDialog.setExitData(ad.getAdTunnelData2());
        // The exit dialog gets this layout through ExitDialogListener; appendCloseLink and the
        // back key open it while playback is running.
        exitDialog.setExitListener(new ExitDialogListener(this));
    }

    /**
     * Needs initViews to have run first, because layoutViews constrains the card to the player id
     * set there.
     */
    private void createCard() {
        // The two auto-open card types get CardViewAd; every other type gets TrueViewCardView.
        if (cardType == CardType.QY_REWARD_LANDSCAPE_IN_PORTRAIT_AUTO_OPEN
                || cardType == CardType.QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN) {
            card = new CardViewAd(activity, ad, backKeyPolicy);
        } else {
            card = new TrueViewCardView(activity, ad, backKeyPolicy);
        }

        card.setId(R.id.qy_card_view);
        card.setVisibleState(autoOpen);
        // The animEnd override does nothing, so the listener only gives the card a reference to
        // this layout.
        card.setListener(new CardOptions(this) {

            @Override
            public void animEnd(int cardState) {
            }
        });
    }

    /**
     * Both switches use the CardType ordinal, so reordering the enum constants changes which
     * layout each type receives. Children constrain to qy_trueview_view, the id the constructor
     * gives this layout.
     */
    private void layoutViews(CardType cardType) {
        setBackgroundColor(Color.BLACK);
        LayoutParams layoutParams;

        // player position depends on the card style
        switch (cardType.ordinal()) {
            case 1:
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
                layoutParams.topToTop = R.id.qy_trueview_view;
                layoutParams.bottomToBottom = R.id.qy_trueview_view;
                layoutParams.leftToLeft = R.id.qy_trueview_view;
                layoutParams.rightToRight = R.id.qy_trueview_view;
                // The player fills the width, and its height follows the 16:9 ratio, centered
                // vertically between the layout edges.
                layoutParams.dimensionRatio = "H,16:9";
                player.setLayoutParams(layoutParams);
                break;
            case 4: {
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
                layoutParams.dimensionRatio = "H,16:9";
                layoutParams.leftToLeft = R.id.qy_trueview_view;
                layoutParams.topToTop = R.id.qy_trueview_view;
                // Ties the player's bottom to the card's top, so the player sits above the card.
                layoutParams.bottomToTop = R.id.qy_card_view;
                layoutParams.rightToRight = R.id.qy_trueview_view;
                player.setLayoutParams(layoutParams);
                break;
            }
            case 5:
            case 8:
            case 9: {
                // Zero width and height make the player fill the space between the layout edges
                // and the top of the card.
                layoutParams = new LayoutParams(0, 0);
                layoutParams.leftToLeft = R.id.qy_trueview_view;
                layoutParams.topToTop = R.id.qy_trueview_view;
                layoutParams.bottomToTop = R.id.qy_card_view;
                layoutParams.rightToRight = R.id.qy_trueview_view;
                player.setLayoutParams(layoutParams);
                break;
            }
            case 6:
                layoutParams = new LayoutParams(0, 0);
                layoutParams.leftToLeft = R.id.qy_trueview_view;
                layoutParams.topToTop = R.id.qy_trueview_view;
                layoutParams.bottomToBottom = R.id.qy_trueview_view;
                // The player fills the height and stops at the card's left edge, with the card to
                // its right.
                layoutParams.rightToLeft = R.id.qy_card_view;
                player.setLayoutParams(layoutParams);
                break;
            case 7:
                layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                // Full height with a 9:16 width, so a 2340 px tall layout gives a player about
                // 1316 px wide.
                layoutParams.dimensionRatio = "W,9:16";
                layoutParams.leftToLeft = R.id.qy_trueview_view;
                layoutParams.topToTop = R.id.qy_trueview_view;
                layoutParams.bottomToBottom = R.id.qy_trueview_view;
                layoutParams.rightToLeft = R.id.qy_card_view;
                player.setLayoutParams(layoutParams);
                break;
            default:
                // No player params are set in the default case, so the player takes these
                // match-parent params when added below.
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layoutParams.leftToLeft = R.id.qy_trueview_view;
                layoutParams.topToTop = R.id.qy_trueview_view;
                break;
        }
        this.addView(player, layoutParams);

        // card position depends on the card style
        switch (this.cardType.ordinal()) {
            case 1: {
                card.setBackgroundColor(Color.BLACK);
                // The card fills the whole layout behind the player.
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                break;
            }
            case 2:
            case 3: {
                // The card starts below the layout's bottom edge and slides up 77 dp over 500 ms.
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dp2px(activity, 77));
                layoutParams.topToBottom = R.id.qy_trueview_view;
                card.getBackground().setAlpha(240);
                AnimatorHelper.animateProperty(card, "translationY",
                        0, -ViewUtils.dp2px(activity, 77), 500);
                break;
            }
            case 4:
            case 5: {
                layoutParams = new LayoutParams(0, 0);
                layoutParams.leftToLeft = R.id.qy_trueview_view;
                layoutParams.rightToRight = R.id.qy_trueview_view;
                layoutParams.topToBottom = R.id.qy_trueview_player;
                layoutParams.bottomToBottom = R.id.qy_trueview_view;
                break;
            }
            case 6:
            case 7: {
                layoutParams = new LayoutParams(0, 0);
                layoutParams.leftToRight = R.id.qy_trueview_player;
                layoutParams.rightToRight = R.id.qy_trueview_view;
                layoutParams.topToTop = R.id.qy_trueview_view;
                layoutParams.bottomToBottom = R.id.qy_trueview_view;
                break;
            }
            case 8: {
                // Height is the space left under a 16:9 full-width player: with 2340 px height, 80
                // px status bar and 1080 px width, 2340 - 80 - 607 = 1653 px.
                layoutParams = new LayoutParams(0,
                        ViewUtils.getScreenHeight(activity) - (int) ViewUtils.getStatusBarHeight(
                                activity) - ViewUtils.getScreenWidth(activity) * 9 / 16);
                layoutParams.leftToLeft = R.id.qy_trueview_view;
                layoutParams.rightToRight = R.id.qy_trueview_view;
                layoutParams.topToBottom = R.id.qy_trueview_player;
                layoutParams.bottomToBottom = R.id.qy_trueview_view;
                break;
            }
            case 9: {
                // Fixed at 40 % of screen height, for example 936 px on a 2340 px screen.
                layoutParams = new LayoutParams(0, ViewUtils.getScreenHeight(activity) * 4 / 10);
                layoutParams.leftToLeft = R.id.qy_trueview_view;
                layoutParams.rightToRight = R.id.qy_trueview_view;
                layoutParams.topToBottom = R.id.qy_trueview_player;
                layoutParams.bottomToBottom = R.id.qy_trueview_view;
                break;
            }
            default:
                // A floating rounded card 16 dp from the sides and 26 dp from the bottom, moved
                // one screen width left and slid in over 700 ms.
                layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                layoutParams.leftToLeft = R.id.qy_trueview_view;
                layoutParams.rightToRight = R.id.qy_trueview_view;
                layoutParams.bottomToBottom = R.id.qy_trueview_view;
                layoutParams.leftMargin = ViewUtils.dp2px(activity, 16);
                layoutParams.rightMargin = ViewUtils.dp2px(activity, 16);
                layoutParams.bottomMargin = ViewUtils.dp2px(activity, 26);
                ViewUtils.setRoundCorner(card, ViewUtils.dp2px(activity, 8));
                card.setTranslationX(-ViewUtils.getScreenWidth(activity));
                AnimatorHelper.animateProperty(card, "translationX",
                        -ViewUtils.getScreenWidth(activity), 0, 700);
                break;
        }
        // State 4 is sent for every card type before the card is added; showEndCard later sends
        // state 8.
        card.handleStateChange(4, this.cardType);
        this.addView(card, layoutParams);
        if (cardType == CardType.QY_REWARD_LANDSCAPE_IN_PORTRAIT) {
            // The player was added before the card, so bringing it forward keeps it drawn above
            // the card in this type.
            player.bringToFront();
        }

        layoutParams = new LayoutParams(ViewUtils.dp2px(activity, 30), ViewUtils.dp2px(activity, 30));
        layoutParams.leftToLeft = R.id.qy_trueview_view;
        layoutParams.topToTop = R.id.qy_trueview_view;
        layoutParams.leftMargin = ViewUtils.dp2px(activity, 12);
        layoutParams.topMargin = ViewUtils.dp2px(activity, 12);
        // Mute toggle, 30 dp square at the top-left corner.
        this.addView(voiceImage, layoutParams);

        layoutParams = new LayoutParams(ViewUtils.dp2px(activity, 30), ViewUtils.dp2px(activity, 30));
        layoutParams.rightToRight = R.id.qy_trueview_view;
        layoutParams.topToTop = R.id.qy_trueview_view;
        layoutParams.rightMargin = ViewUtils.dp2px(activity, 8.5f);
        layoutParams.topMargin = ViewUtils.dp2px(activity, 8.5f);
        // End-card close button at the top-right; hidden until showEndCard makes it visible.
        this.addView(closeImage, layoutParams);

        ViewUtils.setRoundCorner(countDownView, ViewUtils.dp2px(activity, 30));
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightToRight = R.id.qy_trueview_view;
        layoutParams.topToTop = R.id.qy_trueview_view;
        layoutParams.rightMargin = ViewUtils.dp2px(activity, 12);
        layoutParams.topMargin = ViewUtils.dp2px(activity, 12);
        countDownView.setPadding(ViewUtils.dp2px(activity, 12), ViewUtils.dp2px(activity, 6),
                ViewUtils.dp2px(activity, 12), ViewUtils.dp2px(activity, 6));
        // The countdown pill shares the top-right corner with the close image, which replaces it
        // on the end card.
        this.addView(countDownView, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftToLeft = R.id.qy_trueview_view;
        layoutParams.bottomToBottom = R.id.qy_trueview_view;
        layoutParams.leftMargin = ViewUtils.dp2px(activity, 6);
        layoutParams.bottomMargin = ViewUtils.dp2px(activity, 6);
        this.addView(adBadge, layoutParams);
    }

    /**
     * May run from completion, error, the close link or the back key; the compare-and-set lets
     * only the first call change the layout, but every call notifies onPlayStateChanged.
     */
    private void showEndCard() {
        if (layoutApplied.compareAndSet(false, true)) {
            card.clearAnimations();
            // Stops any running guide before the end card starts its own guide with elapsed -1.
            if (timer != null) {
                timer.destroy();
            }
            card.setBackgroundColor(Color.WHITE);
            ConstraintSet constraintSet = new ConstraintSet();
            switch (cardType.ordinal()) {
                case 0:
                case 5: {
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
                    layoutParams.topToBottom = R.id.qy_trueview_view;
                    layoutParams.leftToLeft = R.id.qy_trueview_view;
                    layoutParams.rightToRight = R.id.qy_trueview_view;
                    layoutParams.dimensionRatio = "H,375:457";
                    card.setLayoutParams(layoutParams);
                    ViewUtils.setRoundCorner(card, ViewUtils.dp2px(activity, 0));
                    card.getBackground().setAlpha(240);
                    card.handleStateChange(8, cardType);

                    card.setTranslationY(0);
                    AnimatorHelper.animateProperty(card, "translationY", 0,
                            -(ViewUtils.getDisplayHeight(getContext()) + getWidth() / 0.82f) / 2f, 500);
                    break;
                }
                case 1: {
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
                    int playerId = R.id.qy_trueview_player;
                    layoutParams.topToBottom = playerId;
                    // The card fills the space under the player, which the constraint set below
                    // pins to the top.
                    layoutParams.bottomToBottom = R.id.qy_trueview_view;
                    card.setLayoutParams(layoutParams);
                    card.handleStateChange(8, cardType);

                    // move the player to the top and let the card fill the rest
                    constraintSet.clone(this);
                    constraintSet.clear(playerId);
                    constraintSet.constrainWidth(playerId, ViewUtils.getScreenWidth(activity));
                    // Full screen width and 9/16 of it as height, for example 1080 x 607 px.
                    constraintSet.constrainHeight(playerId, ViewUtils.getScreenWidth(activity) * 9 / 16);
                    constraintSet.connect(playerId, ConstraintSet.TOP, getId(), ConstraintSet.TOP);
                    constraintSet.connect(playerId, ConstraintSet.LEFT, getId(), ConstraintSet.LEFT);
                    constraintSet.connect(playerId, ConstraintSet.RIGHT, getId(), ConstraintSet.RIGHT);
                    constraintSet.setDimensionRatio(playerId, "H,16:9");
                    constraintSet.applyTo(this);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        AutoTransition transition = new AutoTransition();
                        transition.setDuration(500);
                        transition.addTarget(playerId);
                        transition.addListener(new Transition.TransitionListener() {
                            @Override
                            public void onTransitionStart(Transition transition) {
                                // The card, set to alpha 0 before the transition, fades in over
                                // 500 ms as the player moves.
                                ObjectAnimator animator = ObjectAnimator.ofFloat(card, "alpha", 0f, 1f);
                                animator.setDuration(500);
                                animator.setTarget(card);
                                animator.start();
                            }

                            @Override
                            public void onTransitionCancel(Transition transition) {
                            }

                            @Override
                            public void onTransitionEnd(Transition transition) {
                            }

                            @Override
                            public void onTransitionPause(Transition transition) {
                            }

                            @Override
                            public void onTransitionResume(Transition transition) {
                            }
                        });
                        // On API levels below KITKAT this branch is skipped and the card keeps its
                        // existing alpha.
                        card.setAlpha(0f);
                        TransitionManager.beginDelayedTransition(this, transition);
                    }
                    break;
                }
                case 2:
                case 3: {
                    LayoutParams layoutParams1 = new LayoutParams(ViewUtils.dp2px(activity, 307),
                            ViewUtils.dp2px(activity, 375));
                    // The 307 x 375 dp card starts just past the layout's right edge and slides
                    // left by its own width over 500 ms.
                    layoutParams1.leftToRight = R.id.qy_trueview_view;
                    layoutParams1.topToTop = R.id.qy_trueview_view;
                    layoutParams1.bottomToBottom = R.id.qy_trueview_view;
                    card.getBackground().setAlpha(240);
                    card.setLayoutParams(layoutParams1);
                    card.handleStateChange(8, cardType);

                    card.setTranslationY(0);
                    AnimatorHelper.animateProperty(card, "translationX", 0,
                            -ViewUtils.dp2px(activity, 307), 500);
                    break;
                }
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                    // These types change only the card's state and keep the existing layout.
                    card.handleStateChange(8, cardType);
                    break;
                default:
                    break;
            }
            // Playback is released before the end-card controls replace the countdown and mute
            // icon.
            player.release();

            countDownView.setVisibility(GONE);
            voiceImage.setVisibility(GONE);
            closeImage.setVisibility(VISIBLE);
            // An elapsed value of -1 asks the style config for the end-card guide step.
            startTimer(-1);
            // Keeps the close button above the guide views ordered by startTimer.
            closeImage.bringToFront();
        }
        ((QyTrueViewActivity) callback).onPlayStateChanged();
    }

    /**
     * Appends five separator characters and two link characters: the span from length - 7 to
     * length - 2 grays the separator, and the last two characters become the clickable link.
     */
    private void appendCloseLink() {
        closeLinkAdded = true;
        countDownText.append("  |  ");
        countDownText.append("关闭");
        countDownText.setSpan(new ForegroundColorSpan(Color.GRAY),
                countDownText.length() - 7,
                countDownText.length() - 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countDownText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Before the reward is reached the link opens the exit dialog; after requestFinish
                // it goes straight to the end card.
                if (exitDialog != null) {
                    if (closing.get()) {
                        showEndCard();
                    } else {
                        exitDialog.show();
                    }
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.WHITE);
            }
        }, countDownText.length() - 2, countDownText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod set.
        countDownView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void startTimer(int elapsed) {
        // The style config picks a step for the elapsed second: 2 starts a shake guide, 1 an
        // overlay guide, 5 updates the card animation, and other values do nothing.
        int animStep = backKeyPolicy.getAnimationStep(elapsed);
        if (animStep == 1 || animStep == 2) {
            if (animStep == 2) {
                // The shake guide gets 4000 during playback and -1 on the end card; the overlay
                // guide is told whether it is the end-card call.
                timer = new SharkShakeGuide(this, ad, elapsed != -1 ? 4000 : -1);
            } else {
                timer = new GuideOverlay(this, ad, elapsed == -1);
            }
            timer.setListener(new CountDownController.CountDownListener() {

                @Override
                public void onAdClick(ClickBean clickBean) {
                    // Clicks from a guide take the same path as any other ad click.
                    TrueViewLayout.this.onAdClick(clickBean);
                }

                @Override
                public void onCountDownEnd(int delayMs) {
                }
            });
            timer.start();
            // After the guide starts, these three controls are moved back to the top of the child
            // order.
            countDownView.bringToFront();
            closeImage.bringToFront();
            voiceImage.bringToFront();
        } else {
            if (animStep == 5) {
                if (card != null) {
                    card.updateAnimation(animStep);
                }
            }
        }
    }

    /**
     * Sends onRewardVerify only on the first call; later calls from progress, completion or clicks
     * do nothing.
     */
    private void requestFinish() {
        if (closing.compareAndSet(false, true)) {
            ((QyTrueViewActivity) callback).onRewardVerify();
        }
    }

    /**
     * The card's listener; it also gives the card its layout, for clicks and load-more requests.
     */
    public abstract static class CardOptions implements CardViewBase.CardListener {
        /**
         * Public so the card's listener can call back into this layout.
         */
        public final TrueViewLayout trueViewLayout;

        public CardOptions(TrueViewLayout trueViewLayout) {
            this.trueViewLayout = trueViewLayout;
        }
    }

    /**
     * Static accessor for the callback, which is private and final.
     */
    public static TrueViewCallback getCallback(TrueViewLayout layout) {
        return layout.callback;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: timings and cardType must be set before initViews, createCard and
     * layoutViews, which read them.
     */
    private TrueViewLayout(Builder builder) {
        super(builder.activity);
        setId(R.id.qy_trueview_view);

        activity = builder.activity;
        ad = builder.ad;
        muted = builder.muted;
        callback = builder.callback;
        backgroundText = ad.getCreativeObject().optString("background");

        durationMs = ad.getCountDownWaitMs();
        countdownSeconds = ad.getCountDownWaitMs() / 1000;
        skipAfterSeconds = ad.getRewardTimes();
        // Never longer than the countdown: skip 20000 ms with a 15 s countdown gives 15000.
        closeDelayMs = Math.min(countdownSeconds * 1000, ad.getSkipTimeMs());
        backKeyPolicy = new RewardStyleConfig(builder.ad);
        cardType = CardType.fromStyle(builder.cardStyle, ad.getCreativeOrientation(),
                backKeyPolicy.getOverallStyle());

        initViews();
        createCard();

        layoutViews(cardType);

        // Focus is requested so this layout receives key events in onKeyDown.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        requestFocusFromTouch();
    }

    /**
     * Each step checks for null and any exception is logged, so a partly built layout can still be
     * destroyed.
     */
    public void destroy() {
        try {
            if (exitDialog != null) {
                exitDialog.dismiss();
            }
            if (!released) {
                if (videoController != null) {
                    videoController.release();
                }
                released = true;
            }
            if (timer != null) {
                timer.destroy();
            }
            if (card != null) {
                card.onDetach();
            }
        } catch (Exception e) {
            Logger.logError("ssp_sdk", "card destroy error", e);
        }
    }

    /**
     * Pauses and resumes only the current guide, not the video.
     */
    public void pauseTimer() {
        if (timer != null) {
            timer.stop();
        }
    }

    public void resumeTimer() {
        if (timer != null) {
            timer.start();
        }
    }

    /**
     * The icon and the muted flag are changed together so the voice toggle and onPlayerState read
     * the correct state.
     */
    public void unmute() {
        videoController.unmute();
        voiceImage.setImageResource(R.drawable.qy_ic_player_unmute);
        muted = false;
    }

    public void mute() {
        videoController.mute();
        voiceImage.setImageResource(R.drawable.qy_ic_player_mute);
        muted = true;
    }

    @Override
    public void onProgress(int ms) {
        elapsedSeconds = ms / 1000;

        // At 15000 ms elapsedSeconds reaches 15 and the reward is requested, once.
        if (elapsedSeconds >= countdownSeconds) {
            requestFinish();
        }

        // Server-verified ads send the incentive event early by getVerifyAdvanceTime: with 1000
        // ms, it fires at the first tick at or past 14000 ms.
        if (ad.getVerifyByServer() == 1
                && !incentiveSent
                && ms >= countdownSeconds * 1000 - ad.getVerifyAdvanceTime()) {
            incentiveSent = true;
            AdEventTracker.getInstance()
                    .dispatchAdEvent(ad, AdEvent.AD_EVENT_INCENTIVETASK, null);
            ((QyTrueViewActivity) callback).onIncentiveTaskDone();
        }

        // The && conditions bind before ||, so after closing the link is re-appended on every
        // tick; the replace below then collapses all earlier text.
        if (closeDelayMs >= 0 && ms >= closeDelayMs && !closeLinkAdded
                || closing.get()) {
            appendCloseLink();
        }

        if (closing.get()) {
            String title = TextUtils.isEmpty(ad.getTunnelDataValue()) ? "" : ad.getTunnelDataValue() + "  |  ";
            // Replaces everything before the last two link characters with the title, so the text
            // becomes title plus separator plus link, or the link alone when the title is empty.
            countDownText.replace(0, countDownText.length() - 2, title);
            if (!TextUtils.isEmpty(title)) {
                countDownText.setSpan(
                        new ForegroundColorSpan(Color.GRAY),
                        countDownText.length() - 7,
                        countDownText.length() - 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            countDownView.setText(countDownText);
        } else {
            // Shows whole seconds left: at 6400 ms, (15000 - 6400) / 1000 gives 8; past the end it
            // shows 0.
            if (Math.min(durationMs, countdownSeconds * 1000) >= ms) {
                countDownView
                        .setCountDown((Math.min(durationMs, countdownSeconds * 1000) - ms) / 1000);
            } else {
                countDownView.setCountDown(0);
            }
        }
        AdEventTracker.getInstance().onPlayProgress(ad, ms);

        // Until the first click, and always when click-to-reward is on, the guide step is checked
        // each tick.
        if (!bound || skipAfterSeconds > 0) {
            startTimer(elapsedSeconds);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only touch-down is recorded, so the start and current points stored for the next click
        // are the same values.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchPending = true;
            downX = event.getX();
            downY = event.getY();
            touchX = event.getX();
            touchY = event.getY();
            rawDownX = (int) event.getRawX();
            rawDownY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onAdClick(@NonNull ClickBean pack) {
        if (card != null) {
            // Click mode and page URL come from the card's download button when one exists,
            // otherwise 0 and null.
            pack.setClickMode(
                    card.downloadButton != null ? card.downloadButton.getClickMode() : 0);
            pack.setPageUrl(
                    card.downloadButton != null ? card.downloadButton.getPageUrl() : null);
        }

        bound = true;

        if (timer != null) {
            timer.destroy();
        }

        // Click-to-reward: with skipAfterSeconds 5, a click at second 6 sends any pending
        // incentive and requests the reward.
        if (skipAfterSeconds > 0 && elapsedSeconds >= skipAfterSeconds) {
            if (ad.getVerifyByServer() == 1 && !incentiveSent) {
                incentiveSent = true;
                AdEventTracker.getInstance()
                        .dispatchAdEvent(ad, AdEvent.AD_EVENT_INCENTIVETASK, null);
                ((QyTrueViewActivity) callback).onIncentiveTaskDone();
            }

            requestFinish();
        }

        // Touch points from dispatchTouchEvent go only with the first click after a touch-down.
        if (touchPending) {
            touchPending = false;
            pack.setTouchPoints(downX, downY, touchX, touchY);
            pack.setPosition(rawDownX, rawDownY);
        }

        AdEventTracker.getInstance().dispatchAdEvent(ad, AdEvent.AD_EVENT_CLICK,
                CommonUtils.buildClickParams(pack, this));
        AdEventTracker.getInstance().dispatchAdEvent(ad, AdEvent.AD_EVENT_TRUEVIEW,
                CommonUtils.buildClickParams(pack, this));

        // The click and trueview events are sent before handling, so they are reported even when
        // the handler returns -1 and the host is not notified.
        int result = ClickHandler.handleClick(activity, ad, pack);
        if (result == -1) {
            return;
        }

        // Result 4 adds a deeplink event before the host callback.
        if (result == 4) {
            AdEventTracker.getInstance().dispatchAdEvent(ad, AdEvent.AD_EVENT_DEEPLINK, null);
        }

        ((QyTrueViewActivity) callback).onAdClick(pack);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.qy_trueview_player) {
            JSONObject interactiveData = ad.getCreativeObject();
            // When the creative lacks "interactiveStyle" it counts as 1, so a player tap goes to
            // the video controller; only 0 treats it as an ad click.
            int interactiveStyle = interactiveData.optInt("interactiveStyle", 1);
            if (interactiveStyle == 0) {
                ClickBean pack = new ClickBean.ClickBeanBuilder()
                        .withView(view)
                        .withCreativeType(ClickArea.CLICK_AREA_PLAYER)
                        .withClickValue(CommonUtils.getViewBounds(view))
                        .build();
                onAdClick(pack);
            } else {
                videoController.onVideoClick();
            }
        } else if (view.getId() == R.id.qy_trueview_close_img) {
            ((QyTrueViewActivity) callback).closeAd();
        } else if (view.getId() == R.id.qy_video_voice_img) {
            if (muted) {
                unmute();
            } else {
                mute();
            }
        }
    }

    @Override
    public void onPlayerState(int event) {
        switch (event) {
            // play error
            case -1:
                // The end card is shown before the host is told of the error, code 4.
                showEndCard();
                ((QyTrueViewActivity) callback).onError(4, "play error");
                break;
            // playback completed
            case 8:
                // The reward is requested before the end card so closing is set when the end card
                // and its onPlayStateChanged call happen.
                requestFinish();
                showEndCard();
                AdEventTracker.getInstance()
                        .dispatchAdEvent(ad, AdEvent.AD_EVENT_COMPLETE, null);
                AdEventTracker.getInstance()
                        .dispatchAdEvent(ad, AdEvent.AD_EVENT_STOP, null);
                ((QyTrueViewActivity) callback).onVideoComplete();
                break;
            // rendering started
            case 4:
                playing = true;
                ((QyTrueViewActivity) callback).onPlayStateChanged();
                voiceImage.setVisibility(VISIBLE);
                countDownView.setVisibility(VISIBLE);
                AdEventTracker.getInstance()
                        .dispatchAdEvent(ad, AdEvent.AD_EVENT_START, null);
                // If the window has already lost focus, playback is paused at once, because
                // onWindowFocusChanged will not fire again until focus changes.
                if (!hasWindowFocus()) {
                    videoController.pause();
                }
                break;
            // playback restarted
            case 3:
                // Reapplies the stored mute state to the controller before the restart.
                if (muted) {
                    mute();
                } else {
                    unmute();
                }
                if (player != null) {
                    player.restart2();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                unmute();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // One step below the current music volume decides: volume 3 gives 2 and unmutes,
                // volume 1 gives 0 and mutes.
                AudioManager mAudioManager =
                        (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                int currentVol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1;
                if (currentVol > 0) {
                    unmute();
                } else {
                    mute();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                if (muted) {
                    unmute();
                } else {
                    mute();
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // The card handles back first; otherwise, if the style allows back, the end card
                // closes the ad, playback shows the exit dialog, and other states show the end
                // card.
                if ((card == null || !card.canHandleBack()) && backKeyPolicy.isCanBack()) {
                    if (layoutApplied.get()) {
                        ((QyTrueViewActivity) callback).closeAd();
                    } else {
                        if (playing && !closing.get()) {
                            exitDialog.show();
                        } else {
                            showEndCard();
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Back is always consumed, even when the card or style blocks it, so the activity never
        // handles it itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Focus changes pause and resume the video only after rendering has started.
        if (playing && hasWindowFocus) {
            videoController.resume();
        } else {
            if (playing) {
                videoController.pause();
            }
        }
    }
}
