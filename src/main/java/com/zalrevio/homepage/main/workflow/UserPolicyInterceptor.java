/*
 * Gates the workflow on the privacy policy: intercept() either proceeds at once when no guide is
 * needed, or shows the policy guide dialog and leaves the next step to its callbacks. Either
 * answer through the positive button records a privacy state and continues the flow, and a
 * negative click ends it through terminate. The text-link callbacks open web pages from the same
 * activity without moving the flow on.
 */
package com.zalrevio.homepage.main.workflow;

import app.core.common.base.BundleBuilder;
import statistics.StatisticsService;
import statistics.EventBuilder;
import app.util.AppFlags;
import app.config.UrlConfig;
import app.util.AbTestHelper;
import app.util.PageRouter;
import app.util.UserActivityTracker;
import app.permission.cover.PermissionHelper;

import android.app.Activity;

import com.melvinex.core.http.dns.OkHttpDns;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.homepage.city.SelectCityActivity;
import com.zalrevio.homepage.locateGuide.PreConfigViewModel;
import com.zalrevio.privacy.IPolicyClickListener;
import com.zalrevio.privacy.PrivacyStateManager;

/**
 * 隐私政策拦截器
 */
public class UserPolicyInterceptor extends BaseInterceptor {

    public UserPolicyInterceptor(Activity activity, ProceedListener listener) {
        super(activity, listener);
    }

    @Override
    public void intercept() {
        checkPrivacyPolicy();
    }

    /**
     * 检测用户隐私政策 未同意拦截请求
     */
    private void checkPrivacyPolicy() {
        // When needsPrivacyGuide() is false, no dialog is shown and the flow continues at once in
        // the else branch.
        if (PrivacyStateManager.needsPrivacyGuide()) {
            // The config request starts while the dialog is shown; getInstance may return null, in
            // which case the request is skipped.
            PreConfigViewModel preConfigViewModel = PreConfigViewModel.getInstance(getActivity());
            if (preConfigViewModel != null) {
                preConfigViewModel.requestConfig();
            }
            // In this branch tryProceed is reached only from the callbacks below, so the workflow
            // waits on the user's choice.
            PermissionHelper.showPolicyGuide(getActivity(), new IPolicyClickListener() {
                @Override
                public void onError() {
                    // An error still lets the flow continue, but without setting a privacy state
                    // or policyAgreed.
                    tryProceed();
                }

                @Override
                public void onPositiveClick(boolean isAgree) {
                    // isAgree true picks the OFFICIAL mode and false the TOURISTS mode; each sends
                    // its own statistics event, passing true to sendWithOptions.
                    if (isAgree) {
                        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.OFFICIAL);
                        // HTTP DNS is initialised only on this path, after agreement.
                        OkHttpDns.getInstance().init();
                        StatisticsService.sendWithOptions(new EventBuilder()
                                .setAction("open")
                                .setTarget("privacyWindow")
                                .setSource("newUserGuide"), true);
                        AbTestHelper.userGuideStartTime = System.currentTimeMillis();
                    } else {
                        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.TOURISTS);
                        StatisticsService.sendWithOptions(new EventBuilder()
                                .setAction("open")
                                .setTarget("guestModel")
                                .setSource("newGuestGuide"), true);
                    }

                    // Runs for both modes, so a TOURISTS choice also counts as having answered the
                    // policy before the flow proceeds.
                    AppFlags.policyAgreed = true;
                    UserActivityTracker.saveFirstInstallVersionName();
                    tryProceed();
                }

                @Override
                public void onNegativeClick() {
                    // Unlike the other exits, this one stops the workflow instead of proceeding.
                    if (hasListener()) {
                        getListener().terminate();
                    }
                }

                @Override
                public void onUserProtocolClick() {
                    // Each link handler opens its page from the same activity with fast H5 and the
                    // share button disabled; only the URL differs.
                    BundleBuilder params = BundleBuilder.create()
                            .put("URL", UrlConfig.getUserProtocolText())
                            .putBoolean("web_view_fast_h5_enable", false)
                            .putBoolean("ShowShare", false);
                    PageRouter.openWebPageWithBuilder(getActivity(), params);
                }

                @Override
                public void onPrivacyPolicyClick() {
                    BundleBuilder params = BundleBuilder.create()
                            .put("URL", UrlConfig.getAboutPolicyText())
                            .putBoolean("web_view_fast_h5_enable", false)
                            .putBoolean("ShowShare", false);
                    PageRouter.openWebPageWithBuilder(getActivity(), params);
                }

                @Override
                public void onTeenagerProtocolClick() {
                    BundleBuilder params = BundleBuilder.create()
                            .put("URL", UrlConfig.getTeenagerPolicyText())
                            .putBoolean("web_view_fast_h5_enable", false)
                            .putBoolean("ShowShare", false);
                    PageRouter.openWebPageWithBuilder(getActivity(), params);
                }

                @Override
                public void onPrivacySummaryClick() {
                    BundleBuilder params = BundleBuilder.create()
                            .put("URL", UrlConfig.getPrivacySummaryText())
                            .putBoolean("web_view_fast_h5_enable", false)
                            .putBoolean("ShowShare", false);
                    PageRouter.openWebPageWithBuilder(getActivity(), params);
                }
            });

            // 提前创建实例以加载页面类
            new SelectCityActivity();
            new NewMainActivity();
        } else {
            tryProceed();
        }
    }
}
