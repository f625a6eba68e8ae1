package com.zalrevio.view.hometrendview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.DTOPrecipitation;

import java.util.ArrayList;
import java.util.List;

/**
 * 分钟级降水趋势图：按未来两小时的降水量画出曲线，曲线可动画展开；旁边的降雨动画可暂停和恢复
 */
public class TrendView extends FrameLayout {

    private static final long REVEAL_DURATION = 600L;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextView descTv;
    private final LottieAnimationView rainLottie;
    private final List<Float> rainFall = new ArrayList<>();
    /**
     * 曲线展开的比例，0到1
     */
    private float revealRatio = 1f;
    private ValueAnimator revealAnimator;

    public TrendView(Context context) {
        this(context, null);
    }

    public TrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        LayoutInflater.from(context).inflate(R.layout.view_minute_rain_trend, this);
        descTv = findViewById(R.id.tv_minute_rain_desc);
        rainLottie = findViewById(R.id.lav_minute_rain);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.parseColor("#3097FD"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#333097FD"));
    }

    public void setMinuteRainData(DTOPrecipitation precipitation) {
        rainFall.clear();
        if (precipitation != null) {
            descTv.setText(precipitation.getDesc());
            if (precipitation.getRainFall() != null) {
                rainFall.addAll(precipitation.getRainFall());
            }
        }
        invalidate();
    }

    /**
     * 趋势图是否完全展示
     */
    public boolean isTrendViewTotalVisible() {
        return getVisibility() == VISIBLE && revealRatio >= 1f;
    }

    /**
     * 展开（show为true）或收起曲线
     */
    public void startTendViewAnim(boolean show) {
        if (revealAnimator != null) {
            revealAnimator.cancel();
        }
        revealAnimator = ValueAnimator.ofFloat(revealRatio, show ? 1f : 0f);
        revealAnimator.setDuration(REVEAL_DURATION);
        revealAnimator.addUpdateListener(animation -> {
            revealRatio = (float) animation.getAnimatedValue();
            invalidate();
        });
        revealAnimator.start();
    }

    public void pauseLottie() {
        rainLottie.pauseAnimation();
    }

    /**
     * @param fromStart 是否从头播放
     */
    public void startLottie(boolean fromStart) {
        if (fromStart) {
            rainLottie.setProgress(0f);
            rainLottie.playAnimation();
        } else {
            rainLottie.resumeAnimation();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (rainFall.size() < 2 || revealRatio <= 0f) {
            return;
        }
        float max = 0f;
        for (Float value : rainFall) {
            if (value != null && value > max) {
                max = value;
            }
        }
        if (max <= 0f) {
            return;
        }
        float left = getPaddingLeft();
        float bottom = getHeight() - getPaddingBottom();
        float chartHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) * revealRatio;
        int count = rainFall.size();
        Path line = new Path();
        Path fill = new Path();
        fill.moveTo(left, bottom);
        for (int i = 0; i < count; i++) {
            Float value = rainFall.get(i);
            float x = left + width * i / (count - 1);
            float y = bottom - chartHeight * (value == null ? 0f : value) / max;
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
            fill.lineTo(x, y);
        }
        fill.lineTo(left + width, bottom);
        fill.close();
        canvas.drawPath(fill, fillPaint);
        canvas.drawPath(line, linePaint);
    }
}
