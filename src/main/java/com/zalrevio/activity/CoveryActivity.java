package com.zalrevio.activity;

import app.config.city.CityPresenter;
import app.launch.workflow.PolicyCallback;
import app.launch.workflow.UserPolicyChain;
import app.splash.SplashAdManager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.melvinex.core.framework.BaseActivity;
import com.zalrevio.R;
import com.zalrevio.homepage.splash.SplashAdView;
import com.zalrevio.privacy.PrivacyStateManager;
import com.zalrevio.privacy.TouristsLocateGuideActivity;

/**
 * 覆盖页：首次启动时在首页之前走隐私政策流程（同意或仅浏览后进入首页、新用户选城市页或游客定位引导页，拒绝则退出）；
 * 热启动时（intent_key_hot_splash_ad）盖在当前页上展示开屏广告，广告结束后关闭自己。
 */
public class CoveryActivity extends BaseActivity implements SplashAdView.ISplashAdListener {

    private static final String KEY_HOT_SPLASH_AD = "intent_key_hot_splash_ad";

    private boolean isHotSplash;
    private SplashAdManager splashAdManager;

    @Override
    public int provideContentView() {
        // the content is a plain frame: the policy guide and the splash ad are put over it
        return 0;
    }

    @Override
    public void onHandleArguments(@NonNull Bundle bundle) {
        super.onHandleArguments(bundle);
        isHotSplash = bundle.getBoolean(KEY_HOT_SPLASH_AD, false);
    }

    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        setContentView(root);
    }

    @Override
    public void performDataRequest() {
        super.performDataRequest();
        if (isHotSplash) {
            splashAdManager = new SplashAdManager();
            splashAdManager.showSplashAd(this, true, true, this);
        } else {
            new UserPolicyChain(this, new PolicyCallback() {
                @Override
                public void onUserPolicyCompleted() {
                    openNextPage();
                }

                @Override
                public void onUserPolicyRefused() {
                    finish();
                }
            }).proceed();
        }
    }

    /**
     * After the policy: a user without a city chooses one first, everyone else goes to the home
     * page (with the intent the app was started with).
     */
    private void openNextPage() {
        if (isFinishing()) {
            return;
        }
        if (CityPresenter.shouldShowLocateGuide(this)) {
            if (PrivacyStateManager.isTouristMode()) {
                // a tourist may not be located: the tourist guide offers adding a city or agreeing
                startActivity(new Intent(this, TouristsLocateGuideActivity.class));
            } else {
                CityPresenter.launchCitySelectionDefault(this);
            }
        } else {
            Intent intent = new Intent(this, NewMainActivity.class);
            if (getIntent() != null && getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.keep_position, R.anim.keep_position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashAdManager != null) {
            splashAdManager.resumeSplashAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashAdManager != null) {
            splashAdManager.pauseSplashAd();
        }
    }

    @Override
    public void onBackPressed() {
        // neither the policy answer nor the splash ad can be skipped with back
        if (!isHotSplash && getSupportFragmentManager().getFragments().isEmpty()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onSplashAdPresent() {
    }

    @Override
    public void onSplashAdHide() {
        closeSplash();
    }

    @Override
    public void onSplashDestroy() {
        closeSplash();
    }

    @Override
    public void onSplashAdFailed() {
        closeSplash();
    }

    @Override
    public void onSplashAdOverTime() {
        closeSplash();
    }

    private void closeSplash() {
        if (splashAdManager != null) {
            splashAdManager.destroySplashAd();
        }
        if (!isFinishing()) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        if (splashAdManager != null) {
            splashAdManager.destroySplashAd();
        }
        super.onDestroy();
    }
}
