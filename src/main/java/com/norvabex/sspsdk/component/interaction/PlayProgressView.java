/*
 * Draws a 92-degree arc across the top of a circle with a triangular head at each end, then paints
 * a progress sweep in a second color over those shapes. All drawing happens inside one offscreen
 * layer, so the SRC_ATOP sweep only tints pixels that the arc and heads already cover. setProgress
 * stores the ratio and requests a redraw, while setColors only takes effect at the next draw.
 */
package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

public class PlayProgressView extends View {

    private static final double cos45 = Math.cos(Math.toRadians(45));

    private Paint paint;
    private Path path;

    private RectF rect;
    /**
     * Composites the progress stroke only where the layer already holds pixels.
     */
    private PorterDuffXfermode xfermode;

    private int progressColor = Color.WHITE;
    private int trackColor = Color.GRAY;

    private float progress;

    public PlayProgressView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        paint = new Paint();
        path = new Path();
        rect = new RectF();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Update play progress.
     * @param ratio The progress ratio.
     */
    public void setProgress(float ratio) {
        progress = ratio;
        invalidate();
    }

    public void setColors(int progressColor, int trackColor) {
        this.progressColor = progressColor;
        this.trackColor = trackColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Stroke is 7.8% of the shorter side; for a 100x100 view: strokeWidth 7, drawWidth and
        // drawHeight 93, radius 46, left = top = (93 - 92 + 7) / 2 = 4, so the arc's bounds run
        // 4..96 and the stroke stays inside the view.
        int strokeWidth = (int) (Math.min(viewWidth, viewHeight) * 0.078);
        int drawWidth = viewWidth - strokeWidth;
        int drawHeight = viewHeight - strokeWidth;
        int radius = Math.min(drawWidth, drawHeight) / 2;

        // The layer isolates this view's shapes so SRC_ATOP matches against them and not against
        // whatever lies beneath; restoreToCount at the end composes it back.
        int layerId = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        int left = (drawWidth - 2 * radius + strokeWidth) / 2;
        int top = (drawHeight - 2 * radius + strokeWidth) / 2;
        // x and y components of a distance of strokeWidth along a 45-degree diagonal.
        double offset = strokeWidth * cos45;

        // Points on the circle at 45 degrees right and left of the top.
        double circleX1 = left + (cos45 + 1) * radius;
        double circleY1 = top + (1 - cos45) * radius;
        double circleX6 = left + (1 - cos45) * radius;
        double circleY6 = top + (1 - cos45) * radius;

        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        rect.set(left, top, left + 2 * radius, top + 2 * radius);
        // Draw the top arc.
        canvas.drawArc(rect, (float) (270 - 46), 92, false, paint);

        paint.setStyle(Paint.Style.FILL);
        path.reset();
        // The base runs radially through the 45-degree point, strokeWidth to each side (2 *
        // strokeWidth long), and the tip lies strokeWidth * sqrt(3) away along the clockwise
        // tangent, giving an equilateral triangle pointing down and right.
        path.moveTo((float)(circleX1 + offset), (float)(circleY1 - offset));
        path.lineTo((float)(circleX1 + strokeWidth * Math.sqrt(3) * cos45), (float)(circleY1 + strokeWidth * Math.sqrt(3) * cos45));
        path.lineTo((float)(circleX1 - offset), (float)(circleY1 + offset));
        path.close();
        // Draw right arrow head.
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        path.reset();
        // Mirror of the right head: its tip follows the counterclockwise tangent, down and left.
        path.moveTo((float)(circleX6 - offset), (float)(circleY6 - offset));
        path.lineTo((float)(circleX6 - strokeWidth * Math.sqrt(3) * cos45), (float)(circleY6 + strokeWidth * Math.sqrt(3) * cos45));
        path.lineTo((float)(circleX6 + offset), (float)(circleY6 + offset));
        path.close();
        // Draw left arrow head.
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(trackColor);
        paint.setAntiAlias(true);
        paint.setXfermode(xfermode);
        // Double width so the sweep spans the whole arc stroke and much of the heads, while
        // SRC_ATOP keeps it off empty pixels.
        paint.setStrokeWidth(strokeWidth * 2);
        // Draw progress over the arc.
        canvas.drawArc(rect, 270, progress * 50, false, paint);

        // Cleared so the reused paint does not carry the mode into the next draw.
        paint.setXfermode(null);
        canvas.restoreToCount(layerId);
    }

}
