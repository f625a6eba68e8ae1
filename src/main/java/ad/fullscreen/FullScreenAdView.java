/*
 * Builds the creative and its controls in a constraint layout and shows it full screen inside a
 * non-cancelable dialog. The constructor calls createCreative, which starts loading the creative
 * and reports one result through loadCallback. showInDialog later calls layoutViews, which sizes
 * the creative from aspectRatio, adds the badge, close, volume, title, button and developer views,
 * and binds the whole view to the controller. Every dismissal runs the dismiss listener, which
 * clears the views and tells the controller the ad closed. Touches go to the controller before
 * normal dispatch.
 */
package ad.fullscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.ssp.dispatch.DownloadButtonPresenter;
import ad.order.AdOrder;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.constant.AdActionType;
import com.norvabex.sspsdk.core.callback.LoadCallback;
import com.norvabex.sspsdk.core.callback.ResultCallback;
import ssp.webview.dialog.DeveloperInfoView;
import sdk.support.util.AppLifecycle;
import sdk.support.util.Logger;
import sdk.support.util.ViewUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class FullScreenAdView extends ConstraintLayout implements View.OnClickListener {
    public final AdOrder adData;
    public final LoadCallback<Boolean> loadCallback;
    private AlertDialog dialog;
    public final FullScreenAdController listener;
    public final QyAdSlot adSlot;
    /**
     * 创意视图
     */
    public View creativeView;
    public DownloadButtonView downloadButton;
    /**
     * 结果是否已回调
     */
    public final AtomicBoolean resultReported = new AtomicBoolean(false);

    /**
     * Width divided by height of the creative; the default 0.5625 is 9:16 portrait. It is read
     * when layoutViews runs at show time, so a ratio set by a load callback before showing decides
     * the creative size.
     */
    public volatile float aspectRatio = 0.5625f;

    public FullScreenAdView(Context context, AdOrder adData, QyAdSlot adSlot, FullScreenAdController listener, LoadCallback<Boolean> loadCallback) {
        super(context);
        this.adData = adData;
        this.loadCallback = loadCallback;
        this.listener = listener;
        this.adSlot = adSlot;
        createCreative();
    }

    /**
     * 显示
     */
    @SuppressLint("ResourceAsColor")
    public void showInDialog(Activity context) {
        try {
            // 创建dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    context,
                    R.style.Theme_AppCompat_Dialog);
            // Cancelable false, together with setCanceledOnTouchOutside(false) below, means
            // neither the back key nor an outside touch closes the dialog. It closes only through
            // the close icon or dismissDialog.
            dialog = builder.setCancelable(false).create();
            // 设置透明背景
            Window window = dialog.getWindow();
            // With no window the dialog cannot be styled, so nothing is shown and the controller
            // gets an error.
            if (window == null) {
                listener.onError("dialog's window is null");
                return;
            }
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setWindowAnimations(R.style.qy_full_screen_dialog_animation);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Laying out here, at show time rather than in the constructor, lets the ratio from
            // the finished load size the creative.
            layoutViews();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    listener.reportImpression();
                }
            });
            // Any dismissal, including one from the close icon, first runs dismissDialog to remove
            // the views and then tells the controller the ad closed.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissDialog();
                    listener.close();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            boolean show = false;
            // The dialog is shown only when the activity exists and is not finishing. From API 17,
            // where isDestroyed is available, it must also not be destroyed. Otherwise the
            // controller receives an error.
            if (context != null && !context.isFinishing()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    show = !context.isDestroyed();
                } else {
                    show = true;
                }
            }
            if (show) {
                // 显示dialog
                dialog.show();
            } else {
                listener.onError("activity is Finishing");
            }
            // Set after show because the alert dialog installs its own layout when it is first
            // created during show. That layout would replace a content view set earlier.
            dialog.setContentView(this);
        } catch (Throwable e) {
            // Any throwable in these steps, including one from show, is logged and its message
            // passed to the controller as an error.
            Logger.logError("ssp_full_screen", "show error.", e);
            listener.onError(e.getMessage());
        }
    }

    /**
     * 创建图片创意
     */
    public void createCreative() {
        QYNiceImageView imageView = new QYNiceImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageLoadListener(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // Result code 1 means the image loaded: its aspect ratio is kept for layout and
                // success is reported. Any other code reports error 9 with that code appended.
                // compareAndSet lets only the first result reach loadCallback.
                int resultCode = (int) result;
                if (resultCode == 1) {
                    aspectRatio = imageView.getAspectRatio();
                    if (resultReported.compareAndSet(false, true)) {
                        loadCallback.onSuccess(Boolean.TRUE);
                    }
                } else if (resultReported.compareAndSet(false, true)) {
                    loadCallback.onError(9, "image download error:" + resultCode);
                }
            }
        });
        imageView.setImageUrl(adData.getDeliverTypeUrl());
        creativeView = imageView;
        // The badge, close icon, title and button constraints all refer to this id.
        imageView.setId(R.id.qy_full_screen_main_creative);
    }

    /**
     * 布局SDK 预设的元素
     */
    @SuppressLint("SetTextI18n")
    public void layoutViews() {
        // The creative must fit a box of 87.2% of screen width by 70% of screen height. For a 1080
        // by 1920 screen at ratio 0.5625, the box is 941.76 by 1344. Full width would need a
        // height of 941.76 / 0.5625 = 1674.24, so the height is capped at 1344 and the width
        // becomes round(1344 × 0.5625) = 756.
        float maxWidthInPixel = ViewUtils.getScreenWidth(getContext()) * 0.872f;
        float maxHeightInPixel = ViewUtils.getScreenHeight(getContext()) * 0.7f;
        setLayoutParams(new ConstraintLayout.LayoutParams(
                ViewUtils.getScreenWidth(getContext()),
                ViewUtils.getDisplayHeight(getContext())));
        // 最大宽度和最大高度计算出来需要填充的真实宽度和高度
        float heightTmp = maxWidthInPixel / aspectRatio;
        float height1InPixel = Math.min(heightTmp, maxHeightInPixel);
        int creativeHeight = Math.round(height1InPixel * aspectRatio);
        int creativeWidth = Math.round(height1InPixel);
        // 创意部分
        LayoutParams mainLp = new LayoutParams(creativeHeight, creativeWidth);
        mainLp.bottomMargin = ViewUtils.dp2px(getContext(), 12);
        // 创意横向居中
        mainLp.leftToLeft = ConstraintSet.PARENT_ID;
        mainLp.rightToRight = ConstraintSet.PARENT_ID;
        // 固定在广告的纵向中间位置
        mainLp.topToTop = ConstraintSet.PARENT_ID;
        mainLp.bottomToTop = R.id.qy_full_screen_ad_button;
        // Creative and button form a packed vertical chain, with the creative's bottom tied to the
        // button's top and back. The pair sits centred vertically with the 12dp margin between
        // them.
        mainLp.verticalChainStyle = LayoutParams.CHAIN_PACKED;
        addView(creativeView, mainLp);
        ViewUtils.setRoundCorner(creativeView, ViewUtils.dp2px(getContext(), 6));
        // 创建广告标签
        if (adData.getCreativeObject().optBoolean("needAdBadge", true)) {
            TextView videoUserHint = new TextView(getContext());
            videoUserHint.setId(R.id.qy_full_screen_ad_badge);
            videoUserHint.setText(adData.getDspName() + "广告");
            videoUserHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            videoUserHint.setTextColor(Color.WHITE);
            LayoutParams videoUserHintLp =
                    new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT
                    );
            videoUserHintLp.leftToLeft = R.id.qy_full_screen_main_creative;
            videoUserHintLp.topToTop = R.id.qy_full_screen_main_creative;
            videoUserHintLp.setMargins(ViewUtils.dp2px(getContext(), 10), ViewUtils.dp2px(getContext(), 7), 0, 0);
            addView(videoUserHint, videoUserHintLp);
            videoUserHint.setShadowLayer(4.0f, 0, 0, 0x6601050D);
        }
        // 创建关闭按钮
        ImageView closeIcon = new ImageView(getContext());
        closeIcon.setId(R.id.qy_full_screen_ad_close_icon);
        closeIcon.setImageResource(R.drawable.qy_base_close_36_icon);
        closeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeIcon.setOnClickListener(this);
        LayoutParams iconLp = new LayoutParams(ViewUtils.dp2px(getContext(), 24), ViewUtils.dp2px(getContext(), 24));
        iconLp.topToTop = R.id.qy_full_screen_main_creative;
        iconLp.rightToRight = R.id.qy_full_screen_main_creative;
        iconLp.setMargins(0, ViewUtils.dp2px(getContext(), 12), ViewUtils.dp2px(getContext(), 12), 0);
        addView(closeIcon, iconLp);
        // 创建音频按钮
        ImageView volumeIcon = new ImageView(getContext());
        volumeIcon.setId(R.id.qy_full_screen_ad_video_volume);
        volumeIcon.setImageResource(R.drawable.qy_ic_player_mute);
        volumeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        volumeIcon.setOnClickListener(this);
        // Hidden here; the video subclass shows it when playback resumes.
        volumeIcon.setVisibility(View.GONE);
        LayoutParams volumeIconLp = new LayoutParams(ViewUtils.dp2px(getContext(), 24), ViewUtils.dp2px(getContext(), 24));
        volumeIconLp.rightToRight = R.id.qy_full_screen_ad_close_icon;
        volumeIconLp.bottomToBottom = R.id.qy_full_screen_main_creative;
        volumeIconLp.bottomMargin = ViewUtils.dp2px(getContext(), 12);
        addView(volumeIcon, volumeIconLp);
        // 创建标题栏
        TextView titleView = new TextView(getContext());
        titleView.setId(R.id.qy_full_screen_ad_title);
        titleView.setText(adData.getCreativeObject().optString("title"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        titleView.setTextColor(Color.WHITE);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setMaxEms(20);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setPadding(ViewUtils.dp2px(getContext(), 12), ViewUtils.dp2px(getContext(), 12), 0, 0);
        titleView.setBackgroundResource(R.drawable.qy_button_gradient_white_bg);
        // A width of 0 with both left and right constraints stretches the 44dp title strip across
        // the creative's bottom edge.
        LayoutParams titleLp = new LayoutParams(0, ViewUtils.dp2px(getContext(), 44));
        titleLp.bottomToBottom = R.id.qy_full_screen_main_creative;
        titleLp.rightToRight = R.id.qy_full_screen_main_creative;
        titleLp.leftToLeft = R.id.qy_full_screen_main_creative;
        addView(titleView, titleLp);
        // 内部按钮
        downloadButton = new DownloadButtonView(AppLifecycle.getContext());
        downloadButton.setId(R.id.qy_full_screen_ad_button);
        // Orders with app info always show 立即下载; the others show the order's own button title.
        downloadButton.setButtonTitle(adData.hasAppInfo() ? "立即下载" : adData.getButtonTitle());
        downloadButton.setTextColor(0xff00c465);
        downloadButton.setProgressColor(0xff00c465);
        downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        downloadButton.setBackgroundColor(0xfff0fff0);
        downloadButton.setProgressBackgroundColor(0xffe2f8ed);
        downloadButton.setCornerRadius(ViewUtils.dp2px(getContext(), 6));
        downloadButton.setHeight(ViewUtils.dp2px(getContext(), 36));
        // The button is given the same width as the creative.
        downloadButton.setWidth(creativeHeight);
        // 如果是直接下载需要进行包名的绑定
        if (AdActionType.DIRECT_DOWNLOAD.equals(adData.getAdTypeEnum())) {
            DownloadButtonPresenter presenter = new DownloadButtonPresenter(downloadButton, null);
            presenter.setDownloadInfo(adData.getClickThroughUrl(),
                    adData.getCreativeObject().optString("apkName"));
            downloadButton.setPresenter(presenter);
        }
        LayoutParams buttonLp = new LayoutParams(creativeHeight, LayoutParams.WRAP_CONTENT);
        buttonLp.bottomToBottom = ConstraintSet.PARENT_ID;
        buttonLp.leftToLeft = ConstraintSet.PARENT_ID;
        buttonLp.rightToRight = ConstraintSet.PARENT_ID;
        // 固定在广告的底边
        buttonLp.topToBottom = R.id.qy_full_screen_main_creative;
        buttonLp.verticalChainStyle = LayoutParams.CHAIN_PACKED;
        addView(downloadButton, buttonLp);
        // 创建底部开发者
        if (adData.hasAppInfo()) {
            TextView developerView = DeveloperInfoView.buildView(getContext(), adData.getAppInfo());
            developerView.setTextColor(getResources().getColor(R.color.qy_text_color_white_60alpha));
            developerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f);
            LayoutParams developerLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            developerLp.rightToRight = ConstraintSet.PARENT_ID;
            developerLp.leftToLeft = ConstraintSet.PARENT_ID;
            developerLp.bottomToBottom = ConstraintSet.PARENT_ID;
            // This margin is in raw pixels, unlike the dp2px values used elsewhere in the layout.
            developerLp.bottomMargin = 20;
            addView(developerView, developerLp);
        }
        // Called last, so the controller is bound to a view whose children all exist.
        listener.bindView(this);
    }

    /**
     * 关闭Dialog
     */
    public void dismissDialog() {
        // Reached directly from destroy and again from the dismiss listener. Removing views from
        // an already emptied layout changes nothing more.
        if (dialog != null) {
            dialog.dismiss();
        }
        removeAllViews();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The controller records every touch before the children handle it, including touches a
        // child consumes.
        listener.recordTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is handled here. Dismissing runs the dismiss listener set in
        // showInDialog.
        if (v.getId() == R.id.qy_full_screen_ad_close_icon) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
