package com.zalrevio.homepage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.model.AreaModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页各Tab页面和天气分页的基类：按getLayoutId创建并绑定视图，把生命周期整理为
 * readArguments、onViewCreated(View)、onPageResume/onPagePause/onPageStop这些页面回调，
 * 并在页面显示或隐藏时通知getTabNavigationFragments返回的子页面。
 */
public abstract class BaseHomeFragment extends Fragment {

    protected FragmentActivity mActivity;
    protected Handler mHandler;
    protected AreaModel mAreaModel = AreaModel.getInstance();
    /**
     * 页面对应的城市
     */
    protected DBMenuArea mMenuArea;
    /**
     * 首页切换到本页时带来的参数
     */
    protected EventHub.ChangeFragEvent mPageExtra;

    private Unbinder unbinder;
    private boolean viewReady;
    private boolean pageResumed;
    private final List<Runnable> pendingRunnables = new ArrayList<>();
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (mActivity != null && (isHidden() || !isResumed())) {
                // not the page on screen: the next handler gets the back press
                setEnabled(false);
                mActivity.getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
                return;
            }
            onBackPressed();
        }
    };

    public abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        if (context instanceof FragmentActivity) {
            mActivity = (FragmentActivity) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        readArguments(arguments != null ? arguments : new Bundle());
        if (mActivity != null && getParentFragment() == null) {
            // Back is first offered to the page (a page inside another page leaves it to its
            // parent). NewMainActivity handles the back key itself
            // before the dispatcher, so this only acts in hosting activities that use it.
            mActivity.getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        }
    }

    /**
     * 读取页面参数，没有参数时为空Bundle
     */
    public void readArguments(@NonNull Bundle bundle) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!useStatusBarOffset()) {
            int statusBarHeight = getStatusBarHeight();
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
        onViewCreated(view);
        viewReady = true;
        List<Runnable> runnables = new ArrayList<>(pendingRunnables);
        pendingRunnables.clear();
        for (Runnable runnable : runnables) {
            view.post(runnable);
        }
    }

    /**
     * 视图创建并绑定后的初始化
     */
    public void onViewCreated(View view) {
    }

    /**
     * 页面自己处理状态栏高度时返回true；返回false时根布局顶部留出状态栏高度
     */
    public boolean useStatusBarOffset() {
        return true;
    }

    private int getStatusBarHeight() {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchPageResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            dispatchPagePause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        onPageStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onPageHiddenChanged(hidden);
        if (hidden) {
            dispatchPagePause();
        } else if (isResumed()) {
            dispatchPageResume();
        }
        for (BaseTabNavigationFragment fragment : getTabNavigationFragments()) {
            if (fragment != null && fragment != this) {
                fragment.onParentHiddenChanged(hidden);
            }
        }
    }

    void dispatchPageResume() {
        if (!pageResumed) {
            pageResumed = true;
            onPageResume();
        }
    }

    void dispatchPagePause() {
        if (pageResumed) {
            pageResumed = false;
            onPagePause();
        }
    }

    /**
     * 页面对用户可见（恢复或从隐藏切换为显示）
     */
    public void onPageResume() {
    }

    /**
     * 页面不再可见（暂停或被隐藏）
     */
    public void onPagePause() {
    }

    public void onPageStop() {
    }

    public void onPageHiddenChanged(boolean hidden) {
    }

    /**
     * 页面内以ViewPager等方式承载的子页面，本页显示或隐藏时随之通知
     */
    public List<BaseTabNavigationFragment> getTabNavigationFragments() {
        return Collections.emptyList();
    }

    /**
     * 页面未消费的返回事件：关闭所在的Activity
     */
    public void onBackPressed() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public void applyPageExtra(EventHub.ChangeFragEvent pageExtra) {
        mPageExtra = pageExtra;
    }

    /**
     * 页面所在的Activity，用于刷新页面状态
     */
    public FragmentActivity getPageIndex() {
        return mActivity;
    }

    public boolean isPageAlive() {
        return mActivity != null && !mActivity.isFinishing() && isAdded() && !isDetached();
    }

    /**
     * 界面可以操作：已添加、视图已创建且未在移除
     */
    public boolean isUIActive() {
        return isPageAlive() && !isRemoving() && getView() != null;
    }

    /**
     * 视图就绪后执行，视图已就绪时在下一帧执行
     */
    public void runWhenReady(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        View view = getView();
        if (viewReady && view != null) {
            view.post(runnable);
        } else {
            pendingRunnables.add(runnable);
        }
    }

    public void runDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    public void sendHandlerMessageDelayed(Message msg, long delayMillis) {
        getHandler().sendMessageDelayed(msg, delayMillis);
    }

    public void sendEmptyHandlerMessageDelayed(int what, long delayMillis) {
        getHandler().sendEmptyMessageDelayed(what, delayMillis);
    }

    public void removeHandlerMessages(int what) {
        getHandler().removeMessages(what);
    }

    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public void showToast(String message) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        viewReady = false;
        pendingRunnables.clear();
        super.onDestroyView();
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (IllegalStateException e) {
                // Already unbound.
            }
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }
}
