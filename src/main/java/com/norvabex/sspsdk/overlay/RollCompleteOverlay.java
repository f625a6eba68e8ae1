/*
 * Shows the end-of-roll overlay: the ad title, an optional icon and a 100×30 dp action button. The
 * button is a DownloadButtonView driven by a DownloadButtonPresenter when the app can be
 * downloaded; otherwise it is a styled TextView with the given text. Touches on the button area,
 * icon or title become a ClickBean that goes to the OverlayListener. Expected order: construct,
 * setClickListener, then updateContent; until a listener is set, touches are consumed and nothing
 * is reported.
 */
package com.norvabex.sspsdk.overlay;

import com.norvabex.sspsdk.event.overlay.OverlayListener;

import app.ssp.dispatch.DownloadButtonPresenter;
import sdk.ad.roll.view.ClickBean;
import sdk.support.util.CommonUtils;
import sdk.support.util.ViewUtils;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ClickArea;

/**
 * 贴片播放完成覆盖层.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RollCompleteOverlay extends LinearLayout implements View.OnTouchListener {
    private LinearLayout buttonContainer;
    private QYNiceImageView iconView;
    private TextView nameView;

    /**
     * This is assigned only in the download branch of updateContent; onTouch copies its click mode
     * and page url into each ClickBean when it is present.
     */
    private DownloadButtonView downloadButton;
    private OverlayListener clickListener;

    public RollCompleteOverlay(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        View.inflate(context, R.layout.qy_layout_roll_ad_complete_overlay, this);
        iconView = findViewById(R.id.qy_roll_ad_player_complete_overlay_icon);
        nameView = findViewById(R.id.qy_roll_ad_player_complete_overlay_name);
        buttonContainer = findViewById(R.id.qy_roll_ad_player_complete_overlay_btn);
    }

    public void setClickListener(OverlayListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * This can be called more than once: each call clears the button container and builds a new
     * button, and it sets the touch listeners again.
     */
    public void updateContent(boolean canDownload,
                              String title, String pkgName, String appDownloadUrl,
                              String iconUrl, String btnText) {

        // 显示title
        nameView.setText(title);

        // 显示ICON
        if (!WebViewUtils.isEmpty(iconUrl)) {
            iconView.setImageUrl(iconUrl);
            iconView.setImageVisible(true);
        }

        Context context = getContext();
        // 显示按钮
        int buttonWidth = ViewUtils.dp2px(context, 100f);
        int buttonHeight = ViewUtils.dp2px(context, 30f);
        // Clearing first means that repeated calls replace the button instead of adding more
        // buttons.
        buttonContainer.removeAllViews();
        if (canDownload) {
            downloadButton = new DownloadButtonView(context);

            downloadButton.setWidth(buttonWidth);
            downloadButton.setHeight(buttonHeight);
            DownloadButtonPresenter btnPresenter = new DownloadButtonPresenter(downloadButton, null);
            // The presenter gets the download url and package name, and the button is bound to the
            // presenter so it can act on them.
            btnPresenter.setDownloadInfo(appDownloadUrl, pkgName);
            downloadButton.setPresenter(btnPresenter);

            buttonContainer.addView(downloadButton, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        } else {
            TextView btnView = new TextView(context);

            // View.setBackground only exists from API 16; older devices get a flat background
            // color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.qy_player_button_corners_bg));
            } else {
                btnView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.qy_button_bg));
            }
            btnView.setTextColor(ContextCompat.getColor(getContext(), R.color.qy_player_btn_text_color));
            btnView.setText(btnText);
            btnView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            btnView.setGravity(Gravity.CENTER);

            buttonContainer.addView(btnView, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
        }
        this.invalidate();

        // All three areas share this handler; onTouch tells them apart by comparing the view with
        // buttonContainer.
        buttonContainer.setOnTouchListener(this);
        iconView.setOnTouchListener(this);
        nameView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (clickListener == null) {
            return true;
        }

        // Only ACTION_DOWN is reported, so each touch gesture produces at most one event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The button container is reported as LAYER_BUTTON; the icon and title are both
            // reported as LAYER_GRAPHIC.
            ClickArea type = view.equals(buttonContainer) ? ClickArea.LAYER_BUTTON
                    : ClickArea.LAYER_GRAPHIC;
            // The click value is the touched view's bounds. The position uses raw screen
            // coordinates, not coordinates relative to the view.
            ClickBean clickBean = new ClickBean.ClickBeanBuilder().withCreativeType(type)
                    .withView(view)
                    .withClickValue(CommonUtils.getViewBounds(view))
                    .withPosition(event.getRawX(), event.getRawY()).build();
            if (downloadButton != null) {
                clickBean.setClickMode(downloadButton.getClickMode());
                clickBean.setPageUrl(downloadButton.getPageUrl());
            }
            clickListener.onOverlayEvent(clickBean);
        }

        // Returning true consumes every event, so these views' own touch and click handling does
        // not run.
        return true;
    }

}
