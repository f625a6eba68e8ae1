/*
 * Shows the user's past feedback as a list that grows one page at a time when the footer is
 * tapped. loadFeedbackPage checks the network, the end-of-list case and a loading flag, then asks
 * FeedbackApi for the stored page number with a size of 5 for the first load and 30 afterwards.
 * Each reply goes through applyPage, which appends items, stores the returned page number and
 * switches between the list and the empty layout. onCreate builds the adapter before initViews
 * attaches it, and only then starts the first load.
 */
package com.welvalor.sdk.activity;

import app.feedback.core.adapter.FeedbackListAdapter;
import sdk.feedback.core.http.RequestCallback;
import app.common.core.utils.KeyboardUtils;
import app.util.NetworkUtils;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import com.welvalor.sdk.FeedbackConfig;
import com.welvalor.sdk.R;
import com.welvalor.sdk.api.FeedbackApi;
import com.welvalor.sdk.base.BaseActivity2;
import com.welvalor.sdk.model.FeedbackItem;
import com.welvalor.sdk.model.FeedbackPage;
import com.welvalor.sdk.widget.DropDownListView;

import java.util.ArrayList;
import java.util.List;

public class FeedbackMineActivity extends BaseActivity2 {

    private DropDownListView listView;

    private FeedbackListAdapter adapter;
    private View emptyLayout;

    /**
     * Sent with each request and replaced by the page number from each successful non-empty reply;
     * it stays 0 until then.
     */
    private int page;
    private List<FeedbackItem> feedbackList;
    /**
     * Prevents overlapping requests; it is set just before the call and cleared by both callbacks
     * for id 8194.
     */
    private boolean loading = false;

    public static void loadNextPage(FeedbackMineActivity activity) {
        activity.loadFeedbackPage();
    }

    public static DropDownListView getListView(FeedbackMineActivity activity) {
        return activity.listView;
    }

    public static void onPageLoaded(FeedbackMineActivity activity, FeedbackPage feedbackPage) {
        activity.applyPage(feedbackPage);
    }

    /**
     * Returns the value it was given, so a caller can set and test it in one expression.
     */
    public static boolean setLoading(FeedbackMineActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    private void loadFeedbackPage() {
        // Offline: stop the footer, then refresh visibility with no new data. The toast is skipped
        // while page is still 0, so a first load with no items only shows the empty layout.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            listView.onBottomComplete();
            applyPage(null);

            if (page > 0) {
                showToast(getString(R.string.feedback_network_disabled));
            }
            return;
        }

        // Items present while page is 0 means the last successful reply stored page 0, which is
        // read as the end of the list. For example, a first reply of page 0 with 5 items makes the
        // next tap show the no-more-data toast instead of sending a request.
        if (0 == page && null != feedbackList
                && feedbackList.size() > 0) {
            String tips = getString(R.string.feedback_no_more_data_text);
            showToast(tips);

            listView.onBottomComplete();
            return;
        }

        // Smaller first page, larger pages afterwards
        int pageSize;
        // Example: with an empty list the request asks for 5 items; once any items exist, later
        // requests ask for 30.
        if (null == feedbackList || feedbackList.size() <= 0) {
            pageSize = 5;
        } else {
            pageSize = 30;
        }

        // Checked after the footer and toast branches, so a tap during a pending request returns
        // without onBottomComplete, leaving the footer busy until the pending reply ends it.
        if (loading) {
            return;
        }

        loading = true;

        // 8194: request id of the list query
        FeedbackApi.requestMineFeedbackList(this,
                page,
                pageSize,
                8194L,
                new RequestCallback() {
                    @Override
                    public void onSuccess(long type, String result) {
                        // Only replies tagged with the list request id 8194 are handled.
                        if (8194L == type) {
                            setLoading(FeedbackMineActivity.this, false);
                            getListView(FeedbackMineActivity.this).onBottomComplete();
                            FeedbackPage feedbackPage = FeedbackPage.parse(result);
                            onPageLoaded(FeedbackMineActivity.this, feedbackPage);
                        }
                    }

                    @Override
                    public void onFailure(long type, Throwable error) {
                        if (8194L == type) {
                            setLoading(FeedbackMineActivity.this, false);
                            getListView(FeedbackMineActivity.this).onBottomComplete();
                            // A failure takes the same path as an empty reply: the list keeps what
                            // it has, and only the visibility is recomputed.
                            onPageLoaded(FeedbackMineActivity.this, null);
                        }
                    }
                });
    }

    private void applyPage(FeedbackPage feedbackPage) {
        // page changes only when a reply succeeds with at least one item; an empty or failed reply
        // leaves both the list and page as they were.
        if (null != feedbackPage && feedbackPage.isSuccess()) {
            if (null != feedbackPage.getList() && feedbackPage.getList().size() > 0) {
                feedbackList.addAll(feedbackPage.getList());
                page = feedbackPage.getPage();
                if (null != adapter) {
                    // The adapter was built on feedbackList itself, so this passes the same, now
                    // longer, list back.
                    adapter.setItems(feedbackList);
                }
            }
        }

        // Runs for every reply, including null: any items keep the list visible with the load-more
        // footer, and none shows the empty layout.
        if (null != feedbackList && feedbackList.size() > 0) {
            listView.setFooterDefaultText(getString(R.string.feedback_load_more_data));
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private void initViews(Bundle savedInstanceState) {
        listView = findViewById(R.id.feedback_content_drop_down_list_view);

        findViewById(R.id.feedback_top_title_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = findViewById(R.id.feedback_content_drop_down_list_view);
        listView.setDropDownStyle(false);
        listView.setOnBottomStyle(true);
        listView.setAutoLoadOnBottom(false);
        // adapter must already exist here, which is why onCreate calls initAdapter first.
        listView.setAdapter(adapter);
        listView.setFooterDefaultText(getString(R.string.feedback_loading_data));
        listView.setFooterNoMoreText(getString(R.string.feedback_no_more_data));

        // Auto-loading is off, so pages load only on a footer tap; onBottomBegin marks the footer
        // as busy before the request.
        listView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListView(FeedbackMineActivity.this).onBottomBegin();
                loadNextPage(FeedbackMineActivity.this);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change hides the keyboard and clears focus from the focused
                // view.
                View focus = getCurrentFocus();
                if (null != focus) {
                    KeyboardUtils.hideKeyboard(FeedbackMineActivity.this);
                    focus.clearFocus();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        emptyLayout = findViewById(R.id.feedback_mine_feedback_empty_layout);
        // Hidden until applyPage chooses between the list and the empty layout.
        emptyLayout.setVisibility(View.GONE);
    }

    private void initAdapter() {
        page = 0;
        feedbackList = new ArrayList<>();
        adapter = new FeedbackListAdapter(this, feedbackList);
        adapter.setShowTitle(false);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feedback_activity_feedback_mine);

        if (FeedbackConfig.getInstance().isTransStatusBarEnabled()) {
            enableTransStatusBar();
            setClipPaddingView(findViewById(R.id.feedback_title_top_layout));
            setStatusBarDarkMode(FeedbackConfig.getInstance().isDarkMode());
        }

        initAdapter();
        initViews(savedInstanceState);
        // First load: page is 0 and the list is empty, so this requests 5 items.
        loadFeedbackPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
