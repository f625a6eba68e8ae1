package com.zalrevio.module.browser;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.share.weather.ShareCallbackAdapter;
import app.share.weather.ShareHelper;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.jsbridge2345.core.BridgeWebView;
import com.melvinex.core.cache.ImageService;
import com.melvinex.core.framework.BaseFragment;
import com.zalrevio.R;
import com.zalrevio.homepage.adapter.ShareDialogRcvAdapter;
import com.zalrevio.midware.share.ShareLongActivity;
import com.zalrevio.midware.share.ShareParams;
import com.zalrevio.midware.share.ShareWechatMiniProgramParams;
import com.zalrevio.module.browser.javascriptinterface.CalendarJSCallObject;
import com.zalrevio.module.browser.javascriptinterface.CommonParamsJSCallObject;
import com.zalrevio.module.browser.javascriptinterface.ShareJSCallObject;
import com.zalrevio.module.browser.javascriptinterface.jsbridge.JsBridgeInterface;

import lornenor.webkit.internal.DelegatingWebViewClient;
import lornenor.webkit.internal.core.SdkInitializer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 应用内浏览器页面：可配置的原生标题栏、加载进度和错误页，向H5提供JS接口（通用参数、分享、日历和JsBridge），
 * 并处理H5发起的分享、截图分享、返回键接管和标题栏设置。参数：URL、Title、web_view_has_native_title、
 * web_view_title_color、web_view_title_bg_color、ShowShare。
 */
public class WebViewFragment extends BaseFragment {

    private static final String JS_BRIDGE_NAME = "jsBridge";
    private static final List<String> DEFAULT_PLATFORMS = Arrays.asList(Wechat.NAME, WechatMoments.NAME, QQ.NAME);

    @BindView(R.id.rl_web_title)
    public View mTitleBar;
    @BindView(R.id.iv_web_back)
    public ImageView mBackIv;
    @BindView(R.id.tv_web_title)
    public TextView mTitleTv;
    @BindView(R.id.iv_web_share)
    public ImageView mShareIv;
    @BindView(R.id.pb_web_progress)
    public ProgressBar mProgressBar;
    @BindView(R.id.wv_web)
    public BridgeWebView mWebView;
    @BindView(R.id.ll_web_error)
    public View mErrorView;

    /**
     * 把原生取得的数据回传给H5
     */
    public interface WebViewCallback {
        void onLocateRecordResult(List<?> locateRecordList);

        void onAppendContactResult(List<?> appendContactList);
    }

    private String url;
    private String title;
    private boolean hasNativeTitle = true;
    private boolean showShare;
    private String titleColor;
    private String titleBgColor;
    private boolean consumeBackEvent;
    private boolean fastH5Enabled = true;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final WebViewCallback webViewCallback = new WebViewCallback() {
        @Override
        public void onLocateRecordResult(List<?> locateRecordList) {
            callJs("onLocateRecordResult", new Gson().toJson(locateRecordList));
        }

        @Override
        public void onAppendContactResult(List<?> appendContactList) {
            callJs("onAppendContactResult", new Gson().toJson(appendContactList));
        }
    };

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        // A tab page has no back arrow of its own; the title bar is the page's.
        bundle.putBoolean("web_view_has_native_title", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int provideContentView() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void onHandleArguments(@NonNull Bundle bundle) {
        super.onHandleArguments(bundle);
        url = bundle.getString("URL");
        title = bundle.getString("Title");
        hasNativeTitle = bundle.getBoolean("web_view_has_native_title", true);
        showShare = bundle.getBoolean("ShowShare", false);
        titleColor = bundle.getString("web_view_title_color");
        titleBgColor = bundle.getString("web_view_title_bg_color");
        fastH5Enabled = bundle.getBoolean("web_view_fast_h5_enable", true);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onViewInitialized(View view) {
        super.onViewInitialized(view);
        mTitleBar.setVisibility(hasNativeTitle ? View.VISIBLE : View.GONE);
        mTitleTv.setText(title);
        applyTitleColors();
        mShareIv.setVisibility(showShare ? View.VISIBLE : View.GONE);
        mBackIv.setOnClickListener(v -> handleBack());
        mShareIv.setOnClickListener(v -> pullShare());
        view.findViewById(R.id.tv_web_retry).setOnClickListener(v -> reload());

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.addJavascriptInterface(new CommonParamsJSCallObject(), CommonParamsJSCallObject.INTERFACE_NAME);
        mWebView.addJavascriptInterface(new ShareJSCallObject(this), ShareJSCallObject.NAME_JAVA_INTERFACE);
        mWebView.addJavascriptInterface(new CalendarJSCallObject(this), CalendarJSCallObject.NAME_JAVA_INTERFACE);
        mWebView.addJavascriptInterface(new JsBridgeInterface(this, mWebView), JS_BRIDGE_NAME);
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String pageUrl, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String pageUrl) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                if (request != null && request.isForMainFrame()) {
                    mErrorView.setVisibility(View.VISIBLE);
                }
            }
        };
        // fast H5: resources of the offline packages and cached configs are served from the cache,
        // once its init (after privacy consent) has run
        mWebView.setWebViewClient(fastH5Enabled && SdkInitializer.isInitialized() ? new DelegatingWebViewClient(client) : client);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    mTitleTv.setText(pageTitle);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    private void reload() {
        mErrorView.setVisibility(View.GONE);
        mWebView.reload();
    }

    private void applyTitleColors() {
        try {
            if (!TextUtils.isEmpty(titleColor)) {
                int color = Color.parseColor(titleColor);
                mTitleTv.setTextColor(color);
                mBackIv.setColorFilter(color);
                mShareIv.setColorFilter(color);
            }
            if (!TextUtils.isEmpty(titleBgColor)) {
                mTitleBar.setBackgroundColor(Color.parseColor(titleBgColor));
            }
        } catch (IllegalArgumentException e) {
            // A malformed color from the page leaves the layout colors.
            e.printStackTrace();
        }
    }

    /**
     * 返回：H5接管返回时通知页面，否则网页后退，不能后退时关闭页面
     */
    private void handleBack() {
        if (consumeBackEvent) {
            callJs("onNativeBackPressed", null);
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void callJs(String function, String jsonArg) {
        if (mWebView == null) {
            return;
        }
        String arg = jsonArg == null ? "" : "'" + jsonArg.replace("\\", "\\\\").replace("'", "\\'") + "'";
        mWebView.evaluateJavascript("javascript:" + function + "(" + arg + ")", null);
    }

    public WebViewCallback getWebViewCallback() {
        return webViewCallback;
    }

    /**
     * H5是否接管返回键
     */
    public void consumeBackEvent(boolean consume) {
        consumeBackEvent = consume;
    }

    public void setActionBarAttribute(String title, String titleColor, String titleBackgroundColor, boolean hasShare) {
        this.title = title;
        this.titleColor = titleColor;
        this.titleBgColor = titleBackgroundColor;
        mTitleTv.setText(title);
        applyTitleColors();
        mShareIv.setVisibility(hasShare ? View.VISIBLE : View.GONE);
    }

    /**
     * H5要求收起标题栏：hidden为true时在durationTime毫秒内上移隐藏，false时移回显示
     */
    public void setActionBarVisible(boolean hidden, int durationTime) {
        if (!hasNativeTitle) {
            return;
        }
        float target = hidden ? -mTitleBar.getHeight() : 0f;
        mTitleBar.animate().translationY(target).setDuration(Math.max(0, durationTime))
                .withEndAction(() -> mTitleBar.setVisibility(hidden ? View.GONE : View.VISIBLE))
                .start();
        if (!hidden) {
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * H5需要横向手势（如横滑的图表）时，不让外层的翻页和侧边栏拦截触摸
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setGestureControl(boolean enable) {
        mWebView.setOnTouchListener(enable ? (v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        } : null);
    }

    public void setRefreshViewColor(int backgroundColor, int viewColor) {
        mProgressBar.setBackgroundColor(backgroundColor);
        mProgressBar.setProgressTintList(ColorStateList.valueOf(viewColor));
    }

    /**
     * 页面是否允许系统截屏
     */
    public void setScreenShotSupported(boolean supported) {
        if (getActivity() == null) {
            return;
        }
        if (supported) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * 分享当前网页
     */
    public void pullShare() {
        showShareDialog(DEFAULT_PLATFORMS, platform -> ShareHelper.shareWebPage(mTitleTv.getText().toString(), null,
                mWebView.getUrl(), null, platform, null));
    }

    /**
     * 按H5给的内容分享，分享结果回调H5的action方法
     */
    public void share(ShareParams params, String action) {
        if (params == null) {
            return;
        }
        List<String> platforms = params.getPlatforms() == null || params.getPlatforms().isEmpty()
                ? DEFAULT_PLATFORMS : params.getPlatforms();
        showShareDialog(platforms, platform -> ShareHelper.shareWebPage(params.getTitle(), params.getText(),
                params.getUrl(), params.getImageUrl(), platform, new ShareCallbackAdapter() {
                    @Override
                    public void onComplete(Platform sharePlatform, int i, HashMap<String, Object> result) {
                        if (!TextUtils.isEmpty(action)) {
                            callJs(action, platform);
                        }
                    }
                }));
    }

    /**
     * H5生成的分享图：imageType为1时content是base64图片，为2时是图片地址。
     * 带小程序参数时以小程序卡片分享，否则进入长图分享页。
     */
    public void onMakeScreenShotImg(int fromType, int imageType, String content,
                                    ShareWechatMiniProgramParams miniProgramParams) {
        if (imageType == 1) {
            try {
                String base64 = content.contains(",") ? content.substring(content.indexOf(',') + 1) : content;
                byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                shareScreenShot(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), miniProgramParams);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else if (imageType == 2 && getContext() != null) {
            disposables.add(ImageService.loadBitmap(getContext(), content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> shareScreenShot(bitmap, miniProgramParams), Throwable::printStackTrace));
        }
    }

    private void shareScreenShot(Bitmap bitmap, ShareWechatMiniProgramParams miniProgramParams) {
        if (bitmap == null || getActivity() == null) {
            return;
        }
        if (miniProgramParams != null) {
            File file = new File(getActivity().getCacheDir(), "h5_share.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                miniProgramParams.setImagePath(file.getAbsolutePath());
                ShareHelper.shareToMiniProgram(miniProgramParams, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        ShareLongActivity.setShareBitmap(bitmap);
        android.content.Intent intent = new android.content.Intent(getActivity(), ShareLongActivity.class);
        intent.putExtra("share_from", "h5");
        startActivity(intent);
    }

    private interface PlatformPicked {
        void onPicked(String platform);
    }

    private void showShareDialog(List<String> platforms, PlatformPicked picked) {
        if (getActivity() == null) {
            return;
        }
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_share);
        RecyclerView recyclerView = dialog.findViewById(R.id.rv_share_dialog);
        ShareDialogRcvAdapter adapter = new ShareDialogRcvAdapter(platforms);
        adapter.setItemClickListener(platform -> {
            dialog.dismiss();
            picked.onPicked(platform);
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(adapter);
        dialog.findViewById(R.id.tv_share_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroyView();
    }
}
