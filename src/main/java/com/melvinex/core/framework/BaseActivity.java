package com.melvinex.core.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltetor.colormatrix.api.ColorMatrixApi;
import com.veltetor.colormatrix.api.IMatrixInterceptListener;

/**
 * Base of the app's screens. onCreate runs the page in this order:
 * onConfigWindowThemeBeforeSuper (before the framework's onCreate), onInterceptPageCreate (true
 * stops here, e.g. after redirecting), onHandleArguments with the intent extras,
 * onConfigWindowFeatureAndStatusBar, the layout of provideContentView with its views bound by
 * ButterKnife, onViewInitialized and performDataRequest.
 * <p>
 * The grey (colour matrix) mode covers the page's window unless needInterceptColorMatrix says
 * otherwise.
 */
public abstract class BaseActivity extends AppCompatActivity implements IMatrixInterceptListener {
    private static final String ACTION_FINISH_PREFIX = ".action.FINISH_";

    protected Context mContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Unbinder unbinder;
    private BroadcastReceiver finishReceiver;

    /**
     * The page's layout; 0 when the page builds its content itself.
     */
    @LayoutRes
    public abstract int provideContentView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        onConfigWindowThemeBeforeSuper();
        super.onCreate(savedInstanceState);
        mContext = this;
        ColorMatrixApi.registerMatrixInterceptListener(this);
        if (onInterceptPageCreate()) {
            return;
        }
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null) {
            onHandleArguments(extras);
        }
        onConfigWindowFeatureAndStatusBar();
        int layoutId = provideContentView();
        if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }
        onViewInitialized();
        performDataRequest();
    }

    /**
     * Runs before the framework's onCreate, for the window theme.
     */
    public void onConfigWindowThemeBeforeSuper() {
    }

    /**
     * True when the page must not be built, for example because it redirected and finished.
     */
    public boolean onInterceptPageCreate() {
        return false;
    }

    /**
     * The extras the page was started with (only called when there are any).
     */
    public void onHandleArguments(@NonNull Bundle bundle) {
    }

    /**
     * Window features and status bar, before the layout is set.
     */
    public void onConfigWindowFeatureAndStatusBar() {
    }

    /**
     * The layout is set and its views bound.
     */
    public void onViewInitialized() {
    }

    /**
     * Loads the page's data, after onViewInitialized.
     */
    public void performDataRequest() {
    }

    /**
     * True keeps this page's window out of the grey (colour matrix) mode.
     */
    public boolean needInterceptColorMatrix() {
        return false;
    }

    @Override
    public boolean onMatrixIntercept(View view) {
        return view != null && getWindow() != null && view == getWindow().getDecorView()
                && needInterceptColorMatrix();
    }

    public void handlerPost(Runnable runnable) {
        handler.post(runnable);
    }

    public void handlerPostDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Adds the fragment into the container view.
     */
    public void startFragment(Fragment fragment, @IdRes int containerId) {
        if (fragment == null || isFinishing()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Finishes this page when the app broadcasts the finish action of pageClass
     * (package name + ".action.FINISH_" + class name).
     */
    public void registerFinishWhenBroadcast(Class<? extends BaseActivity> pageClass) {
        if (pageClass == null || finishReceiver != null) {
            return;
        }
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        IntentFilter filter = new IntentFilter(getPackageName() + ACTION_FINISH_PREFIX + pageClass.getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, filter);
        }
    }

    /**
     * Finishes the open pages of the given classes that registered with
     * registerFinishWhenBroadcast, by sending their finish actions within this app.
     */
    public static void closePageIfExisted(Context context, Class<?>... pageClasses) {
        if (context == null || pageClasses == null) {
            return;
        }
        String packageName = context.getPackageName();
        for (Class<?> pageClass : pageClasses) {
            if (pageClass == null) {
                continue;
            }
            Intent intent = new Intent(packageName + ACTION_FINISH_PREFIX + pageClass.getName());
            intent.setPackage(packageName);
            context.sendBroadcast(intent);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        ColorMatrixApi.unRegisterMatrixInterceptListener(this);
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
