/*
 * Shows a consent screen for three policy documents and records the user's choice. launch() starts
 * it with an optional scene string, which onViewInitialized reads back before building the click
 * listener, rendering the tappable policy text and reporting a show event. The span-building and
 * button handlers all call policyClickListener, so it must exist before setupPolicyContent runs.
 * Agreeing sets the privacy state, notifies the app delegate, saves a preference flag and posts a
 * PolicyAgreeEvent carrying the scene on RxBus, so other screens can react by scene.
 */
package com.zalrevio.privacy;

import statistics.EventBuilder;
import statistics.StatisticsService;
import app.prefs.SharedPrefsAccessor;
import app.util.AppContext;
import app.core.common.util.ColorUtil;
import app.core.common.base.BundleBuilder;
import app.base.RxBus;
import app.startup.MainAppDelegate;
import app.privacy.click.PolicyClickableSpan;
import app.config.UrlConfig;
import app.util.PageRouter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvinex.core.framework.BaseActivity;
import com.zalrevio.R;
import com.zalrevio.event.EventHub;

public class TouristsGuideActivity extends BaseActivity {

    /**
     * The three bracketed titles are located verbatim in the content text, so they must match that
     * text exactly, brackets included, or no link is made.
     */
    private static final String privacyPolicyTitle = "《隐私政策》";
    private static final String userAgreementTitle = "《用户协议》";
    private static final String teenagerProtocolTitle = "《青少年信息保护协议》";

    @BindView(R.id.tv_policy_guide_content)
    public TextView mTvPolicyGuideContent;

    private static final String sceneKey = "scene_key";
    /**
     * Parsed once when the class loads and shared by all three link spans.
     */
    private static final int linkColor = ColorUtil.parseColor("#3097FD");

    private String scene;
    private IPolicyClickListener policyClickListener;

    private void trackGuideShown() {
        StatisticsService.report(new EventBuilder().
                setAction("show").setTarget("privacyWindow")
                .setScenario("newGuestGuide").setExtra(scene));
    }

    /**
     * Each title is found with indexOf, so only its first occurrence becomes a link, and a missing
     * title (-1) just stays plain text. A span ends at start plus title length, so a six-character
     * title at index 10 covers 10 to 16. Any exception goes to reportError and the builder is
     * still returned, possibly with the text but no spans.
     */
    private SpannableStringBuilder highlightPolicyLinks(String contentString) {
        SpannableStringBuilder highlightString = new SpannableStringBuilder();

        try {
            int privacyPolicyIndex = contentString.indexOf(privacyPolicyTitle);
            int userAgreementIndex = contentString.indexOf(userAgreementTitle);
            int teenagerProtocolIndex = contentString.indexOf(teenagerProtocolTitle);

            // The text must be appended before setSpan, because spans can only cover ranges that
            // already exist in the builder.
            highlightString.append(contentString);
            if (privacyPolicyIndex != -1) {
                // The first constructor argument differs for each title (0, 1, 2), which is what
                // tells the spans apart.
                highlightString.setSpan(new PolicyClickableSpan(0, linkColor, policyClickListener), privacyPolicyIndex, privacyPolicyIndex + privacyPolicyTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (userAgreementIndex != -1) {
                highlightString.setSpan(new PolicyClickableSpan(1, linkColor, policyClickListener), userAgreementIndex, userAgreementIndex + userAgreementTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (teenagerProtocolIndex != -1) {
                highlightString.setSpan(new PolicyClickableSpan(2, linkColor, policyClickListener), teenagerProtocolIndex, teenagerProtocolIndex + teenagerProtocolTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            reportError();
        }

        return highlightString;
    }

    private void setupPolicyContent() {
        SpannableStringBuilder spannableContent = highlightPolicyLinks("若您想使用此功能，需要您同意《用户协议》和《隐私政策》及《青少年信息保护协议》。");
        mTvPolicyGuideContent.setText(spannableContent);

        // Without LinkMovementMethod the TextView passes no taps to the ClickableSpans.
        mTvPolicyGuideContent.setMovementMethod(LinkMovementMethod.getInstance());
        // 点击后背景色设置为透明色
        mTvPolicyGuideContent.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Starting from the application context rather than an activity requires
     * FLAG_ACTIVITY_NEW_TASK. A null or empty scene adds no extra, so the new activity's scene
     * stays null.
     */
    public static void launch(String scene) {
        final Intent intent = new Intent(AppContext.getContext(), TouristsGuideActivity.class);
        if(!TextUtils.isEmpty(scene)) {
            intent.putExtra(sceneKey, scene);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }

    /**
     * Works only after onViewInitialized has assigned policyClickListener.
     */
    private void reportError() {
        policyClickListener.onError();
    }

    @Override
    public int provideContentView() {
        return R.layout.dialog_tourists_policy_guide;
    }

    /**
     * Unlike the other two events, this one uses a different scenario name, carries no scene, and
     * goes through reportWithOption with true.
     */
    private void trackOpenGuide() {
        StatisticsService.reportWithOption(new EventBuilder()
                .setAction("open").setTarget("privacyWindow")
                .setScenario("newUserGuide"), true);
    }

    private void trackClickGuide() {
        StatisticsService.report(new EventBuilder().setAction("click").setTarget("privacyWindow")
                .setScenario("newGuestGuide").setExtra(scene));
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources turn off the exit transition, matching the call in onCreate.
        overridePendingTransition(0, 0);
    }

    @OnClick({R.id.fl_root, R.id.tv_policy_guide_disagree_btn, R.id.tv_policy_guide_agree_btn})
    public void onClick(View view) {
        if(view == null) {
            return;
        }
        // A tap on the root dismisses the screen without calling the listener, so neither agree
        // nor disagree is recorded.
        int i = view.getId();
        if (i == R.id.fl_root) {
            finish();
        } else if (i == R.id.tv_policy_guide_disagree_btn) {
            policyClickListener.onNegativeClick();
            finish();
        } else if (i == R.id.tv_policy_guide_agree_btn) {
            // The click event is reported before the agree callback, and the open event after it,
            // before the screen closes.
            trackClickGuide();
            policyClickListener.onPositiveClick(true);

            trackOpenGuide();

            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewInitialized() {
        Intent intent = getIntent();
        if(intent != null) {
            // Without the extra, scene stays null, and that null is what the agree event later
            // carries.
            if(intent.hasExtra(sceneKey)) {
                scene = intent.getStringExtra(sceneKey);
            }
        }

        // Created before setupPolicyContent because each span captures this listener when it is
        // built.
        policyClickListener = new IPolicyClickListenerAdapter() {
            @Override
            public void onUserProtocolClick() {
                BundleBuilder parameterBundle = BundleBuilder.create()
                        .putString("URL", UrlConfig.getUserProtocolUrl())
                        .putBoolean("web_view_fast_h5_enable", false)
                        .putBoolean("ShowShare", false);
                PageRouter.openWebPage(TouristsGuideActivity.this, parameterBundle);
            }

            @Override
            public void onTeenagerProtocolClick() {
                BundleBuilder parameterBundle = BundleBuilder.create()
                        .putString("URL", UrlConfig.getTeenagerProtocolUrl())
                        .putBoolean("web_view_fast_h5_enable", false)
                        .putBoolean("ShowShare", false);
                PageRouter.openWebPage(TouristsGuideActivity.this, parameterBundle);
            }

            @Override
            public void onPrivacyPolicyClick() {
                BundleBuilder parameterBundle = BundleBuilder.create()
                        .putString("URL", UrlConfig.getPrivacyPolicyUrl())
                        .putBoolean("web_view_fast_h5_enable", false)
                        .putBoolean("ShowShare", false);
                PageRouter.openWebPage(TouristsGuideActivity.this, parameterBundle);
            }

            @Override
            public void onPositiveClick(boolean isAgreePolicy) {
                // The privacy state is set first, then the app delegate is told, and the event is
                // posted last with the scene that opened this screen.
                PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.OFFICIAL);

                MainAppDelegate.onPrivacyAgreed();
                SharedPrefsAccessor.getInstance().saveBoolean("add_city_new_user_locate_guide", true);

                RxBus.getInstance().post(new EventHub.PolicyAgreeEvent(scene));
            }
        };

        setupPolicyContent();
        trackGuideShown();
    }

    @Override
    public void performDataRequest() {

    }

    /**
     * Static accessor for the scene of a given instance, which is null when none was passed to
     * launch.
     */
    public static String getScene(TouristsGuideActivity touristsGuideActivity) {
        return touristsGuideActivity.scene;
    }
}
