package com.zalrevio.dependencies.dragsortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 可拖拽排序、可滑动移除条目的ListView。拖拽由触摸控制器发起：被拖拽的行隐藏，
 * 由FloatViewManager提供的浮动视图跟随手指，松手时按浮动视图中心所在的行回调DropListener，
 * 横向拖出移除时回调RemoveListener。
 */
public class DragSortListView extends ListView {

    /**
     * 可拖动的方向
     */
    public static final int DRAG_POS_X = 0x1;
    public static final int DRAG_NEG_X = 0x2;
    public static final int DRAG_POS_Y = 0x4;
    public static final int DRAG_NEG_Y = 0x8;

    public interface FloatViewManager {
        View onCreateFloatView(int position);

        void onDragFloatView(View floatView, Point floatPoint, Point touchPoint);

        void onDestroyFloatView(View floatView);
    }

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    private FloatViewManager floatViewManager;
    private DropListener dropListener;
    private RemoveListener removeListener;
    private boolean dragEnabled = true;

    private View floatView;
    private int dragFlags;
    /**
     * 被拖拽的条目位置（不含头部），没有拖拽时为INVALID_POSITION
     */
    private int srcPosition = INVALID_POSITION;
    private int offsetX;
    private int offsetY;
    private final Point floatLoc = new Point();
    private final Point touchLoc = new Point();
    private View hiddenItem;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatViewManager(FloatViewManager manager) {
        floatViewManager = manager;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * 是否允许拖拽
     */
    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /**
     * 开始拖拽第position个条目
     *
     * @param dragFlags 允许的方向（DRAG_*的组合）
     * @param deltaX    触点相对条目左上角的横向偏移
     * @param deltaY    触点相对条目左上角的纵向偏移
     * @return 是否开始了拖拽
     */
    public boolean startDrag(int position, int dragFlags, int deltaX, int deltaY) {
        if (!dragEnabled || floatViewManager == null || srcPosition != INVALID_POSITION || getAdapter() == null) {
            return false;
        }
        View view = floatViewManager.onCreateFloatView(position);
        if (view == null) {
            return false;
        }
        View item = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
        if (item == null) {
            floatViewManager.onDestroyFloatView(view);
            return false;
        }
        floatView = view;
        this.dragFlags = dragFlags;
        srcPosition = position;
        offsetX = deltaX;
        offsetY = deltaY;
        floatView.measure(MeasureSpec.makeMeasureSpec(item.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(item.getHeight(), MeasureSpec.EXACTLY));
        floatView.layout(0, 0, floatView.getMeasuredWidth(), floatView.getMeasuredHeight());
        floatLoc.set(item.getLeft(), item.getTop());
        touchLoc.set(item.getLeft() + deltaX, item.getTop() + deltaY);
        hiddenItem = item;
        hiddenItem.setVisibility(INVISIBLE);
        // Keep receiving the gesture even if a parent would start scrolling.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
        return true;
    }

    /**
     * 结束拖拽
     *
     * @param remove    是否移除被拖拽的条目（否则按当前位置排序）
     * @param velocityX 移除时的横向速度
     * @return 是否有正在进行的拖拽
     */
    public boolean stopDrag(boolean remove, float velocityX) {
        if (srcPosition == INVALID_POSITION) {
            return false;
        }
        int from = srcPosition;
        int to = findDropPosition();
        finishDrag();
        if (remove) {
            if (removeListener != null) {
                removeListener.remove(from);
            }
        } else if (dropListener != null && to != INVALID_POSITION && to != from) {
            dropListener.drop(from, to);
        }
        return true;
    }

    /**
     * 直接移除第position个条目
     */
    public void removeItem(int position) {
        if (srcPosition != INVALID_POSITION) {
            finishDrag();
        }
        if (removeListener != null) {
            removeListener.remove(position);
        }
    }

    private void finishDrag() {
        if (hiddenItem != null) {
            hiddenItem.setVisibility(VISIBLE);
            hiddenItem = null;
        }
        if (floatView != null && floatViewManager != null) {
            floatViewManager.onDestroyFloatView(floatView);
        }
        floatView = null;
        srcPosition = INVALID_POSITION;
        invalidate();
    }

    /**
     * 浮动视图中心所在的条目位置
     */
    private int findDropPosition() {
        if (floatView == null) {
            return INVALID_POSITION;
        }
        int centerY = floatLoc.y + floatView.getHeight() / 2;
        int position = pointToPosition(getWidth() / 2, centerY);
        int count = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (position == INVALID_POSITION) {
            // Above the first or below the last row.
            return centerY < 0 ? 0 : count - 1;
        }
        position -= getHeaderViewsCount();
        return Math.max(0, Math.min(count - 1, position));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (srcPosition != INVALID_POSITION) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (srcPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveFloatView(x, y);
                break;
            case MotionEvent.ACTION_UP:
                moveFloatView(x, y);
                stopDrag(false, 0);
                break;
            case MotionEvent.ACTION_CANCEL:
                finishDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void moveFloatView(int x, int y) {
        if (floatView == null) {
            return;
        }
        int newX = floatLoc.x;
        int newY = floatLoc.y;
        int wantX = x - offsetX;
        int wantY = y - offsetY;
        if ((wantX > newX && (dragFlags & DRAG_POS_X) != 0) || (wantX < newX && (dragFlags & DRAG_NEG_X) != 0)) {
            newX = wantX;
        }
        if ((wantY > newY && (dragFlags & DRAG_POS_Y) != 0) || (wantY < newY && (dragFlags & DRAG_NEG_Y) != 0)) {
            newY = wantY;
        }
        floatLoc.set(newX, newY);
        touchLoc.set(x, y);
        if (floatViewManager != null) {
            floatViewManager.onDragFloatView(floatView, floatLoc, touchLoc);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatView != null) {
            canvas.save();
            canvas.translate(floatLoc.x, floatLoc.y);
            floatView.draw(canvas);
            canvas.restore();
        }
    }
}
