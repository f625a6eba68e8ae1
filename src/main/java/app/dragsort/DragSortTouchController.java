/*
 * Turns touches on a DragSortListView into drag, tap-removal and swipe-removal calls on that list.
 * onTouch feeds each event to a main GestureDetector backed by this class, and during a started
 * drag in one mode also to a second detector that only watches flings. Both detectors and onTouch
 * share the hit positions, the row origin, the dragging and dragStarted flags and the last float
 * x. onDown runs first in each gesture: it finds the rows under the handle views and may start a
 * drag at once. onScroll or onLongPress may start one later, and ACTION_UP, ACTION_CANCEL or a
 * fast fling end a horizontal drag by removing the row when it moved or was flung far enough.
 */
package app.dragsort;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.zalrevio.dependencies.dragsortlistview.DragSortListView;

public class DragSortTouchController extends BaseFloatViewManager
        implements View.OnTouchListener,
        GestureDetector.OnGestureListener {

    /**
     * Compared with INIT_MODE_DOWN and INIT_MODE_TOUCH: 0 turns on tap removal through the
     * clickRemoveId view, and 1 turns on the flingHandleId hit test and the fling detector;
     * setRemoveMode writes it.
     */
    private int dragInitMode; // 移除方式：0 点击移除，1 滑动移除

    public static final int INIT_MODE_DOWN = 0;
    public static final int INIT_MODE_TOUCH = 1;

    private static final int REMOVE_MODE_NONE = 0;
    private static final int REMOVE_MODE_FLING = 1;
    private static final int REMOVE_MODE_LONG_PRESS = 2;
    private static final int NO_POSITION = -1;
    /**
     * Decides when a drag starts on the dragHandleId row: 0 at once in onDown, 1 once onScroll
     * sees vertical movement beyond touchSlop, 2 on long press; setDragInitMode writes it.
     */
    private int removeMode = REMOVE_MODE_NONE; // 开始拖拽的方式：0 按下，1 纵向滑动，2 长按

    private DragSortListView listView;

    private int clickRemoveId;   // 用于控制删除的特定view

    private int dragHandleId;    // 用于控制拖拽的特定view

    private int flingHandleId;   // 用于控制滑动的那个特定view的id

    private boolean dragEnabled = true; // 是否支持拖拽

    private int touchSlop; // 识别滑动的最小距离

    private boolean sortEnabled = false;
    /**
     * 是否为横向拖动（用于滑动移除）
     */
    private boolean dragging = false;

    private GestureDetector gestureDetector;        // 手触屏等交互动作手势监听辅助类

    private GestureDetector flingGestureDetector;   // 手触屏等交互动作手势监听辅助类（滑动）

    private int dragPosition = NO_POSITION; // 按下时命中拖拽view的位置，没有则为-1

    /**
     * 按下时命中滑动view的位置，没有则为-1
     */
    private int clickPosition = NO_POSITION;

    /**
     * Recorded on ACTION_DOWN in onTouch and used by onLongPress as the grab point, together with
     * lastTouchY.
     */
    private int lastTouchX;  // 上次手指按下的x坐标

    private int lastTouchY;  // 上次手指按下的y坐标
    /**
     * 命中item的左边界，用于计算拖拽偏移
     */
    private int downX;
    /**
     * Like downX, holds the top of the row matched by the most recent successful pointToPosition
     * call; both are subtracted from touch coordinates to get the grab offset inside the row.
     */
    private int downY;

    /**
     * 本次触摸是否还可以触发拖拽
     */
    private boolean touchActive;

    private int dragHandlePosition = NO_POSITION;   // 用于点击delete按钮，标识当前点击按钮位置
    /**
     * Horizontal position of the floating view, taken from onDragFloatView only during a
     * horizontal drag; its absolute value is compared with list widths when the drag ends.
     */
    private int floatX;
    /**
     * Reused buffer for getLocationOnScreen in pointToPosition.
     */
    private int[] location = new int[2];
    /**
     * Result of the last startDrag call; it blocks further starts in onScroll and gates the fling
     * detector, and UP and CANCEL clear it.
     */
    private boolean dragStarted = false;

    /**
     * Threshold in pixels per second, compared with velocityX in both directions.
     */
    private float flingSpeed = 500f;    //滑动速度

    public DragSortTouchController(DragSortListView dslv) {
        // With handle id 0 the whole row is the hit area, removeMode becomes 0 so the drag starts
        // on down, and dragInitMode becomes 1.
        this(dslv, 0, INIT_MODE_DOWN, 1);
    }

    public DragSortTouchController(DragSortListView dslv, int dragHandleId, int dragInitMode, int removeMode) {
        this(dslv, dragHandleId, dragInitMode, removeMode, 0);
    }

    /**
     * @param dslv          控制目标容器
     * @param dragHandleId  拖拽的时候，我们选择的对应view的id
     * @param dragInitMode  开始拖拽的方式：0 按下，1 纵向滑动，2 长按
     * @param removeMode        移除方式：0 点击移除，1 滑动移除
     * @param clickRemoveId     点击移除的view的id
     */
    public DragSortTouchController(DragSortListView dslv, int dragHandleId, int dragInitMode, int removeMode, int clickRemoveId) {
        this(dslv, dragHandleId, dragInitMode, removeMode, clickRemoveId, 0);
    }


    /**
     * The third argument reaches the removeMode field through setDragInitMode, and the fourth
     * reaches dragInitMode through setRemoveMode; passing 0 for any id makes pointToPosition test
     * the whole row for that role.
     */
    public DragSortTouchController(DragSortListView dslv, int dragHandleId, int dragInitMode, int removeMode, int clickRemoveId, int flingHandleId) {
        super(dslv);
        listView = dslv;
        gestureDetector = new GestureDetector(dslv.getContext(), this);
        // flingListener is an instance field initializer, which runs before this constructor body,
        // so it is already non-null here.
        flingGestureDetector = new GestureDetector(dslv.getContext(), flingListener);
        // Long press is off on this detector, so only the main detector reports long presses.
        flingGestureDetector.setIsLongpressEnabled(false);  //滑动监听
        touchSlop = ViewConfiguration.get(dslv.getContext()).getScaledTouchSlop();   //识别滑动的最小距离
        this.dragHandleId = dragHandleId;   //拖拽view的id
        this.clickRemoveId = clickRemoveId; //删除view的id
        this.flingHandleId = flingHandleId; //滑动view的id
        setRemoveMode(removeMode);
        setDragInitMode(dragInitMode);
    }

    private void setRemoveMode(int mode) {
        dragInitMode = mode;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setSortEnabled(boolean enabled) {
        sortEnabled = enabled;
    }

    public boolean isSortEnabled(){
        return sortEnabled;
    }

    /**
     * Stores into removeMode, which onDown, onScroll and onLongPress read; getDragInitMode returns
     * the same field.
     */
    public void setDragInitMode(int mode) {
        removeMode = mode;
    }

    public int getDragInitMode() {
        return removeMode;
    }

    public int getRemoveMode() {
        return dragInitMode;
    }

    public void setClickRemoveId(int id) {
        clickRemoveId = id;
    }

    public void setDragHandleId(int id) {
        dragHandleId = id;
    }

    public void setFlingHandleId(int id) {
        flingHandleId = id;
    }

    /**
     * Returns the adapter position, headers included, of the row under the event when the touch
     * lies strictly inside that row's visible handleId view, or inside the whole row when handleId
     * is 0. Header rows, footer rows and misses give -1. On a hit it also records the row's left
     * and top in downX and downY.
     */
    public int pointToPosition(MotionEvent et, int handleId) {
        if (null == et) {
            return -1;
        }
        int x = (int)et.getX();
        int y = (int)et.getY();

        int position = listView.pointToPosition(x, y);
        int start = listView.getHeaderViewsCount();
        int end = listView.getCount() - listView.getFooterViewsCount();
        if (position != ListView.INVALID_POSITION && position >= start && position < end) {
            // The list gives an adapter position, so the first visible position is subtracted to
            // get the child index.
            View item = listView.getChildAt(position - listView.getFirstVisiblePosition());
            int rawX = (int)et.getRawX();
            int rawY = (int)et.getRawY();
            View dragBox = item;
            if (item != null) {
                if (handleId != 0) {
                    dragBox = item.findViewById(handleId);
                }
                if (dragBox != null && dragBox.getVisibility() == View.VISIBLE) {
                    dragBox.getLocationOnScreen(location);
                    // Both sides use screen coordinates with strict bounds: for a view at (100,
                    // 200) sized 50 by 40, rawX 101 to 149 and rawY 201 to 239 hit, and a touch
                    // exactly on an edge misses.
                    boolean isDrag = rawX > location[0] && rawY > location[1] && rawX < location[0] + dragBox.getWidth() && rawY < (location[1]
                            + dragBox.getHeight());
                    if (isDrag) {
                        downX = item.getLeft();
                        downY = item.getTop();
                        return position;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Tests the flingHandleId view; through getFlingPositionForTouch its result becomes
     * clickPosition.
     */
    public int getDragHandlePosition(MotionEvent et) {
        return pointToPosition(et, flingHandleId);
    }

    /**
     * Tests the dragHandleId view; through getDragPositionForTouch its result becomes
     * dragPosition.
     */
    public int getClickPosition(MotionEvent et) {
        return pointToPosition(et, dragHandleId);
    }

    /**
     * Converts to a position without headers before calling the list and keeps the outcome in
     * dragStarted. The flag value 12 is set when dragging is on and no horizontal drag is in
     * progress, and bits 1 and 2 are added during a horizontal drag with sorting on.
     */
    public boolean startDrag(int position, int deltaX, int deltaY) {
        int flags = 0;
        if (dragEnabled && !dragging) {
            flags |= 12;
        }

        if (sortEnabled && dragging) {
            flags |= 1 | 2;
        }
        dragStarted = listView.startDrag(position - listView.getHeaderViewsCount(), flags, deltaX, deltaY);
        return dragStarted;
    }

    public int getDragPositionForTouch(MotionEvent et) {
        return getClickPosition(et);
    }

    /**
     * Reports a hit only when dragInitMode is INIT_MODE_TOUCH; otherwise it returns
     * INVALID_POSITION, which leaves onScroll only the drag handle path.
     */
    public int getFlingPositionForTouch(MotionEvent et) {
        int flingPosition = DragSortListView.INVALID_POSITION;
        if (dragInitMode == INIT_MODE_TOUCH) {
            flingPosition = getDragHandlePosition(et);
        }
        return flingPosition;
    }

    @Override
    public boolean onDown(MotionEvent et) {
        if (null == et) {
            return false;
        }
        // 点击移除方式下，记录命中删除view的位置
        if (sortEnabled && dragInitMode == INIT_MODE_DOWN) {
            dragHandlePosition = pointToPosition(et, clickRemoveId);
        }
        // Each successful hit test overwrites downX and downY, so the offset passed below comes
        // from the dragHandleId row.
        dragPosition = getDragPositionForTouch(et);
        if (dragPosition != DragSortListView.INVALID_POSITION && removeMode == INIT_MODE_DOWN) {
            // The offset is the touch point minus the row's left and top; for example, a touch at
            // x 300 in a row starting at 0 gives 300.
            startDrag(dragPosition, (int)et.getX() - downX, (int)et.getY() - downY);
        }
        // Reset only after the drag attempt, so startDrag above chose its flags from the value the
        // previous gesture left.
        dragging = false;
        touchActive = true;
        floatX = 0;
        clickPosition = getFlingPositionForTouch(et);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {
        // Uses the ACTION_DOWN coordinates saved in onTouch, because the long press arrives after
        // that down event was handled.
        if (dragPosition != DragSortListView.INVALID_POSITION && removeMode == REMOVE_MODE_LONG_PRESS) {
            listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            startDrag(dragPosition, lastTouchX - downX, lastTouchY - downY);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (null == e1 || null == e2) {
            return false;
        }

        int x1 = (int)e1.getX();
        int y1 = (int)e1.getY();
        int x2 = (int)e2.getX();
        int y2 = (int)e2.getY();
        // e1 is the down event, so x2 - x1 and y2 - y1 measure the total movement since the press,
        // while deltaX and deltaY are offsets from the row's left and top.
        int deltaX = x2 - downX;
        int deltaY = y2 - downY;
        // Allows only one start per gesture: once dragStarted is set, or touchActive is cleared by
        // a vertical scroll, later scroll events do nothing.
        if (touchActive && !dragStarted && (dragPosition != DragSortListView.INVALID_POSITION || clickPosition != DragSortListView.INVALID_POSITION)) {
            if (dragPosition != DragSortListView.INVALID_POSITION) {
                // With touchSlop 8, a 10 px vertical move starts a normal drag in mode 1; a 10 px
                // sideways move takes the next branch instead, when removeMode is not 0 and
                // sorting is on.
                if (removeMode == INIT_MODE_TOUCH && Math.abs(y2 - y1) > touchSlop && dragEnabled) {
                    startDrag(dragPosition, deltaX, deltaY);
                } else if (removeMode != REMOVE_MODE_NONE && Math.abs(x2 - x1) > touchSlop && sortEnabled) {
                    // Set before startDrag so the flags get bits 1 and 2 instead of 12.
                    dragging = true;
                    startDrag(clickPosition, deltaX, deltaY);
                }
            } else if (clickPosition != DragSortListView.INVALID_POSITION) {
                if (Math.abs(x2 - x1) > touchSlop && sortEnabled) {
                    dragging = true;
                    startDrag(clickPosition, deltaX, deltaY);
                } else if (Math.abs(y2 - y1) > touchSlop) {
                    // A vertical move on a swipe-only row gives up swiping for the rest of this
                    // touch.
                    touchActive = false;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are handled only by flingListener, through the second detector.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // 点击移除方式下，抬起时移除命中的item
        if (sortEnabled && dragInitMode == INIT_MODE_DOWN && dragHandlePosition != DragSortListView.INVALID_POSITION) {
            // Removes the row whose clickRemoveId view was hit in onDown, converting to a position
            // without headers.
            listView.removeItem(dragHandlePosition - listView.getHeaderViewsCount());
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (null == ev) {
            return false;
        }
        // Checks the list's own drag switch, not this controller's dragEnabled field.
        if (!listView.isDragEnabled()) {
            return false;
        }

        // 此处主要用于处理drop滑动以及click点击删除item
        // 处理拖拽和删除的逻辑
        gestureDetector.onTouchEvent(ev);

        // 删除逻辑
        if (sortEnabled && dragStarted && dragInitMode == INIT_MODE_TOUCH) {
            // Fed only after a drag has started with sorting on and dragInitMode set to
            // INIT_MODE_TOUCH.
            flingGestureDetector.onTouchEvent(ev);
        }

        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_UP:
            if (sortEnabled && dragging) {
                int next = floatX < 0 ? -floatX : floatX;
                // Compares the absolute float offset with half the list width: for a width of 1080
                // the limit is 540, so a row released at floatX -600 is removed and one at 400 is
                // not removed here.
                if (next > (listView.getWidth() / 2)) {     //当item被滑动超过列表一半宽度时，删除item
                    listView.stopDrag(true, 0);
                }
            }
            // Cleared after the release check so the next gesture starts with no drag state.
            dragging = false;
            dragStarted = false;
            break;
        case MotionEvent.ACTION_DOWN:
            lastTouchX = (int)ev.getX();
            lastTouchY = (int)ev.getY();
            break;
        case MotionEvent.ACTION_CANCEL:
            // Same release check as ACTION_UP; without a break this case falls into default, which
            // only breaks.
            if (sortEnabled && dragging) {
                int next = floatX < 0 ? -floatX : floatX;
                if (next > (listView.getWidth() / 2)) {
                    listView.stopDrag(true, 0);
                }
            }
            dragging = false;
            dragStarted = false;
        default:
            break;
        }

        // Always false, so the list still handles every event itself.
        return false;
    }


    @Override
    public void onDragFloatView(View v, Point floatPoint, Point touchPoint) {
        // floatX changes only during a horizontal drag; otherwise it keeps the 0 set in onDown.
        if (sortEnabled && dragging && null != floatPoint) {
            floatX = floatPoint.x;
        }
    }


    /**
     * Removes the dragged row on a fast horizontal fling during a horizontal drag.
     */
    private GestureDetector.OnGestureListener flingListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // 当滑动速度足够大时，将移除滑动中的item
            if (dragging && sortEnabled) {
                // A fifth of the list width limits how far the row may sit on the opposite side.
                // For a width of 1000 the limit is 200, so a rightward fling faster than 500 px/s
                // removes the row when floatX is -150 but not when it is -250.
                int width = listView.getWidth() / 5;
                if (velocityX > flingSpeed) {
                    if (floatX > -width) {
                        listView.stopDrag(true, velocityX);
                    }
                } else if (velocityX < -flingSpeed) {
                    if (floatX < width) {
                        listView.stopDrag(true, velocityX);
                    }
                }
                // Cleared whether or not the row was removed, so the later ACTION_UP skips its
                // half-width check.
                dragging = false;
            }
            return false;
        }
    };
}
