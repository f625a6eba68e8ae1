/*
 * Draws a precipitation strip for the coming 15 or 40 days. It has one vertical line per day
 * carrying a snow icon, rain icon or grey dot, date labels along the bottom, and a rounded tooltip
 * naming the selected day. setTrendData maps the forecast list onto per-day DayPoint slots counted
 * from today and picks the first rain or snow day as the initial selection. It also builds the
 * axis labels, and onDraw paints from those slots. Touch down and drags move the selection to the
 * nearest column and repaint. A mostly horizontal drag stops the parent from intercepting the
 * gesture. Column positions come from the screen width minus a platform margin, computed at
 * construction, not from the measured width.
 */
package com.zalrevio.module.weather.fortydays.ui;

import app.util.DensityUtil;
import app.util.ListUtils;
import app.util.ScreenUtil;
import app.util.TimeUtils;
import app.util.ImageUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.platform.TQPlatform;
import com.zalrevio.R;
import com.zalrevio.module.weather.fortydays.dto.DTOFortyDayItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FortyRainPointsView extends View {
    /**
     * Screen density is shared by every instance and read from the system only while it is still
     * zero. The dp sizes below are multiplied by it in init.
     */
    public static float density;

    /**
     * This is in dp until init scales it to pixels, as are textSize and lineWidth.
     */
    private float horizontalPadding = 15;
    private float touchSlop;

    private float chartHeight;
    private float columnSpacing;
    private float pointRadius;
    private float textSize = 12;
    private int labelColor = Color.parseColor("#666666");
    private int lineColor = Color.parseColor("#f0f0f0");
    private int selectedLineColor = Color.parseColor("#71b8ff");
    /**
     * lineWidth is an int, so scaling it by density truncates: at density 2.75 the line is 2 px
     * wide.
     */
    private int lineWidth = 1;
    private int pointColor = Color.parseColor("#DCE3EA");

    private Paint labelPaint;
    private Paint linePaint;
    private Paint pointPaint;
    private Paint tooltipBgPaint;
    private Paint tooltipTextPaint;

    private float labelBaseline;

    private int dayCount;
    private int measuredHeight;
    private int contentWidth;
    private float touchDownX;
    private float touchDownY;

    private Bitmap rainIcon;
    private Bitmap snowIcon;
    private RectF iconBounds;
    private RectF tooltipBounds;
    /**
     * shortDateFormat produces the axis labels and chineseDateFormat the date part of each tooltip
     * label.
     */
    private final SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
    private final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("M月d日", Locale.getDefault());
    public static final int domesticDays = 40;
    public static final int internationalDays = 15;

    public FortyRainPointsView(Context context) {
        super(context);
        init(context, null);
    }

    public FortyRainPointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FortyRainPointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        if (density == 0) {
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        // This defaults to the 40-day layout until setTrendData chooses 15 or 40. initLayout
        // divides by dayCount - 1, so dayCount must be set first.
        dayCount = domesticDays;

        iconBounds = new RectF();
        tooltipBounds = new RectF();

        touchSlop = ViewConfiguration.getTouchSlop();
        textSize *= density;
        lineWidth *= density;
        horizontalPadding *= density;

        rainIcon = ImageUtil.loadBitmap(R.drawable.calendar_ic_rain, context);
        snowIcon = ImageUtil.loadBitmap(R.drawable.calendar_ic_snow, context);

        // initPaints must run before initLayout, because initLayout reads labelPaint's font
        // metrics to place the axis baseline.
        initPaints();
        initLayout(context);
    }

    /**
     * 初始化画笔
     */
    private Paint createTextPaint(float textSize, int color) {
        Paint textPaint = new Paint();
        textPaint.setFakeBoldText(false);
        textPaint.setAntiAlias(true);    // 抗锯齿
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        return textPaint;
    }

    private float distance(float startX, float startY, float endX, float endY) {
        return (float) Math.sqrt(Math.pow(endX - startX, 2) + Math.pow(endY - startY, 2));
    }

    /**
     * 实时更新选中的位置
     */
    private void updateSelection(float x) {
        // Finds the nearest column by rounding the distance from the first column, measured in
        // column widths. With 45 px padding and 25 px spacing, x = 100 gives round(2.2) = 2. The
        // result is clamped to 0 .. min(dayCount, 40) - 1, so a drag past either edge selects the
        // first or last day.
        int position = Math.round((x - horizontalPadding) / columnSpacing);
        if (position < 0) {
            selectedIndex = 0;
        } else if (position < dayCount && position < pointCoords.length) {
            selectedIndex = position;
        } else {
            selectedIndex = Math.min(dayCount - 1, pointCoords.length - 1);
        }
    }

    /**
     * 初始化布局
     */
    private void initLayout(Context context) {
        chartHeight = 80 * density;
        pointRadius = 3 * density;
        // The height is fixed: an 80 dp chart, the 3 dp point radius and 25 dp for the axis
        // labels, 108 dp in all.
        measuredHeight = (int) (chartHeight + pointRadius + density * 25);

        // 按平台扣除页面两侧的边距
        contentWidth = ScreenUtil.getScreenWidth(context) - DensityUtil.dipToPx(
                TQPlatform.hasWideCardMargin() || TQPlatform.hasWideCardInset() ? 24
                        : TQPlatform.hasNarrowCardMargin() || TQPlatform.hasNarrowCardInset() ? 20 : 0);
        // Spreads dayCount columns so the first sits at the left padding and the last at
        // contentWidth minus the right padding. For 40 days on a 1080 px content width with 45 px
        // padding this gives 990 / 39 ≈ 25.4 px.
        columnSpacing = (contentWidth - horizontalPadding * 2) / (dayCount - 1);

        // 居中显示
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        // Centres the label text in the bottom 17 dp band. top is negative, so subtracting half of
        // (top + bottom) puts the glyphs' middle on the band's centre. The baseline is then lifted
        // 7 dp.
        labelBaseline = measuredHeight - (density * 17 + metrics.bottom + metrics.top) / 2;
        labelBaseline -= DensityUtil.dipToPx(7);
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        labelPaint = createTextPaint(textSize, labelColor);

        // 竖线
        linePaint = new Paint();
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);

        // 小圆点
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(pointColor);
        pointPaint.setStyle(Paint.Style.FILL);

        // 选中位置上方的圆角框
        tooltipBgPaint = new Paint();
        tooltipBgPaint.setAntiAlias(true);
        tooltipBgPaint.setColor(Color.parseColor("#3097fd"));
        tooltipBgPaint.setStyle(Paint.Style.FILL);

        // 圆角框中的文字
        tooltipTextPaint = createTextPaint(12 * density, Color.WHITE);
    }

    /**
     * 更新页面数据
     */
    public void setTrendData(List<DTOFortyDayItem> data, Calendar today, boolean international) {
        // Empty data returns early, leaving the previous chart and selection.
        if (!ListUtils.allNotEmpty(data)) {
            return;
        }
        // International mode draws 15 wider columns across the same width.
        dayCount = international ? internationalDays : domesticDays;
        columnSpacing = (contentWidth - horizontalPadding * 2) / (dayCount - 1);   // recompute with dynamic dayCount
        if (today == null) {
            today = Calendar.getInstance();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(today.getTimeInMillis());
        // Every visible day starts as a no-data entry labelled with its date, counted from
        // today. Entries past dayCount keep their old contents
        // but are never read, because every loop stops at dayCount.
        for (int i = 0; i < dayItems.length && i < dayCount; i++) {
            DayPoint item = new DayPoint();
            item.hasData = false;
            item.date = Calendar.getInstance();
            item.date.setTimeInMillis(cal.getTimeInMillis());
            String date = formatDate(item.date, chineseDateFormat);
            item.label = date + " - 暂无";
            dayItems[i] = item;
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }

        // Records the first rainy or snowy day met while walking data in its given order.
        int firstPrecipPos = -1;
        for (DTOFortyDayItem item : data) {
            if (!DTOBaseModel.isValidate(item)) {
                continue;
            }
            // The day offset from today is the slot index. Offsets outside 0..dayCount-1 are
            // dropped, so those slots keep their no-data label.
            int matchingIndex = TimeUtils.daysBetween(today.getTimeInMillis(), item.getTimeMillis());
            if (matchingIndex >= 0 && matchingIndex < dayCount && matchingIndex < dayItems.length) {
                DayPoint dayItem = dayItems[matchingIndex];
                dayItem.hasData = true;

                // A blank weather text leaves only the date followed by a space.
                dayItem.label = String.format(Locale.getDefault(), "%s %s", formatDate(dayItem.date, chineseDateFormat), TextUtils.isEmpty(item.getWeather()) ? "" : item.getWeather());
                dayItem.sleet = item.getSleet();
                if (firstPrecipPos == -1 && (dayItem.isRain() || dayItem.isSnow())) {
                    firstPrecipPos = matchingIndex;
                }
            }
        }

        // When no visible day has rain or snow, the selection falls back to today at index 0.
        selectedIndex = firstPrecipPos == -1 ? 0 : firstPrecipPos;
        Calendar axisCal = Calendar.getInstance();
        axisCal.setTimeInMillis(today.getTimeInMillis());
        axisLabels = international ? new String[3] : new String[5];
        // Each span is both the number of days added to the next label's date and, in onDraw, the
        // number of columns between labels, so each label sits on its own day. Domestic spans 11,
        // 9, 9, 10 put labels at columns 0, 11, 20, 29 and 39, the last of 40. International spans
        // 7, 7 put them at 0, 7 and 14, the last of 15. The trailing 0 is applied after the last
        // label and moves nothing.
        axisLabelSpans = international ? new int[]{7, 7, 0} : new int[]{11, 9, 9, 10, 0};
        for (int i = 0; i < axisLabels.length; i++) {
            axisLabels[i] = formatDate(axisCal, shortDateFormat);
            axisCal.add(Calendar.DAY_OF_YEAR, axisLabelSpans[i]);
        }
        for (int i = 0; i < pointCoords.length; i++) {
            pointCoords[i][0] = 0;
            pointCoords[i][1] = 0;
        }
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is whatever size the parent's spec gives, and the height is the fixed value
        // from initLayout.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight);
    }

    private String[] axisLabels;
    private int[] axisLabelSpans;
    /**
     * Both arrays are sized for the 40-day case, which also covers the 15-day mode.
     */
    private float[][] pointCoords = new float[domesticDays][2];
    private int selectedIndex = 0;
    private DayPoint[] dayItems = new DayPoint[domesticDays];

    public static class DayPoint {
        public boolean hasData;
        public String label;
        public Calendar date;
        public int weatherCode;
        public int sleet;

        private DayPoint() {
        }

        /**
         * sleet 1 marks rain, 2 snow and 3 both, so code 3 passes both checks. onDraw tests snow
         * first and shows the snow icon for it.
         */
        public boolean isRain() {
            return sleet == 1 || sleet == 3;
        }

        public boolean isSnow() {
            return sleet == 2 || sleet == 3;
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        float currentX = horizontalPadding;
        // Each day line runs from 24 dp, just below the 24 dp tooltip, down to chartHeight. Its
        // marker is centred 25 dp above the line's bottom.
        float baseY = density * 24;
        float dayY = chartHeight;
        for (int i = 0; i < dayCount && i < dayItems.length; i++) {
            DayPoint item = dayItems[i];
            if (i == selectedIndex) {
                linePaint.setColor(selectedLineColor);
            } else {
                linePaint.setColor(lineColor);
            }
            canvas.drawLine(currentX, baseY, currentX, dayY, linePaint);

            float iconSize = 4 * density;
            float iconCenterY = dayY - 25 * density;
            // Slots are null before the first setTrendData. Null slots and days without data draw
            // the plain dot.
            if (item != null && item.hasData && item.isSnow()) {
                iconBounds.left = currentX - iconSize;
                iconBounds.top = iconCenterY - iconSize;
                iconBounds.right = currentX + iconSize;
                iconBounds.bottom = iconCenterY + iconSize;
                canvas.drawBitmap(snowIcon, null, iconBounds, pointPaint);
            } else if (item != null && item.hasData && item.isRain()) {
                iconBounds.left = currentX - iconSize;
                // The rain icon uses the same 8 dp square as the snow icon but sits 1 dp higher.
                iconBounds.top = iconCenterY - iconSize - density;
                iconBounds.right = currentX + iconSize;
                iconBounds.bottom = iconCenterY + iconSize - density;
                canvas.drawBitmap(rainIcon, null, iconBounds, pointPaint);
            } else {
                canvas.drawCircle(currentX, dayY - 25 * density, pointRadius, pointPaint);
            }
            currentX += columnSpacing;
        }

        float labelX = horizontalPadding;
        float labelY = labelBaseline;
        if (axisLabels != null) {
            for (int i = 0; i < axisLabels.length; i++) {
                if (!TextUtils.isEmpty(axisLabels[i])) {
                    // labelPaint centres text on x, so the first label is shifted right by half
                    // its width to start at the left padding. The last label is shifted left to
                    // end at its column, and middle labels stay centred on their day.
                    if (i == 0) {
                        float textWidth = measureTextWidth(axisLabels[i], labelPaint);
                        canvas.drawText(axisLabels[i], labelX + textWidth / 2, labelY, labelPaint);
                    } else {
                        if (i == axisLabels.length - 1) {
                            float textWidth = measureTextWidth(axisLabels[i], labelPaint);
                            canvas.drawText(axisLabels[i], labelX - textWidth / 2, labelY, labelPaint);
                        } else {
                            canvas.drawText(axisLabels[i], labelX, labelY, labelPaint);
                        }
                    }
                }
                labelX += columnSpacing * axisLabelSpans[i];
            }
        }

        // 选中位置上方的提示框，限制在左右边距以内
        DayPoint selected = getDayItem(selectedIndex);
        if (selected != null) {
            float tooltipHeight = density * 24;
            // The tooltip is the label width plus 10 dp on each side. The selected slot always has
            // a label here, because setTrendData fills the label of every visible slot it creates.
            float tooltipWidth = measureTextWidth(selected.label, tooltipTextPaint) + 10 * density * 2;
            Paint.FontMetrics metrics = tooltipTextPaint.getFontMetrics();
            // Centres the text vertically in the 24 dp box the same way as the axis labels, then
            // raises it 1 px.
            float textBaseline = (tooltipHeight - metrics.bottom - metrics.top) / 2 - 1;
            float centerX = columnSpacing * selectedIndex + horizontalPadding;
            tooltipBounds.top = 0;
            tooltipBounds.bottom = tooltipHeight;
            float halfWidth = tooltipWidth / 2;
            // The centre is clamped so the box stays between the paddings. Without it, a selection
            // on day 0 would put half the box left of the content.
            float minCenterX = horizontalPadding + halfWidth;
            float maxCenterX = contentWidth - horizontalPadding - halfWidth;
            if (centerX < minCenterX) {
                centerX = minCenterX;
            } else if (centerX > maxCenterX) {
                centerX = maxCenterX;
            }
            tooltipBounds.left = centerX - halfWidth;
            tooltipBounds.right = halfWidth + centerX;
            canvas.drawRoundRect(tooltipBounds, density * 13, density * 13, tooltipBgPaint);
            canvas.drawText(selected.label, centerX, textBaseline, tooltipTextPaint);
        }
    }

    private DayPoint getDayItem(int position) {
        // Returns null for indexes outside the visible days and for slots not yet filled, and
        // onDraw then draws no tooltip.
        if (position >= 0 && position < dayCount && position < dayItems.length) {
            return dayItems[position];
        }
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every action, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    // Releasing or cancelling lets the parent intercept again on the next gesture.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                updateSelection(event.getX());
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - touchDownX;
                float dy = event.getY() - touchDownY;

                // Only a drag that is more horizontal than vertical and past the touch slop blocks
                // the parent, so vertical scrolls still pass through. The selection follows the
                // finger either way.
                if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) >= touchSlop) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }

                updateSelection(event.getX());
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 测量文本宽度
     */
    private float measureTextWidth(String text, Paint paint) {
        // Null or empty text, or a null paint, measures as 0.
        if (null != paint && !TextUtils.isEmpty(text)) {
            return paint.measureText(text);
        }
        return 0;
    }

    private String formatDate(Calendar calendar, SimpleDateFormat df) {
        if (calendar == null || df == null) {
            return "";
        }
        return df.format(calendar.getTime());
    }
}
