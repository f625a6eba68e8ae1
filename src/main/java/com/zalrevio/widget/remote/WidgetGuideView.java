/*
 * Builds a horizontally scrolling, snapping carousel of widget previews, with a row of page dots
 * and an add button beneath it. initView inflates a layout chosen by platform, connects a
 * WidgetAdapter to a RecyclerView, and starts the list deep in the middle so it can be swiped
 * either way. A scroll listener rescales each visible item as it moves. Once scrolling stops, it
 * stores the first visible position in realPosition and redraws the dots. The add button reads
 * realPosition to pick the widget, then either requests a pinned widget or opens the widget
 * introduction, depending on pin support.
 */
package com.zalrevio.widget.remote;

import statistics.EventBuilder;
import statistics.StatisticsService;
import app.util.DensityUtil;
import app.service.proxy.MainServiceHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.Trace;
import com.zalrevio.widget.R;

public class WidgetGuideView extends FrameLayout {
    private static final String TAG = "WidgetGuideView";
    private Context context;
    /**
     * Dot size and gap are converted from dp to pixels once, when the view is constructed.
     */
    private int pointSize = DensityUtil.dp2px(5.0f);
    private int pointMargin = DensityUtil.dp2px(3.0f);
    /**
     * Items scale vertically between these bounds: 1.0 at the start edge, down to 0.7 once an item
     * is a full width or more away.
     */
    private float maxScale = 1.0f;
    private float minScale = 0.7f;
    private RecyclerView recyclerView;
    private TextView addWidgetView;
    private LinearLayout pointLayout;
    private WidgetAdapter adapter;
    /**
     * Holds the index reduced modulo pageCount after initView, but the raw adapter position after
     * a scroll settles; -1 means no item was visible.
     */
    private int realPosition;
    
    /**
     * Used here only as an offset added to the starting scroll position.
     */
    private final int itemsPerPage = TQPlatform.isSecondaryPlatform() ? 4 : 3;
    /**
     * Number of dots, taken from the adapter's icon count; also the modulus that maps any position
     * to a dot.
     */
    private int pageCount;
    public OnDialogClickListener dialogClickListener;
    
    public WidgetGuideView(Context context) {
        super(context);
        this.context = context;
        initView();
    }
    
    /**
     * The dialog is closed and the click logged before the add path runs; widgetName stays empty
     * when there is no adapter.
     */
    private void onAddWidgetClick(View view) {
        if (dialogClickListener != null) {
            dialogClickListener.onClose();
        }
        
        String widgetName = "";
        if (adapter != null) {
            widgetName = adapter.getWidgetName(realPosition);
        }
        
        trackAddWidgetClick(widgetName);
        
        if (WidgetAddManager.isPinSupported(context)) {
            addWidgetToDesktop();
        } else {
            openWidgetGuide();
        }
    }
    
    /**
     * Rebuilds every dot on each call instead of updating the old ones. For example, with
     * pageCount 3, a position of 7 gives 7 % 3 = 1, so the second dot is black and the others are
     * gray.
     */
    private void createPoints(int realPosition) {
        Trace.info(TAG, "createPoint 指示器position: " + realPosition);
        if (pointLayout == null || context == null) {
            return;
        }
        
        pointLayout.removeAllViews();
        
        int mPosition = realPosition % pageCount;
        Trace.info(TAG, "createPoint 指示器realPosition: " + mPosition);
        
        for (int i = 0; i < pageCount; i++) {
            TextView textView = new TextView(context);
            // Each dot is a fixed square of pointSize, with pointMargin on both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = pointSize;
            params.width = pointSize;
            params.rightMargin = pointMargin;
            params.leftMargin = pointMargin;
            textView.setLayoutParams(params);
            
            if (mPosition == i) {
                textView.setBackgroundResource(R.drawable.common_widget_point_black_bg);
            } else {
                textView.setBackgroundResource(R.drawable.common_widget_point_gray_bg);
            }
            pointLayout.addView(textView);
        }
    }
    
    private void trackAddWidgetClick(String widgetName) {
        StatisticsService.send(new EventBuilder()
                .setEventType("click")
                .setModule("guideWidget")
                .setPage("toolsPage")
                .setElement("addWidgetButton")
                .setColumn1(widgetName));
    }
    
    public void openWidgetGuide() {
        MainServiceHelper.openWidgetIntroduction(context);
    }
    
    /**
     * Does nothing without a context. pageCount must be read from the adapter before the first
     * createPoints call, which divides by it.
     */
    public void initView() {
        if (context == null) {
            return;
        }
        
        int layoutResId = R.layout.common_view_widget_guide;
        
        // Main and main-lite platforms get their own layout, and the adapter receives the same
        // condition as its flag.
        if ((TQPlatform.isMainPlatform() || TQPlatform.isMainLitePlatform())) {
            layoutResId = R.layout.common_view_widget_guide_main;
        }
        
        View conView = LayoutInflater.from(context).inflate(layoutResId, this);
        recyclerView = conView.findViewById(R.id.rec_remote_view);
        addWidgetView = conView.findViewById(R.id.tv_add_widget);
        pointLayout = conView.findViewById(R.id.ll_point);
        addWidgetView.setOnClickListener(view -> onAddWidgetClick(view));
        
        adapter = new WidgetAdapter(context, TQPlatform.isMainPlatform() || TQPlatform.isMainLitePlatform());
        pageCount = adapter.getIconCount();
        
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        
        WidgetPagerSnapHelper pagerSnapHelper = new WidgetPagerSnapHelper();
        pagerSnapHelper.setStatisticsParams("guideWidget", "toolsPage");
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        
        recyclerView.setAdapter(adapter);
        
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                
                // Dots update only once scrolling has fully stopped, so the snap has already
                // settled on an item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    realPosition = layoutManager.findFirstVisibleItemPosition();
                    Trace.info(TAG, "滑动后：" + realPosition);
                    createPoints(realPosition);
                }
            }
            
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                
                // shrink each item vertically the further it is from the start edge
                int childCount = recyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = recyclerView.getChildAt(i);
                    
                    // ratio is the item's distance from the padded start edge, measured in item
                    // widths. For example, an item whose left edge is half its width away gives
                    // 0.5, so scaleY = 1.0 - 0.5 * 0.3 = 0.85. Anything a full width or more away
                    // is capped at 0.7.
                    float ratio = Math.abs(childAt.getLeft() - recyclerView.getPaddingStart()) * 1.0f / childAt.getWidth();
                    ratio = Math.min(1.0f, ratio);
                    
                    float scaleY = maxScale - ratio * (maxScale - minScale);
                    // With the pivot at the bottom centre, the bottom edge stays fixed while the
                    // top moves down.
                    childAt.setPivotX(childAt.getWidth() / 2);
                    childAt.setPivotY(childAt.getHeight());
                    childAt.setScaleY(scaleY);
                }
            }
        });
        
        // start in the middle of the list so it can be scrolled endlessly in both directions
        int initialPosition = itemsPerPage + Integer.MAX_VALUE / 2;
        // Integer.MAX_VALUE / 2 is 1073741823, so with itemsPerPage 3 the start is 1073741826. If
        // the adapter reports 3 icons, 1073741826 % 3 = 0 and the first dot is highlighted.
        layoutManager.scrollToPosition(initialPosition);
        realPosition = initialPosition % pageCount;
        createPoints(realPosition);
        
        Trace.info(TAG, "initView 初始position：" + initialPosition + "，初始真实position：" + realPosition);
    }
    
    public void addWidgetToDesktop() {
        // -1 is RecyclerView.NO_POSITION, which findFirstVisibleItemPosition returns when no item
        // is visible.
        if (adapter == null || context == null || realPosition == -1) {
            return;
        }
        
        // realPosition is passed to the adapter exactly as stored, with no further reduction here.
        String widgetType = adapter.getRawWidgetType(realPosition);
        WidgetAddManager.requestPinWidget(context, widgetType, "toolsPage", true);
    }
    
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.dialogClickListener = listener;
    }
    
    /**
     * Lets the host close the surrounding dialog when the add button is tapped.
     */
    public interface OnDialogClickListener {
        void onClose();
    }
}
