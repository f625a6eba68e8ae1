/*
 * Builds and runs a banner ad view. bind copies an AdOrder's fields, creates the close button,
 * main image, ad badge and optional download button, then lays them out with ConstraintLayout
 * rules picked by the QyBannerStyle ordinal. addActionView may then overlay a shake or slide hint
 * centred on the image, and the shake icon later glides onto a target spot that bind created.
 * dispatchTouchEvent captures the touch-down coordinates, so each click, whichever child received
 * it, becomes a ClickBean with click area, view bounds and touch points. dispatchEvent hands that
 * bean to a weakly held AdActionListener. setShowCloseButton must run before bind and
 * addActionView after it, because both depend on state that bind reads or creates.
 */
package ad.banner;

import app.ssp.dispatch.DownloadButtonPresenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.constraintlayout.widget.Guideline;

import ad.order.AdOrder;
import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.interaction.QySharkView;
import com.norvabex.sspsdk.component.interaction.SlideGuideView;
import com.norvabex.sspsdk.component.interaction.VisibilityAware;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdActionType;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.overlay.AdActionListener;
import com.norvabex.sspsdk.core.callback.ResultCallback;
import com.norvabex.sspsdk.overlay.FeedbackPopup;
import sdk.ad.roll.view.ClickBean;
import sdk.support.util.CommonUtils;
import sdk.support.util.ViewUtils;
import ssp.webview.dialog.DeveloperInfoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Banner ad view built on ConstraintLayout: main image, title, badges, download button and interaction hints.
 */
public class BannerView extends ConstraintLayout implements View.OnClickListener, ResultCallback<Integer> {
    /**
     * Read from the creative JSON's apkName key in bind, or an empty string when the key is
     * absent, since optString is used. It is passed to the download presenter together with the
     * click-through URL.
     */
    public String apkName;
    /**
     * App name from the order. In the ordinal 2 layout, bind overwrites it with a fixed label and
     * two spaces prefixed, so afterwards it holds the displayed text rather than the raw name.
     */
    public String brandName;
    /**
     * Set by bind. Its ordinal selects the layout branch and its image ratio sizes the main image,
     * so reordering QyBannerStyle constants changes which layout a style receives.
     */
    public QyBannerStyle style;

    /**
     * Title text. For the QYBANNER_TITLEIN style its visibility follows showInteraction / hideInteraction.
     */
    private TextView titleView = null;

    /**
     * Small ad logo placed over the image's top-left corner or the banner's bottom-left corner,
     * depending on the layout. It is created in every non-html bind but never added in the ordinal
     * 2, 3 and 5 layouts, which show text labels instead.
     */
    private ImageView badgeView = null;

    /**
     * Brand name text.
     */
    private TextView nameView = null;

    /**
     * App icon.
     */
    private QYNiceImageView iconView = null;

    /**
     * Download / action button, not created for an unknown action type.
     */
    private DownloadButtonView downloadButton = null;

    /**
     * Close button, opens the feedback popup.
     */
    private ImageView closeButton = null;

    /**
     * Extra view added in playable mode.
     */
    private View maskView = null;

    /**
     * Developer info tag, created only when the order carries app info.
     */
    private TextView tagView = null;

    /**
     * Target the shake icon animates to.
     */
    private View sharkTargetView = null;

    // Whether to display close ad positioning button
    private boolean showCloseButton = true;

    // Set from bind()
    public boolean clickable = false;

    // Main image view
    public View imageView = null;

    // Shake or slide interaction hint
    private VisibilityAware interactionView;
    // Text shown under the interaction hint
    private TextView actionTextView;
    /**
     * Download button constraints shared between bind and addDownloadButton. Each layout that
     * calls addDownloadButton assigns this field first, because addDownloadButton adds the button
     * with whatever params the field holds at that moment.
     */
    private ConstraintLayout.LayoutParams layoutParams;

    // Touch-down point relative to this view
    public float touchX = -999;
    public float touchY = -999;
    /**
     * The touchStart pair receives the same values as touchX and touchY on every ACTION_DOWN. Both
     * pairs stay at -999 until the first touch-down reaches this view.
     */
    public float touchStartX = -999;
    public float touchStartY = -999;

    // Touch-down point in screen coordinates
    public float rawTouchX = 0;
    /**
     * Both raw values start at 0 and are sent as the click position in each ClickBean.
     */
    public float rawTouchY = 0;

    /**
     * Render type from the order. The value html makes bind stop right after copying fields, so
     * for such creatives no child views or listeners exist.
     */
    public String creativeType;

    /**
     * URL loaded into the main image by createImageView, which bind calls only after this field is
     * set.
     */
    public String imageUrl;
    /**
     * Click-through URL, handed to the download presenter together with apkName.
     */
    public String downloadUrl;
    public String iconUrl;
    public String title;
    /**
     * Button title from the order. addActionView appends it after the fixed hint text in the
     * caption.
     */
    public String subTitle;
    /**
     * Held weakly so this view does not keep the listener alive. Once the listener is collected,
     * onResult and dispatchEvent drop their events silently.
     */
    public WeakReference<AdActionListener> listener;
    /**
     * Action type from the order. UNKNOWN means no download button is ever created.
     * DIRECT_DOWNLOAD leaves the button title unset and, in three layouts, adds the button hidden.
     */
    public AdActionType actionType;

    /**
     * Order stored by bind. addActionView, initTagView and the touch handling read it, so they
     * must not run before bind.
     */
    public AdOrder adData;

    /**
     * Only the context is set here; the view stays empty until bind is called.
     */
    public BannerView(@NonNull Context context) {
        super(context);
    }

    /**
     * Static accessor for the hint caption. It is null until addActionView creates it, and stays
     * null when that method returns early.
     */
    public static TextView getActionTextView(BannerView bannerView) {
        return bannerView.actionTextView;
    }

    /**
     * Moves and scales the shake icon onto the shake target view.
     */
    public static void animateSharkToTarget(BannerView bannerView) {
        // Layouts that never create a target leave the hint where it is, with its caption visible.
        // interactionView is cast without a null check, so this must run only after addActionView
        // has set it.
        if (bannerView.sharkTargetView != null) {
            View sharkView = (View) bannerView.interactionView;
            // Sizes and positions are read when this runs, so both views must already be laid out.
            // addActionView posts this call to run 2000 ms later.
            int width = sharkView.getWidth();
            int height = sharkView.getHeight();
            int targetWidth = bannerView.sharkTargetView.getWidth();
            int targetHeight = bannerView.sharkTargetView.getHeight();
            float fromX = sharkView.getLeft();
            float fromY = sharkView.getTop();
            float toX = bannerView.sharkTargetView.getLeft();
            float toY = bannerView.sharkTargetView.getTop();
            // The translations move the hint's centre onto the target's centre, and the scales
            // shrink it to the target size around the default centre pivot. Example: an 80×80 hint
            // at left 100, top 50 and a 27×27 target at left 300, top 200 give translationX 313.5
            // − 140 = 173.5, translationY 213.5 − 90 = 123.5 and scale 27 / 80 = 0.3375, animated
            // over one second.
            sharkView.animate().translationXBy(toX + targetWidth / 2.0F - (fromX + width / 2.0F))
                    .translationYBy(toY + targetHeight / 2.0F - (fromY + height / 2.0F))
                    .scaleX((float) targetWidth / width).scaleY((float) targetHeight / height)
                    .setDuration(1000L).start();
            TextView textView = bannerView.actionTextView;
            if (textView != null) {
                // INVISIBLE rather than GONE keeps the caption's space in the vertical chain, so
                // the icon's laid-out position does not change mid-animation.
                textView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns null before addActionView runs, or when it returned early.
     */
    public static VisibilityAware getInteractionView(BannerView bannerView) {
        return bannerView.interactionView;
    }

    /**
     * Null when the action type is UNKNOWN, before bind runs, or when bind stopped at the html
     * check.
     */
    public static DownloadButtonView getDownloadButton(BannerView bannerView) {
        return bannerView.downloadButton;
    }

    /**
     * Copies the order's fields and then, unless the render type is html, builds the children and
     * lays them out for the given style. Finally it installs a click or touch handler on
     * non-playable orders. Each call creates new child views and reassigns the view fields. The
     * close-button flag must be set beforehand, because it is read during layout. The clickable
     * argument is only stored.
     */
    @SuppressLint("Clickable((View) mInteractionView)ccessibility")
    public void bind(AdOrder adOrder, boolean clickable, QyBannerStyle style) {
        // The id must be set before any constraints are built, since the layouts anchor children
        // to qy_banner_view, which is this view itself.
        this.setId(R.id.qy_banner_view);
        this.adData = adOrder;
        this.style = style;
        this.clickable = clickable;

        // Fields are copied before the html check, so html banners still carry them.
        this.imageUrl = adOrder.getDeliverTypeUrl();
        this.creativeType = adOrder.getRenderType();
        this.subTitle = adOrder.getButtonTitle();
        this.brandName = adOrder.getAppName();
        this.iconUrl = adOrder.getAppIcon();
        this.downloadUrl = adOrder.getClickThroughUrl();
        this.actionType = adOrder.getAdTypeEnum();

        JSONObject creativeObj = adOrder.getCreativeObject();
        // optString yields an empty string for a missing key, so title and apkName are never null
        // after this step.
        this.title = creativeObj.optString("title");
        this.apkName = creativeObj.optString("apkName");

        if ("html".equals(creativeType)) {
            // html creatives are not laid out here
            return;
        }

        // The mask is added before every other child, so it sits lowest in drawing order. It
        // receives default layout params with no constraints and is reported by getClickableViews.
        if (adData.isPlayableOrder()) {
            maskView = new View(getContext());
            addView(maskView);
        }

        // 2. Closing button
        closeButton = new ImageView(getContext());
        closeButton.setId(R.id.qy_banner_close_icon);
        closeButton.setImageResource(R.drawable.qy_close_black);
        closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Clicks on this icon reach onClick, which opens the feedback popup instead of reporting a
        // click.
        closeButton.setOnClickListener(this);

        // 3. Display content
        createImageView();

        // 4. Ad logo
        badgeView = new ImageView(getContext());
        badgeView.setId(R.id.qy_ad_badge);
        badgeView.setImageResource(R.drawable.qy_ad_icon);
        badgeView.setScaleType(ImageView.ScaleType.FIT_XY);

        // UNKNOWN action types leave downloadButton null. Later code checks for null before use,
        // except in branches reached only for DIRECT_DOWNLOAD, where the button exists.
        if (!AdActionType.UNKNOWN.equals(actionType)) {
            downloadButton = new DownloadButtonView(getContext());
            downloadButton.setId(R.id.qy_banner_download_btn);
            downloadButton.setWidth(ViewUtils.dp2px(getContext(), 85f));
            downloadButton.setHeight(ViewUtils.dp2px(getContext(), 30f));
            downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            downloadButton.setBackgroundColor(0xFF0CC465);
            downloadButton.setTextColor(Color.WHITE);
            if (!adData.isPlayableOrder()) {
                // In playable mode the button gets no presenter and no click listener
                DownloadButtonPresenter presenter = new DownloadButtonPresenter(downloadButton, null);
                // Both values come from this bind call, so the presenter has to be built after the
                // fields are copied.
                presenter.setDownloadInfo(downloadUrl, apkName);
                downloadButton.setPresenter(presenter);
                downloadButton.setOnClickListener(this);
            }
            // Direct downloads keep the button's own default text; other types show the order's
            // button title.
            if (!AdActionType.DIRECT_DOWNLOAD.equals(actionType)) {
                downloadButton.setButtonTitle(adData.getButtonTitle());
            }
        }

        ConstraintLayout.LayoutParams params;
        // The layout is chosen by the style's position in QyBannerStyle
        switch (this.style.ordinal()) {
            // Full-bleed image with a white single-line title along its bottom edge. The title
            // leaves 60 dp on the right for a square shake target as tall as the title line.
            case 1:
                // add the picture
                params = new Constraints.LayoutParams(0, 0);
                params.topToTop = R.id.qy_banner_view;
                params.leftToLeft = R.id.qy_banner_view;
                params.rightToRight = R.id.qy_banner_view;
                params.bottomToBottom = R.id.qy_banner_view;
                // With width and height 0 and all four sides constrained, dimensionRatio makes the
                // image fill the banner at the style's ratio.
                params.dimensionRatio = getImageRatio();
                addView(imageView, params);
                // add title
                titleView = new TextView(getContext());
                titleView.setId(R.id.qy_banner_title);
                titleView.setText(title);
                titleView.setTextColor(0xFFFFFFFF);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ViewUtils.sp2px(getContext(), 16));
                titleView.getPaint().setFakeBoldText(true);
                titleView.setSingleLine();
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                params = new Constraints.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftToLeft = R.id.qy_banner_core;
                params.rightToRight = R.id.qy_banner_core;
                params.bottomToBottom = R.id.qy_banner_core;
                params.leftMargin = ViewUtils.dp2px(getContext(), 12);
                params.rightMargin = ViewUtils.dp2px(getContext(), 60);
                params.bottomMargin = ViewUtils.dp2px(getContext(), 7);
                addView(titleView, params);

                // add shaking target layout
                sharkTargetView = new View(getContext());
                sharkTargetView.setId(R.id.qy_banner_shark_target_icon);
                params = new ConstraintLayout.LayoutParams(0, 0);
                // Size 0×0 with a 1:1 ratio and top and bottom tied to the title makes the target
                // a square as tall as the title line, 12 dp from the image's right edge.
                params.dimensionRatio = "1:1";
                params.topToTop = R.id.qy_banner_title;
                params.bottomToBottom = R.id.qy_banner_title;
                params.rightToRight = R.id.qy_banner_core;
                params.rightMargin = ViewUtils.dp2px(getContext(), 12);
                addView(sharkTargetView, params);

                // add ad tag
                params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topToTop = R.id.qy_banner_core;
                params.leftToLeft = R.id.qy_banner_core;
                params.topMargin = ViewUtils.dp2px(getContext(), 3);
                params.leftMargin = ViewUtils.dp2px(getContext(), 5);
                addView(badgeView, params);

                // add close button
                if (showCloseButton) {
                    params = new Constraints.LayoutParams(ViewUtils.dp2px(getContext(), 15), ViewUtils.dp2px(getContext(), 15));
                    params.topToTop = R.id.qy_banner_core;
                    params.rightToRight = R.id.qy_banner_core;
                    params.topMargin = ViewUtils.dp2px(getContext(), 5);
                    params.rightMargin = ViewUtils.dp2px(getContext(), 5);
                    addView(closeButton, params);
                }
                // add download button
                if (AdActionType.DIRECT_DOWNLOAD.equals(actionType)) {
                    downloadButton.setVisibility(GONE);
                    addView(downloadButton);
                }

                break;
            // Image inset 12 dp at the top and sides. Below it, title and brand name fill the left
            // 60% of the width, with the download and close buttons on the right.
            case 2:
                initTagView();
                params = new Constraints.LayoutParams(0, 0);
                params.leftToLeft = R.id.qy_banner_view;
                params.rightToRight = R.id.qy_banner_view;
                params.topToTop = R.id.qy_banner_view;
                params.topMargin = ViewUtils.dp2px(getContext(), 12);
                params.leftMargin = ViewUtils.dp2px(getContext(), 12);
                params.rightMargin = ViewUtils.dp2px(getContext(), 12);
                params.dimensionRatio = getImageRatio();
                addView(imageView, params);

                sharkTargetView = new View(getContext());
                sharkTargetView.setId(R.id.qy_banner_shark_target_icon);
                params = new ConstraintLayout.LayoutParams(ViewUtils.dp2px(getContext(), 27), ViewUtils.dp2px(getContext(), 27));
                params.bottomToBottom = R.id.qy_banner_core;
                params.rightToRight = R.id.qy_banner_core;
                params.rightMargin = ViewUtils.dp2px(getContext(), 14);
                params.bottomMargin = ViewUtils.dp2px(getContext(), 14);
                addView(sharkTargetView, params);

                // tagView exists only when initTagView found app info. Here it spans the image's
                // top edge.
                if (null != tagView) {
                    params = new Constraints.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topToTop = R.id.qy_banner_core;
                    params.rightToRight = R.id.qy_banner_core;
                    params.leftToLeft = R.id.qy_banner_core;
                    addView(tagView, params);
                }

                // Vertical guideline at 60% of the width, where the title and brand name end.
                View guideLine = new Guideline(getContext());
                guideLine.setId(R.id.qy_banner_title_btn_guideline_v);
                params = new Constraints.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightToRight = params.leftToLeft = R.id.parent;
                params.guidePercent = 0.6f;
                params.orientation = ConstraintLayout.LayoutParams.VERTICAL;
                addView(guideLine, params);
                // add title
                titleView = new TextView(getContext());
                titleView.setId(R.id.qy_banner_title);
                titleView.setText(title);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ViewUtils.sp2px(getContext(), 14));
                titleView.getPaint().setFakeBoldText(true);
                titleView.setSingleLine();
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setVisibility(WebViewUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

                params = new Constraints.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topToBottom = R.id.qy_banner_core;
                params.startToStart = R.id.qy_banner_core;
                params.endToStart = R.id.qy_banner_title_btn_guideline_v;
                params.topMargin = ViewUtils.dp2px(getContext(), 7);
                addView(titleView, params);

                // add brand name
                nameView = new TextView(getContext());
                nameView.setId(R.id.qy_banner_name);
                // 增加是广告的说明
                brandName = "广告" + "  " + brandName;
                nameView.setText(brandName);
                nameView.setTextColor(Color.GRAY);
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ViewUtils.sp2px(getContext(), 12));
                nameView.getPaint().setFakeBoldText(true);
                nameView.setSingleLine();
                nameView.setEllipsize(TextUtils.TruncateAt.END);

                params = new Constraints.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.startToStart = R.id.qy_banner_core;
                params.topToBottom = R.id.qy_banner_title;
                params.bottomToBottom = R.id.qy_banner_view;
                params.rightToLeft = R.id.qy_banner_title_btn_guideline_v;
                // goneTopMargin replaces the 2 dp top margin when the title is GONE because it was
                // empty. The name then sits 7 dp below the image, where the title would have been.
                params.goneTopMargin = ViewUtils.dp2px(getContext(), 7);
                params.topMargin = ViewUtils.dp2px(getContext(), 2);
                params.bottomMargin = ViewUtils.dp2px(getContext(), 7);
                addView(nameView, params);

                // add close button
                if (showCloseButton) {
                    params = new Constraints.LayoutParams(ViewUtils.dp2px(getContext(), 15), ViewUtils.dp2px(getContext(), 15));

                    params.topToBottom = R.id.qy_banner_core;
                    params.bottomToBottom = R.id.qy_banner_view;
                    params.rightToRight = R.id.qy_banner_view;
                    params.rightMargin = ViewUtils.dp2px(getContext(), 10);
                    addView(closeButton, params);
                }
                // add download button
                layoutParams = new Constraints.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topToBottom = R.id.qy_banner_core;
                layoutParams.bottomToBottom = R.id.qy_banner_view;
                if (showCloseButton) {
                    layoutParams.rightToLeft = R.id.qy_banner_close_icon;
                } else {
                    layoutParams.rightToRight = R.id.qy_banner_view;
                }

                layoutParams.rightMargin = ViewUtils.dp2px(getContext(), 10);
                addDownloadButton();

                break;
            case 3:
                // Header row of icon and title above the image. Below the image come a badge
                // label, the brand name, the download button and the close button.
                initTagView();
                // add icon
                iconView = new QYNiceImageView(getContext());
                iconView.setId(R.id.qy_banner_icon);
                iconView.setImageUrl(iconUrl);
                iconView.setRounded(true);
                iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // An empty icon URL hides the icon. The title's goneLeftMargin of 12 dp then
                // places the title where the icon would have started.
                iconView.setVisibility(WebViewUtils.isEmpty(iconUrl) ? View.GONE : View.VISIBLE);

                int size = ViewUtils.dp2px(getContext(), 36);
                ConstraintLayout.LayoutParams iconParam = new ConstraintLayout.LayoutParams(size, size);
                iconParam.topToTop = R.id.qy_banner_view;
                iconParam.bottomToTop = R.id.qy_banner_core;
                iconParam.leftToLeft = R.id.qy_banner_view;

                iconParam.leftMargin = ViewUtils.dp2px(getContext(), 12);
                iconParam.topMargin = ViewUtils.dp2px(getContext(), 10);
                iconParam.bottomMargin = ViewUtils.dp2px(getContext(), 10);
                addView(iconView, iconParam);

                // add title
                titleView = new TextView(getContext());
                titleView.setId(R.id.qy_banner_title);
                titleView.setText(title);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ViewUtils.sp2px(getContext(), 14));
                titleView.getPaint().setFakeBoldText(true);
                titleView.setSingleLine();
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setVisibility(WebViewUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

                ConstraintLayout.LayoutParams titleParam = new Constraints.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleParam.topToTop = R.id.qy_banner_view;
                titleParam.bottomToTop = R.id.qy_banner_core;
                titleParam.startToEnd = R.id.qy_banner_icon;
                titleParam.endToEnd = R.id.qy_banner_view;

                titleParam.leftMargin = ViewUtils.dp2px(getContext(), 8);
                titleParam.rightMargin = ViewUtils.dp2px(getContext(), 74);
                titleParam.goneLeftMargin = ViewUtils.dp2px(getContext(), 12);
                addView(titleView, titleParam);

                // titleParam is reused for the image and later for the target and tag. Each reuse
                // assigns a new LayoutParams object, so views added earlier keep their own. The
                // image's top margin leaves a 56 dp header row, or none when icon and title are
                // both GONE.
                titleParam = new Constraints.LayoutParams(0, 0);
                titleParam.dimensionRatio = getImageRatio();
                titleParam.leftToLeft = R.id.qy_banner_view;
                titleParam.rightToRight = R.id.qy_banner_view;
                titleParam.topToTop = R.id.qy_banner_view;
                // move the image up when both title and icon are hidden
                titleParam.topMargin = ViewUtils.dp2px(getContext(), (iconView.getVisibility() == View.GONE
                        && titleView.getVisibility() == View.GONE) ? 0 : 56);
                addView(imageView, titleParam);

                sharkTargetView = new View(getContext());
                sharkTargetView.setId(R.id.qy_banner_shark_target_icon);
                titleParam = new ConstraintLayout.LayoutParams(ViewUtils.dp2px(getContext(), 27), ViewUtils.dp2px(getContext(), 27));
                titleParam.bottomToBottom = R.id.qy_banner_core;
                titleParam.rightToRight = R.id.qy_banner_core;
                titleParam.rightMargin = ViewUtils.dp2px(getContext(), 14);
                titleParam.bottomMargin = ViewUtils.dp2px(getContext(), 14);
                addView(sharkTargetView, titleParam);

                // Only with app info; the tag then lies across the top of the image.
                if (null != tagView) {
                    titleParam = new Constraints.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    titleParam.topToTop = R.id.qy_banner_core;
                    titleParam.rightToRight = R.id.qy_banner_core;
                    titleParam.leftToRight = R.id.qy_banner_core;
                    addView(tagView, titleParam);
                }

                // Fixed label text at the bottom-left; its id anchors the brand name's left edge.
                TextView badgeText = new TextView(getContext());
                badgeText.setText("广告");
                badgeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ViewUtils.sp2px(getContext(), 12));
                badgeText.setId(R.id.qy_ad_badge_text);
                badgeText.setTextColor(0xFF6D7380);
                badgeText.getPaint().setFakeBoldText(true);
                ConstraintLayout.LayoutParams badgeParam = new Constraints.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                badgeParam.topToBottom = R.id.qy_banner_core;
                badgeParam.bottomToBottom = R.id.qy_banner_view;
                badgeParam.leftToLeft = R.id.qy_banner_view;
                badgeParam.leftMargin = ViewUtils.dp2px(getContext(), 12);
                addView(badgeText, badgeParam);

                // add brand title
                nameView = new TextView(getContext());
                nameView.setId(R.id.qy_banner_name);
                nameView.setText(brandName);
                nameView.setTextColor(0xFF6D7380);
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ViewUtils.sp2px(getContext(), 12));
                nameView.getPaint().setFakeBoldText(true);
                nameView.setSingleLine();
                nameView.setEllipsize(TextUtils.TruncateAt.END);
                // An empty brand name is hidden, while the fixed label to its left stays.
                nameView.setVisibility(WebViewUtils.isEmpty(brandName) ? View.GONE : View.VISIBLE);

                badgeParam = new Constraints.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                badgeParam.leftToRight = R.id.qy_ad_badge_text;
                badgeParam.rightToLeft = R.id.qy_banner_download_btn;
                badgeParam.topToBottom = R.id.qy_banner_core;
                badgeParam.bottomToBottom = R.id.qy_banner_view;

                badgeParam.leftMargin = ViewUtils.dp2px(getContext(), 9);
                badgeParam.goneLeftMargin = ViewUtils.dp2px(getContext(), 12);
                addView(nameView, badgeParam);

                // add close button
                if (showCloseButton) {
                    ConstraintLayout.LayoutParams closeParam = new Constraints.LayoutParams(ViewUtils.dp2px(getContext(), 15), ViewUtils.dp2px(getContext(), 15));
                    closeParam.topToBottom = R.id.qy_banner_core;
                    closeParam.bottomToBottom = R.id.qy_banner_view;

                    closeParam.rightToRight = R.id.qy_banner_view;
                    closeParam.rightMargin = ViewUtils.dp2px(getContext(), 10);
                    addView(closeButton, closeParam);
                }

                // add download button
                layoutParams = new Constraints.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topToBottom = R.id.qy_banner_core;
                layoutParams.bottomToBottom = R.id.qy_banner_view;
                if (showCloseButton) {
                    layoutParams.rightToLeft = R.id.qy_banner_close_icon;
                } else {
                    layoutParams.rightToRight = R.id.qy_banner_view;
                }

                layoutParams.topMargin = ViewUtils.dp2px(getContext(), 8);
                layoutParams.bottomMargin = ViewUtils.dp2px(getContext(), 8);
                layoutParams.rightMargin = ViewUtils.dp2px(getContext(), 10);
                addDownloadButton();

                break;
            // Two sub-layouts chosen by the order's template type. banner_pic is a full image with
            // badge and close icon. Any other value gives a compact row of a 100×50 dp image, a
            // two-line title and a 70×36 dp button.
            case 4:
                if (TextUtils.equals("banner_pic", adData.getTemplateType())) {
                    // add image
                    params = new ConstraintLayout.LayoutParams(0, 0);
                    params.topToTop = R.id.qy_banner_view;
                    params.leftToLeft = R.id.qy_banner_view;
                    params.rightToRight = R.id.qy_banner_view;
                    params.bottomToBottom = R.id.qy_banner_view;
                    params.dimensionRatio = getImageRatio();
                    addView(imageView, params);

                    // add ad tag
                    params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftToLeft = R.id.qy_banner_core;
                    params.topToTop = R.id.qy_banner_core;
                    params.topMargin = ViewUtils.dp2px(getContext(), 5);
                    params.leftMargin = ViewUtils.dp2px(getContext(), 5);
                    addView(badgeView, params);

                    // add close button
                    if (showCloseButton) {
                        params = new Constraints.LayoutParams(ViewUtils.dp2px(getContext(), 15), ViewUtils.dp2px(getContext(), 15));
                        params.topToTop = R.id.qy_banner_core;
                        params.rightToRight = R.id.qy_banner_core;
                        params.rightMargin = ViewUtils.dp2px(getContext(), 5);
                        params.topMargin = ViewUtils.dp2px(getContext(), 5);
                        addView(closeButton, params);
                    }

                    // add download button
                    if (AdActionType.DIRECT_DOWNLOAD.equals(actionType)) {
                        downloadButton.setVisibility(GONE);
                        addView(downloadButton);
                    }
                } else {
                    // Shared 5 dp spacing for every gap in the compact row.
                    int padding = ViewUtils.dp2px(getContext(), 5);
                    titleView = new TextView(getContext());
                    titleView.setId(R.id.qy_banner_title);
                    titleView.setText(title);
                    titleView.setTextColor(Color.BLACK);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ViewUtils.sp2px(getContext(), 14));
                    titleView.getPaint().setFakeBoldText(true);
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    titleView.setLines(2);
                    // INVISIBLE keeps an empty title in the layout, so the button, which starts at
                    // the title's end, is still positioned against it.
                    titleView.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);
                    // add image
                    params = new Constraints.LayoutParams(ViewUtils.dp2px(getContext(), 100), ViewUtils.dp2px(getContext(), 50));
                    params.bottomToBottom = R.id.qy_banner_view;
                    params.topToTop = R.id.qy_banner_view;
                    params.startToStart = R.id.qy_banner_view;
                    params.leftMargin = padding;
                    params.bottomMargin = padding;
                    params.topMargin = padding;
                    addView(imageView, params);
                    // add cta
                    layoutParams = new Constraints.LayoutParams(ViewUtils.dp2px(getContext(), 70), ViewUtils.dp2px(getContext(), 36));
                    layoutParams.topToTop = R.id.qy_banner_view;
                    layoutParams.bottomToBottom = R.id.qy_banner_view;
                    layoutParams.endToEnd = R.id.qy_banner_view;
                    // The title's end and the button's start point at each other, forming a
                    // horizontal chain between the image and the banner's right edge.
                    layoutParams.startToEnd = R.id.qy_banner_title;
                    layoutParams.topMargin = padding;
                    layoutParams.bottomMargin = padding;
                    layoutParams.leftMargin = padding;
                    layoutParams.rightMargin = ViewUtils.dp2px(getContext(), 18);

                    addDownloadButton();
                    // add title
                    params = new Constraints.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topToTop = R.id.qy_banner_view;
                    params.bottomToBottom = R.id.qy_banner_view;
                    params.startToEnd = R.id.qy_banner_core;
                    params.endToStart = R.id.qy_banner_download_btn;
                    params.rightMargin = padding;
                    params.leftMargin = padding;
                    params.topMargin = padding;
                    params.bottomMargin = padding;
                    addView(titleView, params);
                    // add ad tag
                    params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.startToStart = R.id.qy_banner_view;
                    params.bottomToBottom = R.id.qy_banner_view;
                    // The badge goes to the banner's bottom-left corner, over the image's corner.
                    addView(badgeView, params);

                    // add close button
                    if (showCloseButton) {
                        params = new Constraints.LayoutParams(ViewUtils.dp2px(getContext(), 15), ViewUtils.dp2px(getContext(), 15));
                        params.topToTop = R.id.qy_banner_view;
                        params.rightToRight = R.id.qy_banner_view;
                        params.rightMargin = padding;
                        params.topMargin = padding;
                        addView(closeButton, params);
                    }
                }

                break;
            // Vertical stack: a rounded image, up to two title lines, a label built from the DSP
            // name, then a 198×49 dp download button and, when app info exists, the developer info
            // tag.
            case 5:
                initTagView();
                // add image, chained above the title
                params = new ConstraintLayout.LayoutParams(0, 0);
                params.topToTop = R.id.qy_banner_view;
                params.leftToLeft = R.id.qy_banner_view;
                params.rightToRight = R.id.qy_banner_view;
                params.bottomToTop = R.id.qy_banner_title;
                // The image heads a packed vertical chain through title, label and button. A
                // verticalBias of 0 pins the packed group to the top of the banner instead of
                // centring it.
                params.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
                params.verticalBias = 0.0f;
                params.dimensionRatio = getImageRatio();
                ViewUtils.setRoundCorner(imageView, 8f);
                addView(imageView, params);

                // add title
                titleView = new TextView(getContext());
                titleView.setId(R.id.qy_banner_title);
                titleView.setText(title);
                titleView.setTextColor(Color.WHITE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ViewUtils.sp2px(getContext(), 16));
                titleView.getPaint().setFakeBoldText(true);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setMaxLines(2);
                titleView.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);
                params = new Constraints.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topToBottom = R.id.qy_banner_core;
                params.bottomToTop = R.id.qy_ad_badge_text;
                params.rightToRight = R.id.qy_banner_core;
                params.leftToLeft = R.id.qy_banner_core;
                params.topMargin = ViewUtils.dp2px(getContext(), 8);
                addView(titleView, params);

                // add ad label
                TextView adLabelView = new TextView(getContext());
                adLabelView.setText(adData.getDspName() + "广告");
                adLabelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ViewUtils.sp2px(getContext(), 14));
                adLabelView.setId(R.id.qy_ad_badge_text);
                adLabelView.setTextColor(0xAAFFFFFF);
                adLabelView.getPaint().setFakeBoldText(true);
                params = new Constraints.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topToBottom = R.id.qy_banner_title;
                params.bottomToTop = R.id.qy_banner_download_btn;
                params.leftToLeft = R.id.qy_banner_core;
                params.rightToRight = R.id.qy_banner_core;
                params.topMargin = ViewUtils.dp2px(getContext(), 2);
                addView(adLabelView, params);

                // Without a download button the chain ends at the label, and both the tag and the
                // button are skipped.
                if (!AdActionType.UNKNOWN.equals(actionType)) {
                    if (tagView != null) {
                        params = new Constraints.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.topToBottom = R.id.qy_banner_download_btn;
                        params.rightToRight = R.id.qy_banner_core;
                        params.leftToLeft = R.id.qy_banner_core;
                        params.bottomToBottom = R.id.qy_banner_view;
                        params.topMargin = 8;
                        params.bottomMargin = 8;
                        addView(tagView, params);
                    }
                    // add download button
                    layoutParams = new Constraints.LayoutParams(ViewUtils.dp2px(getContext(), 198), ViewUtils.dp2px(getContext(), 49));
                    layoutParams.topToBottom = R.id.qy_ad_badge_text;
                    if (adData.hasAppInfo()) {
                        // With app info the button's bottom anchors to the
                        // qy_card_app_developer_info id rather than the banner bottom, continuing
                        // the chain below the button.
                        layoutParams.bottomToTop = R.id.qy_card_app_developer_info;
                    } else {
                        layoutParams.bottomToBottom = R.id.qy_banner_view;
                    }
                    layoutParams.endToEnd = R.id.qy_banner_core;
                    layoutParams.startToStart = R.id.qy_banner_core;
                    layoutParams.topMargin = ViewUtils.dp2px(getContext(), 30);
                    if (downloadButton != null) {
                        // A corner radius of half the 49 dp height gives the button fully rounded
                        // ends.
                        downloadButton.setCornerRadius(ViewUtils.dp2px(getContext(), 49) / 2);
                        downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        addView(downloadButton, layoutParams);
                    }
                }

                break;
            // Same image, badge and close icon as the ordinal 1 layout, but without a title. The
            // 27 dp shake target sits 14 dp inside the image's bottom-right corner.
            default:
                // add image
                params = new ConstraintLayout.LayoutParams(0, 0);
                params.topToTop = R.id.qy_banner_view;
                params.leftToLeft = R.id.qy_banner_view;
                params.rightToRight = R.id.qy_banner_view;
                params.bottomToBottom = R.id.qy_banner_view;
                params.dimensionRatio = getImageRatio();
                addView(imageView, params);

                sharkTargetView = new View(getContext());
                sharkTargetView.setId(R.id.qy_banner_shark_target_icon);
                params = new ConstraintLayout.LayoutParams(ViewUtils.dp2px(getContext(), 27), ViewUtils.dp2px(getContext(), 27));
                params.bottomToBottom = R.id.qy_banner_core;
                params.rightToRight = R.id.qy_banner_core;
                params.rightMargin = ViewUtils.dp2px(getContext(), 14);
                params.bottomMargin = ViewUtils.dp2px(getContext(), 14);
                addView(sharkTargetView, params);

                // Add ad tag
                params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topToTop = R.id.qy_banner_core;
                params.leftToLeft = R.id.qy_banner_core;
                params.topMargin = ViewUtils.dp2px(getContext(), 5);
                params.leftMargin = ViewUtils.dp2px(getContext(), 5);
                addView(badgeView, params);

                // Add close button
                if (showCloseButton) {
                    params = new Constraints.LayoutParams(ViewUtils.dp2px(getContext(), 15), ViewUtils.dp2px(getContext(), 15));
                    params.topToTop = R.id.qy_banner_core;
                    params.rightToRight = R.id.qy_banner_core;
                    params.topMargin = ViewUtils.dp2px(getContext(), 5);
                    params.rightMargin = ViewUtils.dp2px(getContext(), 5);
                    addView(closeButton, params);
                }

                // Add download button
                if (AdActionType.DIRECT_DOWNLOAD.equals(actionType)) {
                    downloadButton.setVisibility(GONE);
                    addView(downloadButton);
                }

                break;
        }

        // Playable orders get no listener on the banner itself, and their download button has none
        // either.
        if (!adData.isPlayableOrder()) {
            // Interaction type 7 reacts on touch instead of click
            if (adData.getActionType() == 7) {
                // The listener consumes every event that reaches the banner itself, because
                // returning true keeps the rest of the gesture coming here. Only ACTION_UP fires
                // onClick, so a drag that ends on the banner counts as a click. Children with
                // their own click listeners, such as the close icon, consume their events before
                // this listener sees them.
                setOnTouchListener(new OnTouchListener() {
                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (view.getId() == R.id.qy_banner_view) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                onClick(view);
                            }
                            return true;
                        }
                        return false;
                    }
                });
            } else {
                // Other interaction types use a plain click routed through onClick.
                setOnClickListener(this);
            }
        }
    }

    /**
     * Image load result from the main image, registered in createImageView. The Integer is unboxed
     * and forwarded to the listener's onOverlayAction while the listener is still alive.
     */
    @Override
    public void onResult(Integer integer) {
        int value = integer;
        if (listener != null) {
            AdActionListener action = listener.get();
            if (action != null) {
                action.onOverlayAction(value);
            }
        }
    }

    /**
     * Wraps the listener in a WeakReference, so the caller must keep its own strong reference or
     * events stop arriving.
     */
    public void setListener(@NonNull AdActionListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Read only while bind lays out the children, so a change made afterwards takes effect only at
     * the next bind.
     */
    public void setShowCloseButton(boolean show) {
        showCloseButton = show;
    }

    /**
     * Creates the main image with the qy_banner_core id that the layouts and addActionView anchor
     * to. It must run after imageUrl is set and before the layout switch.
     */
    public void createImageView() {
        imageView = new QYNiceImageView(getContext());
        imageView.setId(R.id.qy_banner_core);
        ((QYNiceImageView) imageView).setImageLoadListener(this);
        ((QYNiceImageView) imageView).setImageUrl(imageUrl);
        ((QYNiceImageView) imageView).setScaleType(ImageView.ScaleType.FIT_CENTER);

    }

    /**
     * Developer info tag, built only when the order carries app info.
     */
    private void initTagView() {
        // Without app info, tagView keeps its previous value, which is null on a first bind, and
        // the layouts skip adding it.
        if (adData.hasAppInfo()) {
            tagView = DeveloperInfoView.buildView(getContext(), adData.getAppInfo());
            tagView.setGravity(Gravity.CENTER);

            tagView.setTextColor(Color.WHITE);
            tagView.setBackgroundResource(R.color.qy_text_color_black_40alpha);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        }

    }

    /**
     * Removes the children only; fields such as downloadButton, tagView and interactionView still
     * reference the removed views.
     */
    public void clearViews() {
        removeAllViews();
    }

    /**
     * Overlays an interaction hint, with a caption below it, centred on the main image.
     * Interaction type 4 gets a shake icon that later moves onto the shake target; type 7 gets a
     * slide guide that hides itself after five seconds. The hint anchors to qy_banner_core, so
     * bind must have created the image first. The full detail page, strip and title-button styles,
     * and every other interaction type, get no hint and leave actionTextView null.
     */
    @SuppressLint("SetTextI18n")
    public void addActionView() {
        int interactionType = adData.getActionType();
        if (QyBannerStyle.QYBANNER_FULL_DETAIL_PAGE.equals(style)
                || QyBannerStyle.QYBANNER_STRIP.equals(style)
                || QyBannerStyle.QYBANNER_TITLEBUTTON.equals(style)) {
            return;
        }

        if (interactionType != 4 && interactionType != 7) {
            return;
        }

        actionTextView = new TextView(getContext());
        // Both branches overwrite width and height; MATCH_PARENT is only the starting value.
        ConstraintLayout.LayoutParams Params = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (interactionType == 4) {
            final QySharkView sharkView = new QySharkView(getContext());
            sharkView.setImageResource(R.drawable.qy_shark);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(sharkView.getResources().getColor(R.color.qy_text_color_black_60alpha));
            sharkView.setBackground(drawable);
            // The shake hint starts as soon as it is created; showInteraction and hideInteraction
            // toggle it later.
            sharkView.onVisible();
            // define shaking callback
            sharkView.setCallback(new ShakeInteractionHandler(this));
            interactionView = sharkView;

            Params.width = ViewUtils.dp2px(getContext(), 80);
            Params.height = ViewUtils.dp2px(getContext(), 80);
            Params.dimensionRatio = "1:1";

            // After 2000 ms the icon glides to the shake target and the caption becomes invisible.
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateSharkToTarget(BannerView.this);
                }
            }, 2000);
            actionTextView.setText("摇一摇 " + subTitle);
        } else {// slide screen
            Params.width = ViewUtils.dp2px(getContext(), 250);
            Params.height = ViewUtils.dp2px(getContext(), 85);
            SlideGuideView slideView = new SlideGuideView(getContext(), null, 0);
            slideView.onVisible();
            interactionView = slideView;
            // After 5000 ms the slide guide is stopped, and both guide and caption become GONE.
            // This branch has no target animation.
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (interactionView != null) {
                        interactionView.onInvisible();
                        ((SlideGuideView) interactionView).setVisibility(GONE);
                    }
                    if (actionTextView != null) {
                        actionTextView.setVisibility(GONE);
                    }
                }
            }, 5000);
            actionTextView.setText("滑动屏幕 " + subTitle);
        }
        if (null == interactionView) {
            return;
        }

        View interactionViewRaw = (View) interactionView;
        interactionViewRaw.setId(R.id.qy_banner_action_icon);
        // Icon and caption form a packed vertical chain from the image's top to its bottom. The
        // pair is therefore centred on the image as a group, and the left and right anchors centre
        // it horizontally.
        Params.rightToRight = R.id.qy_banner_core;
        Params.leftToLeft = R.id.qy_banner_core;
        Params.topToTop = R.id.qy_banner_core;
        Params.bottomToTop = R.id.qy_banner_action_title;
        Params.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;

        addView((View) interactionView, Params);

        actionTextView.setId(R.id.qy_banner_action_title);
        actionTextView.setSingleLine();
        actionTextView.setTextColor(Color.WHITE);
        actionTextView.getPaint().setFakeBoldText(true);
        // A 3 px blur with zero offset draws an outline-like shadow around the white caption text.
        actionTextView.setShadowLayer(3.0f, 0, 0, getResources().getColor(R.color.qy_trueview_dw_btn_color));
        actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        ConstraintLayout.LayoutParams textParam = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParam.rightToRight = R.id.qy_banner_core;
        textParam.leftToLeft = R.id.qy_banner_core;
        textParam.topToBottom = R.id.qy_banner_action_icon;
        textParam.bottomToBottom = R.id.qy_banner_core;
        textParam.setMargins(0, ViewUtils.dp2px(getContext(), 7), 0, 0);

        addView(actionTextView, textParam);
    }

    /**
     * Adds downloadButton with the current layoutParams field. Does nothing for UNKNOWN action
     * types or when no button exists.
     */
    private void addDownloadButton() {
        // No download button for an unknown action type
        if (AdActionType.UNKNOWN.equals(actionType)) {
            return;
        }

        if (downloadButton != null) {
            this.addView(downloadButton, layoutParams);
        }
    }

    /**
     * Forwards the download state to the button. The progress value is applied only for status 1
     * and ignored otherwise. Without a button the call does nothing.
     */
    public void updateDownloadProgress(int downloadStatus, int progress) {
        if (null == downloadButton) {
            return;
        }
        downloadButton.setStatus(downloadStatus);
        if (downloadStatus == 1) {
            downloadButton.setProgress(progress);
        }
    }

    /**
     * Ratio string from the bound style, used as the ConstraintLayout dimensionRatio of the main
     * image. bind must have set style first.
     */
    public String getImageRatio() {
        return style.getImageRadio();
    }

    /**
     * The banner itself is always first, followed by the image, the playable mask and the download
     * button when it is VISIBLE. A hidden direct-download button is therefore left out.
     */
    public List<View> getClickableViews() {
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(this);
        if (imageView != null) {
            clickableViews.add(imageView);
        }
        if (maskView != null) {
            clickableViews.add(maskView);
        }
        if (downloadButton != null && downloadButton.getVisibility() == View.VISIBLE) {
            clickableViews.add(downloadButton);
        }
        return clickableViews;
    }

    /**
     * At most one entry: the download button when it exists and is VISIBLE; otherwise the list is
     * empty.
     */
    public List<View> getDownloadClickViews() {
        List<View> clickableViews = new ArrayList<>();
        if (downloadButton != null && downloadButton.getVisibility() == View.VISIBLE) {
            clickableViews.add(downloadButton);
        }
        return clickableViews;
    }

    /**
     * Affects only the title in the TITLEIN style and a shake hint; a slide guide is left alone.
     */
    public void showInteraction() {

        if (titleView != null && style == QyBannerStyle.QYBANNER_TITLEIN) {
            titleView.setVisibility(View.VISIBLE);
        }

        if (interactionView instanceof QySharkView) {
            ((View) interactionView).setVisibility(VISIBLE);
            interactionView.onVisible();
        }

    }

    /**
     * Mirror of showInteraction: the TITLEIN title becomes GONE, and a shake hint is stopped
     * before it is hidden.
     */
    public void hideInteraction() {
        if (titleView != null && style == QyBannerStyle.QYBANNER_TITLEIN) {
            titleView.setVisibility(View.GONE);
        }

        if (interactionView instanceof QySharkView) {
            interactionView.onInvisible();
            ((View) interactionView).setVisibility(GONE);
        }
    }

    /**
     * Has no visible effect in layouts that never attach the badge, although the view exists after
     * any non-html bind.
     */
    public void hideBadge() {
        if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the touch-down on its way down the view tree, before any child handles it, so
        // onClick has coordinates even when a child was tapped. The relative values are in this
        // view's space and the raw values in screen space. Other actions leave them unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = ev.getX();
            touchY = ev.getY();
            touchStartX = ev.getX();
            touchStartY = ev.getY();
            rawTouchX = ev.getRawX();
            rawTouchY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Close-icon clicks open the feedback popup and report a NEGATIVE event only after a reason is
     * picked. All other clicks build a ClickBean from the last touch-down and send it immediately.
     */
    @Override
    public void onClick(final View v) {
        if (v == closeButton) {
            /* Prompt feedback is displayed when the close button is clicked. */
            new FeedbackPopup(getContext()).setCallback(new FeedbackPopup.FeedbackCallback2() {
                @Override
                public void onFeedbackSelected(int reason, String desc) {
                    ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                            .withCreativeType(ClickArea.NEGATIVE)
                            .build();
                    dispatchEvent(clickBean);
                }
            }).show(closeButton);
        } else {
            ClickArea clickArea;
            if (v == downloadButton) {
                // initTagView runs only in the ordinal 2, 3 and 5 layouts. When a developer info
                // tag exists, the reported area changes from BUTTON to DIRECT_ACTION_BTN.
                clickArea = (tagView == null) ? ClickArea.BUTTON : ClickArea.DIRECT_ACTION_BTN;
            } else {
                clickArea = getClickType(v);
            }

            // The bounds are those of the clicked view, which may be a child rather than this
            // banner.
            ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                    .withCreativeType(clickArea)
                    .withView(v)
                    .withClickValue(CommonUtils.getViewBounds(v))
                    .withPosition(rawTouchX, rawTouchY)
                    .withTouchPoints(touchX, touchY, touchStartX, touchStartY)
                    .build();

            // Whenever a button exists, its click mode and page URL are attached to every
            // non-close click, including clicks on the image or the banner.
            if (null != downloadButton) {
                clickBean.setClickMode(downloadButton.getClickMode());
                clickBean.setPageUrl(downloadButton.getPageUrl());
            }

            dispatchEvent(clickBean);
        }
    }

    /**
     * Always GRAPHIC here. The method is public and non-final, so a subclass can map views to
     * other areas.
     */
    public ClickArea getClickType(View view) {
        return ClickArea.GRAPHIC;
    }

    /**
     * Drops the event when no listener was set or the listener has been garbage-collected.
     */
    public void dispatchEvent(@NonNull ClickBean clickBean) {
        if (listener == null) {
            return;
        }
        AdActionListener listener = this.listener.get();
        if (null == listener) {
            return;
        }
        listener.onAdEvent(clickBean);
    }
}
