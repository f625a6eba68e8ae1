package com.zalrevio.smartvoice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.base.RxBus;
import app.guide.SmartVoiceGuideManager;

import com.zalrevio.R;
import com.zalrevio.event.EventHub;

/**
 * 智能播报引导浮层：盖住整个窗口，在目标区域挖出高亮并给出提示；点高亮区域开始播报，点其它位置关闭
 */
public class SmartVoiceGuideView extends FrameLayout {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF holeRect = new RectF();
    private final TextView hintTv;
    private View targetView;
    private boolean playGuide;

    public SmartVoiceGuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        maskPaint.setColor(Color.parseColor("#99000000"));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        hintTv = new TextView(context);
        hintTv.setTextColor(Color.WHITE);
        addView(hintTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTargetView(View target) {
        targetView = target;
        requestLayout();
        invalidate();
    }

    /**
     * @param isPlayGuide true为播放引导，false为点击引导；展示即记录一次
     */
    public void setGuideViewType(boolean isPlayGuide) {
        playGuide = isPlayGuide;
        hintTv.setText(isPlayGuide ? R.string.smart_voice_guide_play : R.string.smart_voice_guide_click);
        if (isPlayGuide) {
            SmartVoiceGuideManager.recordPlayGuideShown();
            SmartVoiceGuideManager.incrementPlayGuideCount();
        } else {
            SmartVoiceGuideManager.recordClickGuideShown();
        }
    }

    private void updateHole() {
        holeRect.setEmpty();
        if (targetView == null || !targetView.isShown()) {
            return;
        }
        int[] targetLoc = new int[2];
        int[] selfLoc = new int[2];
        targetView.getLocationOnScreen(targetLoc);
        getLocationOnScreen(selfLoc);
        float left = targetLoc[0] - selfLoc[0];
        float top = targetLoc[1] - selfLoc[1];
        holeRect.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateHole();
        if (!holeRect.isEmpty()) {
            // The hint sits just below the highlighted area.
            hintTv.setX(Math.max(0, holeRect.left));
            hintTv.setY(holeRect.bottom + hintTv.getHeight() / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        if (!holeRect.isEmpty()) {
            float radius = 12 * getResources().getDisplayMetrics().density;
            canvas.drawRoundRect(holeRect, radius, radius, clearPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            boolean inHole = holeRect.contains(event.getX(), event.getY());
            SmartVoiceGuideManager.trackGuideAction(inHole ? "click" : "close", playGuide);
            SmartVoiceGuideManager.dismissGuide();
            if (inHole) {
                RxBus.getInstance().post(new EventHub.VoicePlayEvent());
            }
        }
        return true;
    }
}
