package com.norvabex.sspsdk.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.constant.ClickArea;

import ad.order.AdOrder;
import sdk.ad.roll.view.ClickBean;
import sdk.support.util.CommonUtils;
import sdk.support.util.ViewUtils;

/**
 * Asked when the user wants to leave a rewarded video before the reward: continue watching, cancel
 * (the dialog closes and the video goes on), or, when enabled, watch another ad for the reward. The
 * ad's name is shown and can be clicked.
 */
public class QYExitDialog extends Dialog {

    /**
     * What was chosen; the listener dispatches on the ordinal.
     */
    public enum ClickEvent {
        CONTINUE,
        CANCEL,
        LOAD_MORE,
        AD_CLICK
    }

    public interface OnEventListener {
        void onEvent(QYExitDialog dialog, ClickEvent clickEvent, ClickBean clickBean);
    }

    private static final String DEFAULT_MESSAGE = "观看完整视频可获得奖励，确定要退出吗？";

    private final Activity activity;
    private AdOrder adOrder;
    private boolean exitEnabled;
    private String exitData;
    private OnEventListener listener;

    public QYExitDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
    }

    public void setAdOrder(AdOrder adOrder) {
        this.adOrder = adOrder;
    }

    /**
     * Whether the dialog offers another ad for the reward.
     */
    public void setExitEnabled(boolean exitEnabled) {
        this.exitEnabled = exitEnabled;
    }

    /**
     * The question shown; empty keeps the default one.
     */
    public void setExitData(String exitData) {
        this.exitData = exitData;
    }

    public void setExitListener(OnEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        setContentView(buildContent());
        super.show();
    }

    private View buildContent() {
        int padding = ViewUtils.dp2px(activity, 16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ViewUtils.dp2px(activity, 8));
        root.setBackground(background);

        TextView message = new TextView(activity);
        message.setText(TextUtils.isEmpty(exitData) ? DEFAULT_MESSAGE : exitData);
        message.setTextColor(Color.BLACK);
        message.setTextSize(16);
        message.setGravity(Gravity.CENTER);
        root.addView(message, wrap());

        if (adOrder != null && !TextUtils.isEmpty(adOrder.getAppName())) {
            final TextView adName = new TextView(activity);
            adName.setText(adOrder.getAppName());
            adName.setTextColor(Color.GRAY);
            adName.setTextSize(13);
            adName.setPadding(0, padding / 2, 0, 0);
            adName.setOnClickListener(v -> {
                ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                        .withCreativeType(ClickArea.GRAPHIC)
                        .withView(v)
                        .withClickValue(CommonUtils.getViewBounds(v))
                        .build();
                notifyEvent(ClickEvent.AD_CLICK, clickBean);
            });
            root.addView(adName, wrap());
        }

        root.addView(button("继续观看", Color.parseColor("#FF0CC465"), ClickEvent.CONTINUE), buttonParams());
        if (exitEnabled) {
            root.addView(button("再看一个获取奖励", Color.parseColor("#FFFF6A00"), ClickEvent.LOAD_MORE), buttonParams());
        }
        root.addView(button("取消", Color.GRAY, ClickEvent.CANCEL), buttonParams());
        return root;
    }

    private TextView button(String text, int color, final ClickEvent event) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(15);
        button.setGravity(Gravity.CENTER);
        int padding = ViewUtils.dp2px(activity, 10);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(v -> notifyEvent(event, null));
        return button;
    }

    private void notifyEvent(ClickEvent event, ClickBean clickBean) {
        if (listener != null) {
            listener.onEvent(this, event, clickBean);
        } else {
            dismiss();
        }
    }

    private static LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private LinearLayout.LayoutParams buttonParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ViewUtils.dp2px(activity, 8);
        return params;
    }
}
