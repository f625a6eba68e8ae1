/*
 * A feedback popup anchored to a view: the constructor inflates a fixed 330×110 dp focusable
 * PopupWindow and registers this object as the click listener on both feedback items. show() dims
 * the host window, measures the content and places the popup below or above the anchor. A click on
 * either item closes the popup, shows a toast and reports the item's text to the FeedbackCallback2
 * set through setCallback().
 */
package com.norvabex.sspsdk.overlay;

import ssp.common.ToastHelper;
import sdk.support.util.Logger;
import sdk.support.util.ViewUtils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.webview.WebViewUtils;

/**
 * 反馈弹框的浮窗，回调用户选择的反馈项。
 */
public class FeedbackPopup implements View.OnClickListener {
    private PopupWindow popupWindow;
    private int popupWidth;
    private int popupHeight;
    private Context context;

    private FeedbackCallback2 callback;

    public FeedbackPopup(Context context) {
        this.context = context;
        // The sizes are fixed pixel values, never WRAP_CONTENT, so show() always measures the
        // content with EXACTLY specs at these sizes.
        popupWidth = ViewUtils.dp2px(context, 310 + 10 + 10);
        popupHeight = ViewUtils.dp2px(context, 50 + 50 + 10);

        View contentView = LayoutInflater.from(context).inflate(R.layout.qy_layout_feedback_popup_window, null);
        // The last argument makes the popup focusable, so it takes touch and key input while it is
        // shown.
        popupWindow = new PopupWindow(contentView, popupWidth, popupHeight, true);

        popupWindow.setContentView(contentView);

        // 设置各个控件的点击响应
        TextView item1 = contentView.findViewById(R.id.qy_feedback_item1);
        TextView item2 = contentView.findViewById(R.id.qy_feedback_item2);
        // Both items share this listener, so onClick() tells them apart only by the clicked view's
        // text.
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
    }

    public FeedbackPopup setCallback(@NonNull FeedbackCallback2 callback) {
        this.callback = callback;
        return this;
    }

    public void show(View anchor) {
        // 设置背景颜色变暗
        WebViewUtils.setWindowAlpha(0.3f, anchor.getContext());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WebViewUtils.setWindowAlpha(1.0f, anchor.getContext());
            }
        });

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        //判断按钮位于屏幕中的位置
        View contentView = popupWindow.getContentView();

        int width = popupWindow.getWidth();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(width),
                width == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED
                        : View.MeasureSpec.EXACTLY);
        int height = popupWindow.getHeight();
        int heightSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(height),
                height == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED
                        : View.MeasureSpec.EXACTLY);
        // The content is measured before it is shown, so getMeasuredWidth/Height are valid when
        // the offsets are computed.
        contentView.measure(widthSpec, heightSpec);
        // If the anchor's top lies below two thirds of the display height, for example 1500 px on
        // a 2000 px screen (0.75), the popup opens above the anchor; otherwise it opens below.
        if (((float) location[1] / (float) ViewUtils.getDisplayHeight(anchor.getContext())
                > 0.66)) {
            //右边起与屏幕第一行平齐，上方留出按钮空间
            int xOffset = -popupWindow.getContentView().getMeasuredWidth() + anchor.getWidth();
            // Moving up by the popup height plus the anchor height puts the popup's bottom edge on
            // the anchor's top edge.
            int yOffset = -(popupWindow.getContentView().getMeasuredHeight() + anchor.getHeight());
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, xOffset, yOffset, Gravity.CENTER);
        } else {
            //右边起从按钮下一行开始显示弹窗
            int xOffset = -popupWindow.getContentView().getMeasuredWidth() + anchor.getWidth();
            int yOffset = 0;
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, xOffset, yOffset, Gravity.CENTER);
        }
    }

    @Override
    public void onClick(View v) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            ToastHelper.showAsync(context,
                    "");
        }
        // The callback runs even when the popup was already closed; a missing callback is skipped
        // without error.
        if (callback != null) {
            try {
                // Every selection reports the same id, 10000, so receivers can only tell the items
                // apart by the text.
                int id = 10000;
                // The cast holds because only the two TextView items are registered with this
                // listener.
                String text = ((TextView) v).getText().toString();
                callback.onFeedbackSelected(id, text);
            } catch (Exception e) {
                Logger.logError("", "ssp_feedback_view", e);
            }

        }
    }

    /**
     * 广告反馈方法接口
     */
    public interface FeedbackCallback2 {
        /**
         * 广告反馈状态
         *
         * @param feedbackId          反馈id
         * @param feedbackDescription 反馈描述
         */
        void onFeedbackSelected(int feedbackId, String feedbackDescription);
    }

}
