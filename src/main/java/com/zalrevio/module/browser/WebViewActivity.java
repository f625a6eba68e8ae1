/*
 * Hosts a fragment, passed by class together with its extras, inside a container activity and
 * styles the status bar from those extras. start packs the fragment class and extras into the
 * intent. onCreate inspects the URL in the extras before the base class initializes, to flag
 * weather-map pages. Once views are bound, onViewInitialized picks one of three status bar styles,
 * and pages can restyle the bar at runtime through setStatusBarFromJsBridge.
 */
package com.zalrevio.module.browser;

import app.core.common.base.BundleBuilder;
import app.core.common.base.SharkCallback;
import app.util.AppResourceUtils;
import app.core.common.util.StatusBarUtil;
import app.util.StringUtils;
import app.util.UrlUtils;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import androidx.fragment.app.Fragment;

import com.melvinex.core.framework.BaseFragment;
import com.melvinex.core.framework.FragmentContainerActivity;
import com.zalrevio.INoProguard;
import com.zalrevio.R;

public class WebViewActivity extends FragmentContainerActivity implements INoProguard {
    public static final String WEB_VIEW_STATUS_BAR_DARK_MODE = "web_view_status_bar_dark_mode";

    @BindView(R.id.web_view_layout)
    public View mRootView;
    @BindView(R.id.web_view_status_bar)
    public View mStatusBarView;
    public boolean mIsWeatherMap;

    /**
     * Same as the four-argument start with removeHistory set to true.
     */
    public static void start(Context context,
                             Class<? extends Fragment> fragmentClass, Bundle extras) {
        start(context, fragmentClass, true, extras);
    }

    public static void start(Context context, Class<? extends Fragment> fragmentClass,
                             boolean removeHistory, Bundle extras) {
        SharkCallback.openActivity(context, WebViewActivity.class, removeHistory,
                BundleBuilder.newBuilder()
                        .putClass("param_fragment_class", fragmentClass)
                        .putBundle("param_fragment_extras", extras));
    }

    @Override
    public int provideContentView() {
        return R.layout.activity_web_view;
    }

    public boolean isWeatherMap() {
        return this.mIsWeatherMap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Zero resource ids turn off the opening transition animation.
        overridePendingTransition(0, 0);
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("param_fragment_extras")) {
                Bundle fragmentExtras = bundle.getBundle("param_fragment_extras");
                if (fragmentExtras != null && fragmentExtras.containsKey("URL")) {
                    String url = fragmentExtras.getString("URL");
                    // A URL with the query enterEffect=1, or one containing the rain map page
                    // path, marks a weather map; enterEffect=0 or an empty URL leaves the flag
                    // false.
                    if (!TextUtils.isEmpty(url) && (url.contains("h5/gold/rainMap.html") || TextUtils.equals("1", UrlUtils.getParam(url, "enterEffect")))) {
                        this.mIsWeatherMap = true;
                    }
                }
            }
        }
        // The flag is set before super.onCreate so that code run during the base creation can
        // already read isWeatherMap.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        setStatusBar(getFragmentExtras());
    }

    /**
     * A native title bar is assumed unless the extras say otherwise or the URL has titleBar=1.
     * With no title bar the bar is reset, a shortcut launch uses the app status bar color, and any
     * other launch applies the dark mode flag and color from the extras. Null extras leave the bar
     * untouched.
     */
    private void setStatusBar(Bundle fragmentExtras) {
        if (fragmentExtras == null) {
            return;
        }
        boolean hasTitleBar = fragmentExtras.getBoolean("web_view_has_native_title", true);
        String url = fragmentExtras.getString("URL");
        if (!TextUtils.isEmpty(url) && TextUtils.equals("1", UrlUtils.getParam(url, "titleBar"))) {//如果url有设置titleBar为隐藏，默认不隐藏
            hasTitleBar = false;
        }
        if (hasTitleBar) {
            if (fragmentExtras.getBoolean("isFromShortCut", false)) {
                setStatusBarFromShortcut();
            } else {
                // A missing color string defaults to empty, which the two-argument setStatusBar
                // treats as a reset.
                setStatusBar(fragmentExtras.getBoolean(WEB_VIEW_STATUS_BAR_DARK_MODE, false),
                        fragmentExtras.getString("web_view_title_bg_color", ""));
            }
        } else {
            StatusBarUtil.resetStatusBar(this);
        }
    }

    private void setStatusBarFromShortcut() {
        StatusBarUtil.setStatusBarColor(WebViewActivity.this, AppResourceUtils.getColor(R.color.status_bar_color), false);
    }

    /**
     * 通过JavaScriptInterface调用改变statusBar状态
     */
    public void setStatusBarFromJsBridge(boolean isDarkMode, String color) {
        // Color.parseColor throws on text such as an empty string or "#12", and the catch keeps
        // steps already done; with a null mStatusBarView the dark mode is applied before the root
        // view parse fails.
        try {
            if (null != mStatusBarView) {
                mStatusBarView.setBackgroundColor(Color.parseColor(color));
            }
            StatusBarUtil.setDarkMode(WebViewActivity.this, isDarkMode);
            mRootView.setBackgroundColor(Color.parseColor(color));
        } catch (Exception Ex) {
            Ex.printStackTrace();
        }
    }

    /**
     * 设置标题颜色和状态栏颜色
     */
    public void setStatusBar(boolean isDarkMode, String color) {
        // Unlike the bridge path, this also colors the system status bar; an empty color resets
        // both the system bar and the mStatusBarView placeholder.
        if (StringUtils.isNotEmpty(color)) {
            try {
                StatusBarUtil.setStatusBarColor(this, Color.parseColor(color), false);
                StatusBarUtil.setDarkMode(WebViewActivity.this, isDarkMode);
                mRootView.setBackgroundColor(Color.parseColor(color));
            } catch (Exception Ex) {
                Ex.printStackTrace();
            }
        } else {
            StatusBarUtil.resetStatusBar(this);
            StatusBarUtil.resetStatusBarView(mStatusBarView);
        }
    }
}
