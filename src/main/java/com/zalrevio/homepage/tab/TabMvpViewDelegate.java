/*
 * Adapts a CommonTabLayout to the TabMvpView contract so that a TabPresenter can drive the tab
 * bar. The constructor creates the presenter. onCreate attaches this view, asks the presenter to
 * load tabs, and forwards tab selections and reselections to it; onDestroy detaches it. The
 * presenter answers through calls back into this delegate: tab data, icon image loads, red dots
 * and current-tab changes. selectTab is relayed to the optional OnTabListener that the host sets.
 */
package com.zalrevio.homepage.tab;

import app.home.tab.TabPresenter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.melvinex.core.cache.ImageService;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.TabLottieView;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class TabMvpViewDelegate implements TabMvpView {

    private final CommonTabLayout tabLayout;
    @NonNull
    private TabPresenter presenter;
    private OnTabListener tabListener;

    public TabMvpViewDelegate(@NonNull CommonTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        presenter = new TabPresenter();
    }

    /**
     * Any exception from the layout becomes a null result instead of propagating, so every caller
     * below null-checks the returned view.
     */
    private ImageView getTabIconView(int index) {
        ImageView imageView = null;
        try {
            imageView = tabLayout.getIconView(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageView;
    }

    @Override
    public void loadImageWithUrl(int tabIndex, String url, int errorRid) {
        ImageView imageView = getTabIconView(tabIndex);
        if (imageView != null) {
            // Lottie-backed icons take the URL through their own method with no error drawable,
            // while plain image views go through ImageService together with the error resource id.
            if (imageView instanceof TabLottieView) {
                ((TabLottieView) imageView).OooO00o(url, null);
            } else {
                ImageService.loadImage(imageView, url, errorRid);
            }
        }
    }

    @Override
    public void loadTabData(ArrayList<? extends CustomTabEntity> tabData) {
        // The raw cast drops the wildcard element type so the list can be handed to setTabData.
        tabLayout.setTabData((ArrayList) tabData);
    }

    @Override
    public void onCreate() {
        // The view is attached before loadTabs runs, so any callbacks the presenter makes while
        // loading have this delegate to reach.
        presenter.onAttach(this);
        presenter.loadTabs();
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                presenter.onTabReselected(position);
            }

            @Override
            public void onTabSelect(int position) {
                presenter.onTabSelected(position);
            }
        });
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
    }

    @Override
    public void selectTab(int tabType) {
        // Nothing happens until a listener is set; each call to setOnTabListener replaces the
        // previous one.
        if (tabListener != null) {
            tabListener.onTabSelect(tabType);
        }
    }

    @Override
    public void setAdjustViewBoundsForNews(int tabIndex) {
        ImageView imageView = getTabIconView(tabIndex);
        if (imageView != null) {
            imageView.setAdjustViewBounds(true);
        }
    }

    @Override
    public void setCurrentTab(int index) {
        tabLayout.setCurrentTab(index);
    }

    @Override
    public void setOnTabListener(OnTabListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public void updateRedPoint(int tabIndex, boolean showRedPoint) {
        // Showing a dot also applies fixed message margins to that tab; hiding removes the message
        // indicator at that index.
        if (showRedPoint) {
            tabLayout.showDot(tabIndex);
            tabLayout.setMsgMargin(tabIndex, -17f, -13f);
        } else {
            tabLayout.hideMsg(tabIndex);
        }
    }

    public interface OnTabListener {
        void onTabSelect(int tabType);
    }
}
