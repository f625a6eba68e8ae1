package com.welvalor.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带“加载更多”底栏的列表：点击底栏（或开启自动加载时滚动到底部）触发 OnBottomListener
 */
public class DropDownListView extends ListView {

    private TextView footerView;
    private OnClickListener onBottomListener;
    private boolean onBottomStyle;
    private boolean autoLoadOnBottom;
    private boolean bottomLoading;
    private String footerDefaultText = "";
    private String footerNoMoreText = "";
    private String footerLoadingText = "...";
    private OnScrollListener outerScrollListener;

    public DropDownListView(Context context) {
        super(context);
        init(context);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bottomLoading && onBottomListener != null) {
                    onBottomListener.onClick(v);
                }
            }
        });
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (autoLoadOnBottom && onBottomStyle && !bottomLoading && onBottomListener != null
                        && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onBottomListener.onClick(footerView);
                }
            }
        });
    }

    /**
     * 是否启用下拉样式（下拉时列表头部可被拉出），关闭时列表不可下拉越界
     */
    public void setDropDownStyle(boolean dropDownStyle) {
        setOverScrollMode(dropDownStyle ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    /**
     * 是否显示“加载更多”底栏
     */
    public void setOnBottomStyle(boolean onBottomStyle) {
        if (this.onBottomStyle == onBottomStyle) {
            return;
        }
        this.onBottomStyle = onBottomStyle;
        if (onBottomStyle) {
            addFooterView(footerView);
        } else {
            removeFooterView(footerView);
        }
    }

    public void setAutoLoadOnBottom(boolean autoLoadOnBottom) {
        this.autoLoadOnBottom = autoLoadOnBottom;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.outerScrollListener = listener;
    }

    public void setOnBottomListener(OnClickListener listener) {
        this.onBottomListener = listener;
    }

    public void setFooterDefaultText(String text) {
        this.footerDefaultText = text;
        if (!bottomLoading) {
            footerView.setText(text);
        }
    }

    /**
     * 没有更多数据时底栏的文字（列表为空时显示）
     */
    public void setFooterNoMoreText(String text) {
        this.footerNoMoreText = text;
    }

    /**
     * 底部开始加载
     */
    public void onBottomBegin() {
        bottomLoading = true;
        footerView.setText(footerLoadingText);
    }

    /**
     * 底部加载结束
     */
    public void onBottomComplete() {
        bottomLoading = false;
        boolean empty = getAdapter() == null || getAdapter().getCount() <= getHeaderViewsCount() + getFooterViewsCount();
        footerView.setText(empty ? footerNoMoreText : footerDefaultText);
    }
}
