package com.zalrevio.module.weather.fortydays.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.module.weather.fortydays.dto.DTOFortyDayItem;
import com.zalrevio.module.weather.fortydays.dto.DTOLanveVio;

import java.util.ArrayList;
import java.util.List;

/**
 * The temperature trend of the 40-day page (15 days abroad): the daily highs and lows as two
 * lines, with the warmest high and the coldest low marked.
 */
public class LanveVioTrendView extends View {

    private final float density;
    private final Paint highPaint;
    private final Paint lowPaint;
    private final Paint textPaint;
    private final List<int[]> temps = new ArrayList<>();
    private int maxIndex = -1;
    private int minIndex = -1;

    public LanveVioTrendView(Context context) {
        this(context, null);
    }

    public LanveVioTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        highPaint = newLinePaint(0xFFFFB74D);
        lowPaint = newLinePaint(0xFF64B5F6);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setVisibility(GONE);
    }

    private Paint newLinePaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        return paint;
    }

    public void setData(DTOLanveVio weather, boolean international) {
        temps.clear();
        maxIndex = -1;
        minIndex = -1;
        if (DTOBaseModel.isValidate(weather)) {
            int dayCount = international ? FortyRainPointsView.internationalDays : FortyRainPointsView.domesticDays;
            for (DTOFortyDayItem day : weather.getDayForty()) {
                if (temps.size() >= dayCount) {
                    break;
                }
                Integer high = parseTemp(day == null ? null : day.getMaxTemp());
                Integer low = parseTemp(day == null ? null : day.getMinTemp());
                if (high == null || low == null) {
                    continue;
                }
                temps.add(new int[]{high, low});
                int index = temps.size() - 1;
                if (maxIndex < 0 || high > temps.get(maxIndex)[0]) {
                    maxIndex = index;
                }
                if (minIndex < 0 || low < temps.get(minIndex)[1]) {
                    minIndex = index;
                }
            }
        }
        setVisibility(temps.size() > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    private static Integer parseTemp(String temp) {
        if (temp == null) {
            return null;
        }
        try {
            return Integer.parseInt(temp.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (140 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (temps.size() < 2) {
            return;
        }
        int highest = temps.get(maxIndex)[0];
        int lowest = temps.get(minIndex)[1];
        float range = Math.max(1, highest - lowest);
        float padding = 16 * density;
        float top = 24 * density;
        float bottom = getHeight() - 24 * density;
        float step = (getWidth() - 2 * padding) / (temps.size() - 1);
        Path highPath = new Path();
        Path lowPath = new Path();
        for (int i = 0; i < temps.size(); i++) {
            float x = padding + i * step;
            float highY = bottom - (temps.get(i)[0] - lowest) / range * (bottom - top);
            float lowY = bottom - (temps.get(i)[1] - lowest) / range * (bottom - top);
            if (i == 0) {
                highPath.moveTo(x, highY);
                lowPath.moveTo(x, lowY);
            } else {
                highPath.lineTo(x, highY);
                lowPath.lineTo(x, lowY);
            }
            if (i == maxIndex) {
                canvas.drawText(temps.get(i)[0] + "°", x, highY - 6 * density, textPaint);
            }
            if (i == minIndex) {
                canvas.drawText(temps.get(i)[1] + "°", x, lowY + 16 * density, textPaint);
            }
        }
        canvas.drawPath(highPath, highPaint);
        canvas.drawPath(lowPath, lowPaint);
    }
}
