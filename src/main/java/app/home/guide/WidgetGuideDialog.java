/*
 * Shows a full-width, dimmed pop-up that invites the user to add a home-screen widget, and reports
 * its show and click events. The constructor fills the layout from the pop info and the current
 * area, wires the two buttons, and installs the dialog's own show and dismiss listeners. Because
 * those listener slots are taken, callers register theirs through setOnShowListener2 and
 * setOnDismissListener2, which handleShow and notifyDismiss forward to. The big button runs
 * onConfirm and then dismisses; for rain widget pop types it either requests a pinned widget or,
 * where pinning is unsupported, opens the widget introduction. The guide audio lives in a single
 * player field, and each new playback releases and replaces it.
 */
package app.home.guide;

import statistics.EventBuilder;
import statistics.StatisticsService;
import app.util.AppContext;
import app.util.CommandDispatcher;
import app.util.DensityUtil;
import app.util.ScreenUtil;
import app.util.StringUtils;
import app.util.WindowUtils;
import app.voice.audio.AudioPlayer;
import app.storage.FileUtils2;
import app.service.proxy.MainServiceHelper;
import app.widget.util.WidgetProviderHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.BrandUtil;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.homepage.bean.DTOHomePopInfo;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.widget.remote.WidgetAddManager;

public class WidgetGuideDialog extends Dialog {

    /**
     * Caller's dismiss callback, set through setOnDismissListener2 and called from notifyDismiss,
     * because the constructor already uses the dialog's own dismiss listener.
     */
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;
    /**
     * Player for the guide voice; the field holds at most one player, since playAnimation releases
     * the previous one before creating the next.
     */
    private AudioPlayer guideAnimator;

    public WidgetGuideDialog(Context context,
                             final String pageName, DTOHomePopInfo.DTOPopInfo popInfo) {
        super(context, R.style.dialog);
        // With an invalid context or invalid pop info the constructor returns right after super.
        // The layout, button handlers, listeners and window settings below are then not applied.
        if (!AppContext.isValidContext(context)) {
            return;
        }
        if (!DTOBaseModel.isValidate(popInfo)) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_widget_guide, null);
        View containerView = view.findViewById(com.zalbevan.zy.R.id.ll_container);
        ImageView topIcon = view.findViewById(R.id.iv_top);
        TextView contentView = view.findViewById(R.id.tv_home_pop_info_content);
        TextView bigButton = view.findViewById(R.id.tv_home_pop_info_big_btn);
        TextView smallButton = view.findViewById(R.id.tv_home_pop_info_little_btn);
        ImageView locateIcon = view.findViewById(R.id.iv_locate);
        TextView areaNameTv = view.findViewById(R.id.tv_area);
        // 部分平台下调整容器顶部间距与顶部图高度
        if (TQPlatform.isAlphaPlatform() || TQPlatform.isBetaPlatform() || TQPlatform.isGammaPlatform() || TQPlatform.isDeltaPlatform()
                || TQPlatform.isEpsilonPlatform() || TQPlatform.isZetaPlatform() || TQPlatform.isEtaPlatform() || TQPlatform.isThetaPlatform()) {
            // The top margin and icon height change only when the views' params are RelativeLayout
            // params; with any other params type these adjustments are skipped.
            if (containerView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
                layoutParams.topMargin = DensityUtil.dpToPx(context, 80.0F);
                containerView.setLayoutParams(layoutParams);
            }
            if (topIcon.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topIcon.getLayoutParams();
                layoutParams.height = DensityUtil.dpToPx(context, 146.0F);
                topIcon.setLayoutParams(layoutParams);
            }
        }

        // Area row: the locate icon and the name are both hidden when there is no current area or
        // its displayed full name is empty. Otherwise the name is shown, and the icon appears only
        // if the area is a located one.
        DBMenuArea currentArea = AreaModel.getInstance().getCurrentArea();
        if (currentArea == null) {
            locateIcon.setVisibility(View.GONE);
            areaNameTv.setVisibility(View.GONE);
        } else {
            String name = currentArea.getDisplayedFullAreaName();
            if (TextUtils.isEmpty(name)) {
                locateIcon.setVisibility(View.GONE);
                areaNameTv.setVisibility(View.GONE);

            } else {
                locateIcon.setVisibility(currentArea.isLocation() ? View.VISIBLE : View.GONE);
                areaNameTv.setVisibility(View.VISIBLE);
                areaNameTv.setText(name);
            }
        }
        // Each view gets its text or click handler only if findViewById found it in the inflated
        // layout.
        if (contentView != null) {
            contentView.setText(popInfo.getContent());
        }
        if (bigButton != null) {
            bigButton.setText(popInfo.getBigBtnTxt());
            bigButton.setOnClickListener(v -> onBigButtonClick(pageName, popInfo, v));
        }
        if (smallButton != null) {
            smallButton.setText(popInfo.getSmallBtnTxt());
            smallButton.setOnClickListener(v -> onSmallButtonClick(v));
        }

        setContentView(view);
        setCanceledOnTouchOutside(true);
        // The show and dismiss events go through these internal listeners. Calling
        // setOnShowListener or setOnDismissListener from outside would replace them and skip show
        // tracking, so callers use the 2-suffixed setters.
        setOnShowListener(dialog -> handleShow(context, popInfo, pageName, dialog));
        setOnDismissListener(dialog -> notifyDismiss(dialog));


        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window spans the full screen width with a 0.7 dim behind it, and the modified
        // attributes are written back through setAttributes.
        lp.width = ScreenUtil.getScreenWidth(context);
        lp.dimAmount = 0.7f;
        window.setAttributes(lp);
    }

    private void handleShow(Context context, DTOHomePopInfo.DTOPopInfo popInfo, String pageName, DialogInterface dialog) {
        // The notch adjustment applies only when both the brand check and the per-context notch
        // check pass.
        if (BrandUtil.isNotchBrand() && WindowUtils.hasNotch(context)) {
            WindowUtils.applyNotch(this, -1);
        }
        // recordShow runs before getShowCount, so the value sent with the show event is read after
        // this display has been recorded.
        PopShowCounter.recordShow();
        trackShow(popInfo.getPopType(), pageName, PopShowCounter.getShowCount());

        // The caller's show listener runs last, after the notch handling and show tracking.
        if (showListener != null) {
            showListener.onShow(dialog);
        }
    }

    /**
     * 去添加小组件
     *
     * @param context  上下文
     * @param pageName 浮窗所在页面
     */
    private void addWidget(Context context, String pageName, String widgetType) {
        // When pinning is supported, an unrecognised widget type falls back to the 4x2 clock
        // widget, and the guide voice plays from the pin request's callback. Otherwise the widget
        // introduction opens and the same audio plays at once.
        if (WidgetAddManager.isPinSupported(context)) {
            if (!WidgetProviderHelper.isKnownWidgetType(widgetType)) {
                widgetType = "Widget4x2Clock";
            }
            WidgetAddManager.requestPinWidgetWithListener(context, widgetType, pageName, true, true, () -> playGuideVoice(context));
        } else {
            MainServiceHelper.openWidgetIntroduction(context);
            playAnimation(context, "float_window_add_widget_guide.mp3");
        }
    }

    /**
     * 确定按钮被点击
     *
     * @param pageName 浮窗所在页面
     * @param popInfo  弹窗信息
     */
    private void onConfirm(String pageName, DTOHomePopInfo.DTOPopInfo popInfo) {
        if (getContext() == null) {
            return;
        }
        // An empty pop type returns before tracking, so no confirm click is reported and no toast
        // is shown.
        if (!StringUtils.isNotEmpty(popInfo.getPopType())) {
            return;
        }
        // Only the four rain widget pop types add a widget; any other non-empty pop type goes
        // straight to click tracking and the optional toast.
        switch (popInfo.getPopType()) {
            case "hourlyRainWidget":
            case "noRainWidget":
            case "realtimeRainWidget":
            case "dailyRainWidget":
                addWidget(getContext(), pageName, popInfo.getWidgetType());
                break;
        }
        trackConfirmClick(popInfo.getPopType(), pageName);
        if (StringUtils.isNotEmpty(popInfo.getToast())) {
            CommandDispatcher.showToast(popInfo.getToast());
        }
    }


    /**
     * 面板展示播放讲解音频
     *
     * @param context 上下文
     */
    private void playGuideVoice(Context context) {
        MainServiceHelper.openWidgetIntroduction(context);
        playAnimation(context, "float_window_add_widget_guide.mp3");
    }


    /**
     * 确定按钮被点击
     *
     * @param pageName 浮窗所在页面
     * @param popInfo  弹窗信息
     * @param view     点击的view
     */
    private void onBigButtonClick(String pageName, DTOHomePopInfo.DTOPopInfo popInfo, View view) {
        // Confirm runs before dismiss, so the widget request, tracking and toast are all started
        // while the dialog is still showing.
        onConfirm(pageName, popInfo);
        dismiss();
    }

    /**
     * 关闭按钮被点击
     *
     * @param view 被点击的view
     */
    private void onSmallButtonClick(View view) {
        dismiss();
    }

    private void notifyDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    private void trackOpenFloatingWindow() {
        StatisticsService.send(new EventBuilder()
                .setEvent("open")
                .setPage("floatingWindow")
                .setElement("permission")
        );
    }

    private void trackConfirmClick(String popType, String pageName) {
        StatisticsService.send(new EventBuilder()
                .setEvent("click")
                .setPage("permissionDialog")
                .setPageName(pageName)
                .setElement("confirm")
                .setPopType(popType)
        );
    }

    /**
     * The show count is sent as the event value in string form, so the third display sends "3".
     */
    private void trackShow(String popType, String pageName, int showCount) {
        StatisticsService.send(new EventBuilder()
                .setEvent("show")
                .setPage("permissionDialog")
                .setPageName(pageName)
                .setPopType(popType)
                .setValue(String.valueOf(showCount))
        );
    }

    /**
     * 面板展示播放讲解音频
     *
     * @param context 上下文
     */
    private void playAnimation(Context context, String assetName) {
        // Returns without touching the current player when there is no context or the asset name
        // is empty.
        if (context == null || !StringUtils.isNotEmpty(assetName)) {
            return;
        }
        // 释放旧的播放器
        if (guideAnimator != null) {
            // The old player is released rather than reused, so the field only ever refers to the
            // newest player.
            guideAnimator.release();
            guideAnimator = null;
        }
        // 新播放器
        guideAnimator = new AudioPlayer();
        guideAnimator.prepareFromAsset(FileUtils2.getAssetFileDescriptor(context, assetName));
        guideAnimator.start();
    }

    /**
     * 释放讲解播放器
     */
    private void releaseAnimator() {
        // Unlike playAnimation, this stops the player before releasing it, then clears the field
        // so a later playAnimation starts from nothing.
        if (guideAnimator != null) {
            guideAnimator.stop();
            guideAnimator.release();
            guideAnimator = null;
        }
    }

    /**
     * Replaces any earlier caller listener. It fires after every dismissal, including one caused
     * by a touch outside the dialog.
     */
    public void setOnDismissListener2(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnShowListener2(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }
}
