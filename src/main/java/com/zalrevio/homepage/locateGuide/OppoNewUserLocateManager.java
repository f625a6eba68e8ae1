/*
 * Decides, for new users on specific OPPO distribution channels, whether to locate by IP instead
 * of the default locate flow, and whether the one-time locate permission guide is consumed.
 * isChannelSupported gates both by pairing each platform with one channel string.
 * judgeLocateBranch runs a chain of one-shot checks backed by shared preferences, then reads the
 * branch from PreConfigViewModel, waiting up to two seconds for requestConfig to publish it.
 * dispatchLocateBranch turns the branch into the callback result and, for branch 1, starts IP
 * location.
 */
package com.zalrevio.homepage.locateGuide;

import app.prefs.SharedPrefsAccessor;
import app.util.AppContext;
import app.util.AppPackageUtils;
import app.home.locate.NewUserLocatePresenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.Trace;
import com.zalrevio.R;
import com.zalrevio.privacy.PrivacyStateManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * OPPO 新用户进行 IP 定位管理类
 */

public class OppoNewUserLocateManager {

    private static final String LOG_TAG = "OppoNewUserLocateManager";

    /**
     * Receives true only when the IP-locate branch was taken.
     */
    public interface JudgeCallback {
        void onRes(boolean executeIpLocate);
    }


    /**
     * 是否消费 OPPO 新用户定位权限引导
     *
     * @return 本次是否消费了该引导
     */
    public static boolean consumeLocatePermissionGuide() {
        if (!isChannelSupported()) {
            return false;
        }

        if (PrivacyStateManager.isTouristState()) {
            return false;
        }

        // The preference, true by default, is read only after the main screen launched and is
        // cleared on the first success, so this returns true at most once per stored preferences.
        if (NewUserLocatePresenter.mainLaunched
                && SharedPrefsAccessor.getInstance().getBoolean("oppo_new_user_main_locate_permission_guide", Boolean.TRUE)) {
            SharedPrefsAccessor.getInstance().saveBoolean("oppo_new_user_main_locate_permission_guide", false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when both the running platform and the app's channel match one of six fixed pairs;
     * a matching channel on another platform does not count.
     */
    public static boolean isChannelSupported() {
        String channel = AppPackageUtils.getChannel(AppContext.getContext());

        return (TQPlatform.isGdtqPlatform() && TextUtils.equals("sc-gdtqoppo_fr_zdf", channel))
                || (TQPlatform.isTqybPlatform() && TextUtils.equals("sc-tqybwoppo_fr_zdf", channel))
                || (TQPlatform.isTqybdzbPlatform() && TextUtils.equals("sc-tqybdzboppo_fr_zdf", channel))
                || (TQPlatform.isTqyCpdPlatform() && TextUtils.equals("sc-tqyboppo_cpd_wzp", channel))
                || (TQPlatform.isJtPlatform() && TextUtils.equals("sc-jtoppo_fr_cmm", channel))
                || (TQPlatform.isQxPlatform() && TextUtils.equals("sc-qxboppo_fr_zdf", channel));
    }

    /**
     * The callback is required and gets false for an unsupported channel, tourist privacy state,
     * an already inserted area, a finished IP locate or a missing view model; otherwise the result
     * comes from dispatchLocateBranch.
     */
    public static void judgeLocateBranch(JudgeCallback callback, FragmentActivity globalContext) {
        if (callback == null) {
            throw new RuntimeException("callback can't null");
        }

        if (!isChannelSupported()) {
            Trace.info(LOG_TAG, "isn't need judge");
            callback.onRes(false);
            return;
        }

        if (PrivacyStateManager.isTouristState()) {
            Trace.info(LOG_TAG, "privacy state is tourists");
            callback.onRes(false);
            return;
        }
        boolean hasInsertArea = SharedPrefsAccessor.getInstance().getBoolean("has_inserted_area", Boolean.FALSE);
        if (hasInsertArea) {
            Trace.info(LOG_TAG, "has inserted area");
            callback.onRes(false);
            return;
        }
        boolean shouldIpLocate = SharedPrefsAccessor.getInstance().getBoolean("oppo_new_user_ip_locate", Boolean.TRUE);
        if (!shouldIpLocate) {
            Trace.info(LOG_TAG, "ip locate has finish");

            callback.onRes(false);
            return;
        }
        // Cleared before the view model lookup and the wait, so later calls stop at the check
        // above even if this attempt times out.
        SharedPrefsAccessor.getInstance().saveBoolean("oppo_new_user_ip_locate", false);
        PreConfigViewModel viewModel = PreConfigViewModel.getInstance(globalContext);
        if (viewModel == null) {
            Trace.info(LOG_TAG, "viewModel is null");

            callback.onRes(false);
            return;
        }

        if (viewModel.getLocateBranchLiveData() != null && viewModel.getLocateBranchLiveData().getValue() != null) {
            dispatchLocateBranch(viewModel, callback, globalContext);
        } else {
            Trace.info(LOG_TAG, "wait config");
            viewModel.showLoadingDialog(globalContext, "");
            // Shared by the timeout and the observer: whichever runs first sets it and acts, the
            // other does nothing, so the callback fires and the dialog is dismissed only once.
            final AtomicBoolean ab = new AtomicBoolean(false);
            Handler handler = new Handler(Looper.getMainLooper());
            // After 2000 ms without a branch, falls back to the default flow with false.
            handler.postDelayed(() -> {
                if (!ab.get()) {
                    ab.set(true);
                    Trace.info(LOG_TAG, "wait config timeout，execute default locate branch");
                    viewModel.dismissLoadingDialog();

                    callback.onRes(false);
                }
            }, 2000);


            // The observer stays bound to the activity, but values after the first are ignored;
            // the first also cancels the pending timeout on this handler.
            viewModel.getLocateBranchLiveData().observe(globalContext, branch -> {
                if (!ab.get()) {
                    ab.set(true);
                    handler.removeCallbacksAndMessages(null);
                    Trace.info(LOG_TAG, "wait config success，judge locate branch");
                    viewModel.dismissLoadingDialog();

                    dispatchLocateBranch(viewModel, callback, globalContext);
                }
            });
        }


    }

    private static void dispatchLocateBranch(PreConfigViewModel viewModel, JudgeCallback callback, FragmentActivity globalContext) {
        // Branch 1 selects IP location and any other value the default flow; the callback gets
        // true before IP location starts.
        if (viewModel.getLocateBranchLiveData().getValue() == 1) {
            callback.onRes(true);
            Trace.info(LOG_TAG, "execute ip locate branch");
            new NewUserLocatePresenter().locateByIp(globalContext);
            globalContext.overridePendingTransition(R.anim.keep_position, R.anim.keep_position);
        } else {
            Trace.info(LOG_TAG, "execute default locate branch");
            callback.onRes(false);
        }
    }

}
