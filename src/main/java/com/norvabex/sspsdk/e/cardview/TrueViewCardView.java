/*
 * Builds one ad card from an AdOrder: the constructor reads the order's text, counts, rating and
 * action type into fields and creates the child views once, and handleStateChange later adds those
 * same views to this ConstraintLayout with constraints chosen by status and card type. Status 4
 * picks a layout from the CardType ordinal, and status 8 clears the card and rebuilds the full
 * vertical layout, which may include a load-more entry. Score and count views exist only for
 * deeplink or direct-download orders, and developer info exists only when the order has app info,
 * so every layout branches on those two facts. setVisibleState and setListener store state that is
 * read later: canLoadMore is read while laying out, and callback is read on every click, which
 * onClick routes either to the hosting activity's loadMore or to the layout's ad-click handler.
 */
package com.norvabex.sspsdk.e.cardview;

import ssp.webview.dialog.DeveloperInfoView;
import app.ssp.dispatch.DownloadButtonPresenter;
import ad.reward.widget.RewardStyleConfig;
import ad.order.AdOrder;
import sdk.support.util.CommonUtils;
import sdk.support.util.ViewUtils;
import sdk.ad.roll.view.ClickBean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Constraints;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ratingbar.StarRatingBar;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.AdActionType;
import com.norvabex.sspsdk.constant.CardType;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;

import static sdk.support.util.ViewUtils.dp2px;
import static sdk.support.util.ViewUtils.sp2px;
import static sdk.support.util.ViewUtils.expandTouchArea;
import static sdk.support.util.ViewUtils.setTextColorRecursively;
import static com.norvabex.sspsdk.component.webview.WebViewUtils.isEmpty;

/**
 * This class is the implementation of true view card with {@link CardViewBase}.
 */
@SuppressLint("ViewConstructor")
public class TrueViewCardView extends CardViewBase {

    /**
     * Raw creative title; each layout cuts it to its own length (10, 22 or 24 characters) before
     * showing it.
     */
    private final String title;
    /**
     * Formatted from the order's random value and shown with a downloads suffix in the full layout
     * and in card types 2 and 3.
     */
    private final String downloadCount;
    private final String apkName;
    private final String downloadUrl;
    /**
     * True only for DEEPLINK or DIRECT_DOWNLOAD orders. It decides whether scoreBar and
     * downloadCountText are created, so any code that touches those two views must sit behind this
     * flag, because both stay null otherwise.
     */
    private final boolean isDirectAction;
    /**
     * Read from the order's UI config value and shown, formatted, as a rating count in card type
     * 1.
     */
    private final int reviewCount;
    /**
     * Used only to choose between a full and a four-and-a-half star display in initScoreBar.
     */
    private final float rating;
    private final String buttonText;
    /**
     * Not final: set through setVisibleState and read only inside layoutViews, together with its
     * showLoadMore argument.
     */
    private boolean canLoadMore;
    private final AdActionType clickType;

    private QYNiceImageView iconImage;
    private StarRatingBar scoreBar;
    private TextView nameText;
    private TextView titleText;
    private TextView downloadCountText;
    /**
     * Null when the order has no app info. Layouts test for null to decide whether the download
     * button or load-more row ends at this view or at the card's bottom edge.
     */
    private TextView developerInfoText;
    /**
     * Created lazily on the first layout that shows load-more and reused after that, because a
     * status-8 rebuild removes views but keeps this field.
     */
    private TextView loadMoreText;

    /**
     * Expected to be a TrueViewLayout.CardOptions; onClick casts it without checking.
     */
    private CardListener callback;

    @SuppressLint("ClickableViewAccessibility")
    public TrueViewCardView(@NonNull Context context, AdOrder adOrder, RewardStyleConfig styleConfig) {
        // Fields are assigned before any view is built because initTitleText reads title and the
        // isDirectAction branch below depends on clickType.
        super(context, styleConfig);

        title = adOrder.getCreativeObject().optString("title");
        downloadCount = CommonUtils.formatCount(adOrder.getRandomValue());
        reviewCount = adOrder.getUiConfig();
        rating = adOrder.getRandomScore();
        apkName = adOrder.getCreativeObject().optString("apkName");

        downloadUrl = adOrder.getClickThroughUrl();
        clickType = adOrder.getAdTypeEnum();
        isDirectAction = clickType == AdActionType.DEEPLINK
                || clickType == AdActionType.DIRECT_DOWNLOAD;

        buttonText = adOrder.getButtonTitle();

        // Built first so that developerInfoText is already null or non-null when the layouts and
        // initDownloadButton test it.
        if (adOrder.hasAppInfo()) {
            developerInfoText = DeveloperInfoView.buildView(context, adOrder.getAppInfo());
            developerInfoText.setId(R.id.qy_card_app_developer_info);
        }
        // appName is dereferenced for its length inside initNameText, so a null name throws here.
        initNameText(adOrder.getAppName());
        initIconImage(adOrder.getAppIcon());
        initTitleText();

        // Only direct-action orders get a star bar and a count text; for other orders both fields
        // stay null and no layout reads them.
        if (isDirectAction) {
            initScoreBar();
            initDownloadCountText();
        }

        // View click handling.
        this.setOnClickListener(this);
    }


    /**
     * Only id, size, single-line and visibility are set here; the text and colour come from
     * whichever layout adds the view, since type 1 shows a rating count and the other layouts show
     * downloads.
     */
    private void initDownloadCountText() {
        downloadCountText = new TextView(context);
        downloadCountText.setId(R.id.qy_card_download_counts_text);
        downloadCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        downloadCountText.setSingleLine();
        downloadCountText.setGravity(Gravity.CENTER);

        // GONE when the formatted count string is empty, so the view takes no space in the chain.
        downloadCountText.setVisibility(isEmpty(String.valueOf(downloadCount)) ? GONE : VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initIconImage(String url) {
        // Also a click target; onClick treats a click on the icon as a graphic click.
        iconImage = new QYNiceImageView(context);
        iconImage.setId(R.id.qy_card_icon_img);
        iconImage.setImageUrl(url);
        iconImage.setOnClickListener(this);
        iconImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ViewUtils.setRoundCorner(iconImage, dp2px(context, 12));
        // A 0.5dp inset on every side lets the border drawable set as the background show as a
        // thin frame around the rounded image.
        iconImage.setPadding(dp2px(context, 0.5f), dp2px(context, 0.5f),
                dp2px(context, 0.5f), dp2px(context, 0.5f));
        iconImage.setBackgroundDrawable(
                ContextCompat.getDrawable(context, R.drawable.qy_trueview_appicon_border));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initDownloadButton(float width, float height, float textSize) {
        downloadButton = new DownloadButtonView(getContext());
        downloadButton.setId(R.id.qy_card_download_btn);
        downloadButton.setWidth(dp2px(getContext(), width));
        downloadButton.setHeight(dp2px(getContext(), height));
        downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        downloadButton.setCornerRadius(dp2px(getContext(), 4));
        // Only a direct-download order that also has developer info gets a presenter wired with
        // downloadUrl and apkName plus a fixed label. Every other order shows the order's own
        // button title and gets no presenter.
        if (clickType == AdActionType.DIRECT_DOWNLOAD && developerInfoText != null) {
            downloadButton.setText("立即下载");
            DownloadButtonPresenter presenter = new DownloadButtonPresenter(downloadButton, null);
            presenter.setDownloadInfo(downloadUrl, apkName);
            downloadButton.setPresenter(presenter);
        } else {
            downloadButton.setText(buttonText);
        }
        // onClick classifies a click on this button as a button or direct-action click instead of
        // a graphic one.
        downloadButton.setOnClickListener(this);
        downloadButton.setTextColor(
                ContextCompat.getColor(getContext(), R.color.qy_trueview_dw_btn_color));
        downloadButton.setDownloadingTextColor(
                ContextCompat.getColor(getContext(), R.color.qy_trueview_downloading_btn_color));
    }

    /**
     * The name is truncated before it is shown; for example, a 12-character name keeps its first 8
     * characters.
     */
    private void initNameText(String appName) {
        nameText = new TextView(context);
        nameText.setId(R.id.qy_card_name_text);
        if (appName.length() > 8) {
            appName = appName.substring(0, 8);
        }
        nameText.setText(appName);
        nameText.setTextColor(Color.BLACK);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp2px(getContext(), 16));
        nameText.getPaint().setFakeBoldText(true);
        nameText.setSingleLine();

        // Visibility is judged on the truncated name. When it is GONE, the goneLeftMargin values
        // set in the layouts take effect for views constrained to it.
        nameText.setVisibility(isEmpty(appName) ? GONE : VISIBLE);
    }

    /**
     * Stacks the views in one centred column: icon, name, title, then stars and count for direct
     * actions, then the button, the optional load-more row and the optional developer info. Each
     * view's bottom points at the next one's top so they form a vertical chain headed by the icon.
     * The load-more row needs both showLoadMore and canLoadMore; status 4 passes false for card
     * types 4 to 7, and status 8 passes true.
     */
    private void layoutViews(boolean showLoadMore) {
        ConstraintSet constraintSet = new ConstraintSet();

        // Layout icon image.
        LayoutParams icParams =
                new LayoutParams(dp2px(context, 100), dp2px(context, 100));
        icParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // Joining the icon's bottom to the name's top links the icon into the chain that the later
        // views continue.
        icParams.bottomToTop = R.id.qy_card_name_text;
        icParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        icParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

        // Icon heads the vertical chain of the card.
        icParams.verticalChainStyle = ConstraintSet.CHAIN_SPREAD;
        addView(iconImage, icParams);

        // Layout app name text.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
        nameText.getPaint().setFakeBoldText(true);
        nameText.setTextColor(Color.BLACK);

        LayoutParams tlParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tlParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        tlParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        tlParams.topToBottom = R.id.qy_card_icon_img;
        tlParams.bottomToTop = R.id.qy_card_title_text;

        addView(nameText, tlParams);

        // Layout description text.
        titleText.setText(title);
        titleText.setSingleLine(false);
        titleText.setMaxLines(2);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        LayoutParams taParams =
                new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        taParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        taParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        taParams.topToBottom = R.id.qy_card_name_text;
        // Below the title comes the star bar for direct actions, because only then does it exist;
        // otherwise the title links straight to the download button.
        taParams.bottomToTop = isDirectAction ? R.id.qy_card_score_stars_bar : R.id.qy_card_download_btn;

        addView(titleText, taParams);

        // Layout score info views.
        if (isDirectAction) {
            scoreBar.setMinimumWidth(dp2px(context, 24));
            scoreBar.setStarSpacing(dp2px(context, 10));

            LayoutParams stParams =
                    new LayoutParams(0, dp2px(context, 24));
            // With a width of 0, the bar stretches between its 58dp side margins but never beyond
            // 160dp.
            stParams.matchConstraintMaxWidth = dp2px(context, 160);
            stParams.setMargins(dp2px(context, 58), 0, dp2px(context, 58), 0);
            stParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            stParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            stParams.topToBottom = R.id.qy_card_title_text;
            stParams.bottomToTop = R.id.qy_card_download_counts_text;

            addView(scoreBar, stParams);

            // Download count.
            downloadCountText.setText(downloadCount + "人已下载");
            downloadCountText.setTextColor(Color.GRAY);

            LayoutParams dcParams =
                    new LayoutParams(LayoutParams.WRAP_CONTENT,
                            dp2px(context, 18));
            dcParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            dcParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            dcParams.topToBottom = R.id.qy_card_score_stars_bar;
            dcParams.bottomToTop = R.id.qy_card_download_btn;

            addView(downloadCountText, dcParams);
        }

        // Recreates the button before it is placed so the new instance carries the 260x50 dp size
        // and 25dp text of this layout.
        initDownloadButton(260, 50, 25f);
        LayoutParams dbParams =
                new LayoutParams(dp2px(context, 260), dp2px(context, 50));
        dbParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        dbParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        // Mirrors the title's choice above: the button hangs below the count text for direct
        // actions and below the title otherwise.
        dbParams.topToBottom = isDirectAction ? R.id.qy_card_download_counts_text : R.id.qy_card_title_text;
        // The bottom target falls through three cases: the load-more row if it is shown, else
        // developer info if present, else the card's bottom edge. For example, with showLoadMore
        // true, canLoadMore false and no app info, the button ends at the parent bottom.
        if (showLoadMore && canLoadMore) {
            dbParams.bottomToTop = R.id.qy_card_load_more;
        } else  {
            if (developerInfoText != null) {
                dbParams.bottomToTop = R.id.qy_card_app_developer_info;
            } else {
                dbParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            }
        }
        addView(downloadButton, dbParams);

        // show load more.
        if (showLoadMore && canLoadMore) {
            // Built once, then reused on later rebuilds. Its touch area is widened by 60
            // horizontally and 20 vertically so the small text is easier to hit.
            if (loadMoreText == null) {
                loadMoreText = new TextView(getContext());
                loadMoreText.setId(R.id.qy_card_load_more);
                loadMoreText.setText("再看一个获取更多奖励 >");
                loadMoreText.setTextColor(ContextCompat.getColor(getContext(), R.color.qy_trueview_dw_btn_color));
                loadMoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp2px(getContext(), 16));
                loadMoreText.setOnClickListener(this);
                expandTouchArea(loadMoreText, 60, 20, 60, 20);
            }
            LayoutParams loadParams =
                    new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
            loadParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            loadParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            loadParams.topToBottom = R.id.qy_card_download_btn;
            // Ends at developer info when that view exists, otherwise at the card's bottom, which
            // keeps the chain closed.
            if (developerInfoText != null) {
                loadParams.bottomToTop = R.id.qy_card_app_developer_info;
            } else {
                loadParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            }
            addView(loadMoreText, loadParams);
        }

        // Layout developer info text.
        if (developerInfoText != null) {
            // Recolours every text inside the developer info view, since it may hold more than one
            // TextView.
            setTextColorRecursively(developerInfoText, getResources().getColor(R.color.qy_text_color_black_30alpha));
            LayoutParams disParams =
                    new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
            disParams.leftMargin = disParams.rightMargin = dp2px(context, 7);
            disParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            disParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            // Must match the button's bottom target chosen above, or the chain links would
            // disagree.
            disParams.topToBottom = (showLoadMore && canLoadMore) ? R.id.qy_card_load_more : R.id.qy_card_download_btn;
            disParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

            addView(developerInfoText, disParams);
        }

        // Applies a newly created ConstraintSet to this layout.
        constraintSet.applyTo(this);
    }

    /**
     * Builds a non-interactive five-star bar that shows only the star display chosen from rating.
     */
    private void initScoreBar() {
        scoreBar = new StarRatingBar(context, null);
        scoreBar.setId(R.id.qy_card_score_stars_bar);
        // Only an exact 5.0 rating gives five stars; every other value, for example 4.8 or 3.0,
        // shows 4.5.
        float r = rating == 5.0f ? 5f : 4.5f;
        scoreBar.setRating(r);
        scoreBar.setNumStars(5);
        scoreBar.setIsIndicator(true);
        scoreBar.setVisibility(VISIBLE);
        scoreBar.setClickable(false);
        // setProgressTintList exists only from API 21 (LOLLIPOP), so older devices keep the bar's
        // default colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scoreBar.setProgressTintList(new ColorStateList(
                    new int[][]{new int[]{}, new int[]{}},
                    new int[]{getResources().getColor(R.color.qy_trueview_star_color),
                            getResources().getColor(R.color.qy_trueview_star_bg_color)}));
        }
    }

    /**
     * Every later layout that shows the title sets its own text and line limits, so these are only
     * initial values.
     */
    private void initTitleText() {
        titleText = new TextView(getContext());
        titleText.setId(R.id.qy_card_title_text);
        if (title.length() > 10) {
            titleText.setText(title.substring(0, 10));
        }
        titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.qy_trueview_title_color));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp2px(getContext(), 12));
        titleText.setSingleLine();
        // Visibility follows the whole title, not the truncated text.
        titleText.setVisibility(isEmpty(title) ? GONE : VISIBLE);
    }

    /**
     * Only statuses 4 and 8 change the card; any other status does nothing.
     */
    @Override
    public void handleStateChange(int status, CardType type) {
        switch (status) {
            // Card shown: the layout depends on the card type.
            case 4:
                // Branches on the enum's declaration order, so reordering CardType constants
                // changes which layout each type gets.
                switch (type.ordinal()) {
                    // A compact row: a 59dp icon on the left, name and description stacked to its
                    // right, a small button on the right, and developer info underneath when
                    // present.
                    case 0: {
                        // icon image
                        Constraints.LayoutParams cpImgParams =
                                new Constraints.LayoutParams(dp2px(context, 59), dp2px(context, 59));
                        // These constraints anchor to the R.id.qy_card_view id instead of
                        // PARENT_ID.
                        cpImgParams.leftToLeft = R.id.qy_card_view;
                        cpImgParams.topToTop = R.id.qy_card_view;
                        if (developerInfoText != null) {
                            cpImgParams.bottomToTop = R.id.qy_card_app_developer_info;
                        } else {
                            cpImgParams.bottomToBottom = R.id.qy_card_view;
                        }
                        cpImgParams.bottomMargin = cpImgParams.topMargin = dp2px(context, 10);
                        cpImgParams.leftMargin = dp2px(context, 16);
                        addView(iconImage, cpImgParams);

                        // app name
                        Constraints.LayoutParams cpTlParams =
                                new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                        cpTlParams.leftToRight = R.id.qy_card_icon_img;
                        cpTlParams.topToTop = R.id.qy_card_icon_img;
                        // A width of 0 lets the name fill the space between the icon and the
                        // button.
                        cpTlParams.rightToLeft = R.id.qy_card_download_btn;
                        cpTlParams.bottomToTop = R.id.qy_card_title_text;
                        cpTlParams.leftMargin = dp2px(context, 8);
                        cpTlParams.rightMargin = dp2px(context, 16);
                        // If the icon is GONE, the name keeps an 80dp left inset instead of the
                        // 8dp gap.
                        cpTlParams.goneLeftMargin = dp2px(context, 80);
                        // Packs name and description together as a vertical chain beside the icon.
                        cpTlParams.verticalChainStyle = ConstraintSet.CHAIN_PACKED;
                        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp2px(getContext(), 13));
                        addView(nameText, cpTlParams);

                        // app description.
                        titleText.setSingleLine(false);
                        titleText.setMaxLines(2);
                        titleText.setEms(11);
                        // Allows up to 22 characters across two lines; for example, a 30-character
                        // title shows its first 22.
                        if (title.length() > 22) {
                            titleText.setText(title.substring(0, 22));
                        } else {
                            titleText.setText(title);
                        }
                        Constraints.LayoutParams cpDesParams =
                                new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                        cpDesParams.leftToRight = R.id.qy_card_icon_img;
                        cpDesParams.topToBottom = R.id.qy_card_name_text;
                        cpDesParams.bottomToBottom = R.id.qy_card_icon_img;
                        cpDesParams.rightToLeft = R.id.qy_card_download_btn;
                        cpDesParams.topMargin = dp2px(context, 8);
                        cpDesParams.leftMargin = dp2px(context, 8);
                        cpDesParams.rightMargin = dp2px(context, 16);
                        cpDesParams.goneLeftMargin = dp2px(context, 80);
                        addView(titleText, cpDesParams);

                        // A new small button; its layout params then stretch it to the icon's
                        // height.
                        initDownloadButton(74, 28, 13f);
                        LayoutParams cpBtnParams =
                                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                        cpBtnParams.topToTop = R.id.qy_card_icon_img;
                        cpBtnParams.bottomToBottom = R.id.qy_card_icon_img;
                        cpBtnParams.rightToRight = R.id.qy_card_view;
                        cpBtnParams.rightMargin = dp2px(context, 16);
                        if (downloadButton != null) {
                            downloadButton.setCornerRadius(dp2px(context, 2));
                        }
                        addView(downloadButton, cpBtnParams);

                        // Layout developer info.
                        if (developerInfoText != null) {
                            LayoutParams disParams =
                                    new LayoutParams(LayoutParams.MATCH_PARENT,
                                            LayoutParams.WRAP_CONTENT);
                            disParams.bottomToBottom = R.id.qy_card_view;
                            disParams.leftToLeft = R.id.qy_card_view;
                            disParams.rightToRight = R.id.qy_card_view;
                            disParams.topToBottom = R.id.qy_card_icon_img;
                            int margin = dp2px(context, 10);
                            disParams.leftMargin = margin;
                            disParams.bottomMargin = margin;
                            disParams.rightMargin = margin;
                            addView(developerInfoText, disParams);
                        }
                        break;
                    }

                    // A hero layout: a 70dp icon at 126dp from the top, a white name beside it,
                    // stars with a rating count or a description, then a wide button above the
                    // optional developer info.
                    case 1:
                        // A horizontal guideline at half the card's height, under id
                        // qy_card_guideline.
                        View guideline = new Guideline(context);
                        guideline.setId(R.id.qy_card_guideline);
                        LayoutParams glParams =
                                new LayoutParams(LayoutParams.WRAP_CONTENT,
                                        LayoutParams.WRAP_CONTENT);
                        glParams.topToTop = R.id.qy_card_view;
                        glParams.bottomToBottom = R.id.qy_card_view;
                        glParams.guidePercent = 0.5f;
                        glParams.orientation = LayoutParams.HORIZONTAL;
                        addView(guideline, glParams);

                        LayoutParams icParams =
                                new LayoutParams(dp2px(context, 70), dp2px(context, 70));
                        icParams.leftToLeft = R.id.qy_card_view;
                        icParams.topToTop = R.id.qy_card_view;
                        icParams.topMargin = dp2px(context, 126);
                        icParams.leftMargin = dp2px(context, 48);
                        addView(iconImage, icParams);

                        nameText.setTextColor(Color.WHITE);
                        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp2px(getContext(), 21));
                        LayoutParams tlParams =
                                new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                        tlParams.leftToRight = R.id.qy_card_icon_img;
                        tlParams.rightToRight = R.id.qy_card_view;
                        tlParams.topToTop = R.id.qy_card_icon_img;
                        tlParams.leftMargin = dp2px(context, 17);
                        tlParams.rightMargin = dp2px(context, 48);
                        // If the icon is GONE, the name shifts to a 48dp left inset.
                        tlParams.goneLeftMargin = dp2px(context, 48);
                        addView(nameText, tlParams);

                        if (isDirectAction) {
                            // score bar
                            scoreBar.setMinimumHeight(dp2px(context, 12));
                            scoreBar.setMinimumWidth(dp2px(context, 12));
                            scoreBar.setStarSpacing(dp2px(context, 8));
                            LayoutParams stParams =
                                    new LayoutParams(dp2px(context, 85),
                                            dp2px(context, 14));
                            stParams.leftToRight = R.id.qy_card_icon_img;
                            stParams.topToBottom = R.id.qy_card_name_text;
                            stParams.topMargin = dp2px(context, 20);
                            stParams.leftMargin = dp2px(context, 17);
                            addView(scoreBar, stParams);

                            // review count
                            downloadCountText.setText(CommonUtils.formatCount(reviewCount) + "个评分");
                            downloadCountText.setTextColor(Color.WHITE);

                            LayoutParams rvParams =
                                    new LayoutParams(LayoutParams.WRAP_CONTENT,
                                            LayoutParams.WRAP_CONTENT);
                            // Sits to the right of the star bar, with its bottom aligned to the
                            // bar's bottom.
                            rvParams.leftToRight = rvParams.bottomToBottom = R.id.qy_card_score_stars_bar;
                            rvParams.leftMargin = dp2px(context, 12);
                            addView(downloadCountText, rvParams);
                        } else {
                            // description text.
                            if (title.length() > 24) {
                                titleText.setText(title.substring(0, 24));
                            } else {
                                titleText.setText(title);
                            }
                            titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.qy_loading_des_color));
                            titleText.setSingleLine(false);
                            titleText.setMaxLines(2);
                            titleText.setMaxEms(12);
                            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp2px(getContext(), 13));
                            LayoutParams taParams =
                                    new LayoutParams(dp2px(context, 162), dp2px(context, 37));
                            taParams.leftToRight = R.id.qy_card_icon_img;
                            taParams.topToBottom = R.id.qy_card_name_text;
                            taParams.topMargin = dp2px(context, 4);
                            taParams.leftMargin = dp2px(context, 17);
                            addView(titleText, taParams);
                        }

                        // The button is recreated with 19dp text; its layout params here are
                        // 260x49 dp.
                        initDownloadButton(260, 50, 19f);
                        LayoutParams dbParams =
                                new LayoutParams(dp2px(context, 260), dp2px(context, 49));
                        if (developerInfoText != null) {
                            dbParams.bottomToTop = R.id.qy_card_app_developer_info;
                        } else {
                            dbParams.bottomToBottom = R.id.qy_card_view;
                        }
                        dbParams.leftToLeft = R.id.qy_card_view;
                        dbParams.rightToRight = R.id.qy_card_view;
                        // Sits 80dp above developer info when that exists, otherwise 110dp above
                        // the card bottom.
                        dbParams.bottomMargin = dp2px(context, developerInfoText != null ? 80 : 110);
                        addView(downloadButton, dbParams);

                        // Layout developer info.
                        if (developerInfoText != null) {
                            // Calls setTextColor directly, unlike the full layout, which recolours
                            // the view's children recursively.
                            developerInfoText.setTextColor(getResources().getColor(R.color.qy_text_color_white_30alpha));
                            LayoutParams disParams =
                                    new LayoutParams(LayoutParams.MATCH_PARENT,
                                            LayoutParams.WRAP_CONTENT);
                            disParams.bottomToBottom = R.id.qy_card_view;
                            disParams.leftToLeft = R.id.qy_card_view;
                            disParams.rightToRight = R.id.qy_card_view;
                            disParams.bottomMargin = dp2px(context, 20);
                            addView(developerInfoText, disParams);
                        }

                        break;

                    // A slim banner: a square icon that fills the height less 8.5dp margins, the
                    // name and a detail line to its right, a 110x36 dp button at the right edge,
                    // and optional developer info to the button's left.
                    case 2:
                    case 3:
                        // icon image
                        LayoutParams smImgParams =
                                new LayoutParams(0, 0);
                        smImgParams.leftToLeft = R.id.qy_card_view;
                        smImgParams.topToTop = R.id.qy_card_view;
                        smImgParams.bottomToBottom = R.id.qy_card_view;
                        smImgParams.leftMargin = dp2px(context, 15);
                        smImgParams.topMargin = dp2px(context, 8.5f);
                        smImgParams.bottomMargin = dp2px(context, 8.5f);
                        // Together with the 0x0 size and the top and bottom constraints, the 1:1
                        // ratio keeps the icon square.
                        smImgParams.dimensionRatio = "H,1:1";
                        addView(iconImage, smImgParams);

                        // app name
                        LayoutParams smTlParams =
                                new LayoutParams(LayoutParams.WRAP_CONTENT,
                                        LayoutParams.WRAP_CONTENT);
                        smTlParams.leftToRight = R.id.qy_card_icon_img;
                        smTlParams.topToTop = R.id.qy_card_view;
                        smTlParams.leftMargin = dp2px(context, 10);
                        smTlParams.topMargin = dp2px(context, 13);
                        smTlParams.goneLeftMargin = dp2px(context, 16);
                        addView(nameText, smTlParams);

                        // For direct actions, titleText becomes a short grey label, with the stars
                        // to its right and the download count after the stars, all on one line
                        // near the bottom.
                        if (isDirectAction) {
                            titleText.setTextColor(Color.GRAY);
                            titleText.setText("评价");
                            titleText.setVisibility(VISIBLE);
                            LayoutParams rvParams =
                                    new LayoutParams(LayoutParams.WRAP_CONTENT,
                                            LayoutParams.WRAP_CONTENT);
                            rvParams.leftToRight = R.id.qy_card_icon_img;
                            rvParams.bottomToBottom = R.id.qy_card_view;
                            rvParams.leftMargin = dp2px(context, 10);
                            rvParams.bottomMargin = dp2px(context, 16);
                            rvParams.goneLeftMargin = dp2px(context, 16);
                            addView(titleText, rvParams);

                            // score bar.
                            scoreBar.setMinimumHeight(dp2px(context, 12));
                            scoreBar.setMinimumWidth(dp2px(context, 12));
                            scoreBar.setStarSpacing(dp2px(context, 4));
                            LayoutParams stParams =
                                    new LayoutParams(dp2px(context, 85),
                                            dp2px(context, 14));
                            // The stars chain off the label's id, so they move with the label's
                            // position.
                            stParams.leftToRight = R.id.qy_card_title_text;
                            stParams.topToTop = R.id.qy_card_title_text;
                            stParams.bottomToBottom = R.id.qy_card_title_text;
                            stParams.leftMargin = dp2px(context, 8);
                            addView(scoreBar, stParams);

                            // Download
                            downloadCountText.setText(downloadCount + "人已下载");
                            downloadCountText.setTextColor(Color.GRAY);
                            LayoutParams dlParams =
                                    new LayoutParams(LayoutParams.WRAP_CONTENT,
                                            LayoutParams.WRAP_CONTENT);
                            dlParams.topToTop = R.id.qy_card_title_text;
                            dlParams.leftToRight = R.id.qy_card_score_stars_bar;
                            dlParams.leftMargin = dp2px(context, 10);
                            addView(downloadCountText, dlParams);
                        } else {
                            // app description.
                            if (title.length() > 24) {
                                titleText.setText(title.substring(0, 24));
                            } else {
                                titleText.setText(title);
                            }
                            LayoutParams desParams =
                                    new LayoutParams(LayoutParams.WRAP_CONTENT,
                                            LayoutParams.WRAP_CONTENT);
                            desParams.leftToRight = R.id.qy_card_icon_img;
                            desParams.topToBottom = R.id.qy_card_name_text;
                            desParams.topMargin = dp2px(context, 11);
                            desParams.leftMargin = dp2px(context, 12);
                            addView(titleText, desParams);
                        }

                        // Recreated with 17dp text; the params below size it to 110x36 dp.
                        initDownloadButton(260, 50, 17f);
                        LayoutParams smBtnParams =
                                new LayoutParams(dp2px(context, 110), dp2px(context, 36));
                        smBtnParams.topToTop = R.id.qy_card_view;
                        smBtnParams.bottomToBottom = R.id.qy_card_view;
                        smBtnParams.rightToRight = R.id.qy_card_view;
                        smBtnParams.rightMargin = dp2px(context, 20);
                        addView(downloadButton, smBtnParams);

                        // Layout developer info.
                        if (developerInfoText != null) {
                            LayoutParams disParams =
                                    new LayoutParams(dp2px(context, 280), LayoutParams.WRAP_CONTENT);

                            disParams.bottomToBottom = R.id.qy_card_view;
                            disParams.rightToLeft = R.id.qy_card_download_btn;
                            disParams.topToTop = R.id.qy_card_view;
                            disParams.rightMargin = dp2px(context, 10);

                            addView(developerInfoText, disParams);
                        }
                        break;

                    // These card types reuse the full column layout, without the load-more row.
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        layoutViews(false);
                        break;

                    default:
                        break;
                }
                // Runs after the layout switch, so it follows whichever button the chosen layout
                // has just created.
                updateAnimation(adModel.getBtnAnimation());
                break;

            // Interaction: full layout with the optional load-more entry.
            case 8:
                // Detaches every child first; adding a view that still has a parent makes
                // ViewGroup.addView throw IllegalStateException, and layoutViews adds the same
                // instances again.
                removeAllViews();
                layoutViews(true);
                // Uses the end-state button animation instead of the one used for status 4.
                updateAnimation(adModel.getEndBtnAnimation());
                break;
        }
    }

    @Override
    public void setListener(CardListener callback) {
        // onClick casts this to TrueViewLayout.CardOptions, so a listener of another type throws
        // ClassCastException on the first click.
        this.callback = callback;
    }

    @Override
    public void setVisibleState(boolean canLoadMore) {
        // Takes effect only at the next layoutViews call, so it must come before the status-8
        // rebuild for the load-more row to appear.
        this.canLoadMore = canLoadMore;
    }

    @Override
    public void onClick(View v) {
        // A load-more click goes to the hosting QyTrueViewActivity, found through the callback's
        // trueViewLayout, and calls loadMore with 2.
        if (v.getId() == R.id.qy_card_load_more) {
            String msg = "qy_card_load_more has been clicked___" + System.currentTimeMillis();
            QyTrueViewActivity activity =
                    (QyTrueViewActivity) TrueViewLayout.getCallback(((TrueViewLayout.CardOptions) callback).trueViewLayout);
            activity.loadMore(2);
        } else {
            // Clicks on the card itself, the icon or any other view count as graphic clicks.
            ClickArea creativeType = ClickArea.GRAPHIC;
            // A click on the download button is not a graphic click.
            if (v == downloadButton) {
                // findViewById checks whether developer info is currently attached. If it is, a
                // button click counts as a direct-action button click; otherwise it counts as a
                // plain button click.
                creativeType = findViewById(R.id.qy_card_app_developer_info) != null ?
                        ClickArea.DIRECT_ACTION_BTN : ClickArea.BUTTON;
            }
            // The click record carries the area type, the clicked view and that view's bounds, and
            // goes to the layout's onAdClick.
            ClickBean clickEvent = new ClickBean.ClickBeanBuilder()
                    .withCreativeType(creativeType)
                    .withView(v)
                    .withClickValue(CommonUtils.getViewBounds(v)).build();
            ((TrueViewLayout.CardOptions) callback).trueViewLayout.onAdClick(clickEvent);
        }
    }
}
