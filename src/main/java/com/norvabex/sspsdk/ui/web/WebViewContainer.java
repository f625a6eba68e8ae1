package com.norvabex.sspsdk.ui.web;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The sheet around a card's half web view. A tap is reported to the drag listener; with auto open
 * on, vertical drags resize the sheet through the drag listener, where the state checker allows
 * the direction.
 */
public class WebViewContainer extends FrameLayout {

    /**
     * Resizes the sheet, and is told of taps.
     */
    public interface DragListener {

        /**
         * The finger moved by dx, dy since the last call (dy negative upwards).
         */
        void onDrag(float dx, float dy);

        void onTap();
    }

    /**
     * Whether the sheet may be dragged from where it is now.
     */
    public interface StateChecker {

        /**
         * @param upwards true for a drag that makes the sheet higher
         */
        boolean canDrag(boolean upwards);
    }

    private final int touchSlop;
    private boolean autoOpen;
    private StateChecker stateChecker;
    private DragListener dragListener;
    private float downX;
    private float downY;
    private float lastY;
    private float lastX;
    private boolean dragging;

    public WebViewContainer(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }

    public void setStateChecker(StateChecker stateChecker) {
        this.stateChecker = stateChecker;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                if (autoOpen && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(event.getRawX() - downX)
                        && (stateChecker == null || stateChecker.canDrag(dy < 0))) {
                    dragging = true;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging && dragListener != null
                        && Math.abs(event.getRawX() - downX) <= touchSlop
                        && Math.abs(event.getRawY() - downY) <= touchSlop) {
                    // The tap still reaches the web view below.
                    dragListener.onTap();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging && dragListener != null) {
                    dragListener.onDrag(event.getRawX() - lastX, event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return dragging || super.onTouchEvent(event);
        }
    }
}
