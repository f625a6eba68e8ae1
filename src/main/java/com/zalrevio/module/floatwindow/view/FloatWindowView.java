package com.zalrevio.module.floatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvinex.core.cache.ImageService;
import com.zalrevio.R;

/**
 * 桌面悬浮窗：图标、标题和副标题，可拖动改变位置（拖动时更新窗口参数），轻点触发点击
 */
public class FloatWindowView extends FrameLayout {

    private final ImageView iconIv;
    private final TextView titleTv;
    private final TextView subtitleTv;
    private final int touchSlop;
    private boolean dragEnabled;
    private WindowManager.LayoutParams windowParams;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragging;

    public FloatWindowView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_float_window, this);
        iconIv = findViewById(R.id.iv_float_icon);
        titleTv = findViewById(R.id.tv_float_title);
        subtitleTv = findViewById(R.id.tv_float_subtitle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * @param liveWeather 实况天气样式：不显示图标
     */
    public void setData(String iconUrl, String title, String subtitle, boolean liveWeather) {
        titleTv.setText(title);
        subtitleTv.setText(subtitle);
        if (liveWeather) {
            iconIv.setVisibility(GONE);
        } else {
            iconIv.setVisibility(VISIBLE);
            ImageService.loadImage(iconIv, iconUrl);
        }
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setFloatWindowParams(WindowManager.LayoutParams params) {
        windowParams = params;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled || windowParams == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = windowParams.x;
                downY = windowParams.y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    windowParams.x = downX + (int) dx;
                    windowParams.y = downY + (int) dy;
                    WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                    if (windowManager != null && isAttachedToWindow()) {
                        windowManager.updateViewLayout(this, windowParams);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }
}
