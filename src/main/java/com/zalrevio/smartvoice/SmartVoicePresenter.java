/*
 * Connects a hosting fragment to SmartVoicePlayViewModel and turns its updates into dialogs and a
 * voice play view. The constructor keeps weak references to the activity and fragment and
 * subscribes to both LiveData streams. handleFileResult maps status codes to loading, progress,
 * error or dismissal in VoiceDialogManager, and showVoicePlayView shows the view with the
 * downloaded file. fetchVoicePlay throttles requests, and requestVoicePlay skips them while a view
 * is visible. The Callback supplies the host's views, data and visibility, and UI steps are
 * skipped when the activity is not alive or the host reports it is not showing.
 */
package com.zalrevio.smartvoice;

import app.util.AppContext;
import app.voice.dialog.VoiceDialogManager;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.midware.voiceplay.bean.VoiceFileResultBean;
import com.zalrevio.smartvoice.bean.DTOVoicePlayModel;
import com.zalrevio.smartvoice.view.SmartVoiceView;

import java.lang.ref.WeakReference;

public class SmartVoicePresenter {
    private static final String TAG = "SmartVoicePresenter";

    /**
     * Weak references keep the presenter from holding the host alive; each UI step checks the
     * activity first.
     */
    private WeakReference<FragmentActivity> activityRef;
    private WeakReference<Fragment> fragmentRef;

    /**
     * The current play view; it is set to null when the view reports it was hidden, which allows
     * requests again.
     */
    private SmartVoiceView smartVoiceView;

    private SmartVoicePlayViewModel viewModel;
    private Callback callback;

    /**
     * Time of the last request that reached the view model; it stays 0 until then.
     */
    private long lastRequestTime;


    /**
     * With a null fragment or callback or an invalid activity, the fields stay null: no observers
     * are set and every later request returns early.
     */
    public SmartVoicePresenter(Fragment fragment, Callback callback) {
        if (fragment == null || !AppContext.isActivityValid(fragment.getActivity())
                || callback == null) {
            return;
        }
        this.activityRef = new WeakReference<>(fragment.getActivity());
        this.fragmentRef = new WeakReference<>(fragment);
        this.callback = callback;
        bindViewModel();
    }


    /**
     * True only when both strings are non-null and equal ignoring case, for example abc and ABC.
     */
    private boolean isSameString(String STRING_1, String STRING_2) {
        if (null != STRING_1 && null != STRING_2 && STRING_1.equalsIgnoreCase(STRING_2)) {
            return true;
        }
        return false;
    }

    private void bindViewModel() {
        viewModel = SmartVoicePlayViewModel.obtain(fragmentRef.get());
        if (viewModel == null) {
            return;
        }
        // File results follow the fragment lifecycle, while the play pair is observed without a
        // lifecycle owner.
        viewModel.getFileResultLiveData().observe(fragmentRef.get(), voiceFileResultBean -> {
            handleFileResult(voiceFileResultBean);
        });
        viewModel.getVoicePlayLiveData().observeForever(pair -> {
            showVoicePlayView(pair);
        });
    }

    /**
     * 更新进度条和Loading进度条
     */
    private void handleFileResult(VoiceFileResultBean result) {
        // Results that arrive while the host is hidden or the activity is gone are dropped, not
        // queued.
        if (!isActivityAlive() || callback == null || !callback.isFragOnShowing()) {
            return;
        }
        switch (result.getStatus()) {
            case 1:
                VoiceDialogManager.showLoading(activityRef.get());
                break;
            case 5:
                VoiceDialogManager.updateProgress(result.getProgress());
                break;
            // Timeout and error both notify the callback's onDataError after the error dialog is
            // shown.
            case 3:
                VoiceDialogManager.showError(activityRef.get(), "Timeout");
                callback.onDataError();
                break;
            case 4:
                VoiceDialogManager.showError(activityRef.get(), "Error");
                callback.onDataError();
                break;
            case 2:
                VoiceDialogManager.dismissDialogs();
                break;
            default:
                break;
        }
    }

    private boolean isActivityAlive() {
        return activityRef != null && AppContext.isActivityAlive(activityRef.get());
    }

    private void showVoicePlayView(Pair pair) {
        if (pair == null || !isActivityAlive() || callback == null || !callback.isFragOnShowing()) {
            return;
        }
        // A view supplied by the host takes priority; otherwise a default view is built on the
        // activity lifecycle.
        if (callback.getSmartVoiceView() != null) {
            smartVoiceView = callback.getSmartVoiceView();
        } else {
            smartVoiceView = new SmartVoiceView(activityRef.get().getLifecycle(), activityRef.get());
        }

        if (smartVoiceView != null) {
            // Clearing smartVoiceView when it is hidden lets the next requestVoicePlay proceed.
            smartVoiceView.setVoicePlayCallback(new SmartVoiceView.IVoicePlayCallback() {
                @Override
                public void onVoicePlayViewHidden() {
                    smartVoiceView = null;
                }

                @Override
                public boolean isPageVisible() {
                    return SmartVoicePresenter.this.callback.isFragOnShowing();
                }
            });

            // The pair is raw, so first and second are cast to the model and the file path.
            smartVoiceView.show(callback.getRootView(),
                    callback.getScaleTargetView(),
                    (DTOVoicePlayModel) pair.first,
                    (String) pair.second,
                    callback.getWeatherInfo(),
                    callback.getUpdateTimestamp(),
                    callback.isSupportTitleBack(),
                    callback.isSupportReplay());
        }
    }

    /**
     * 请求语音播报数据
     */
    private void requestVoicePlay(DBMenuArea area, boolean isAroundArea, String firstRelease) {

        // No new request is made while a play view is showing.
        if (smartVoiceView != null && smartVoiceView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (viewModel == null || area == null) {
            return;
        }
        // Stamped only after the guards pass, so skipped calls do not restart the one-second
        // window.
        lastRequestTime = System.currentTimeMillis();

        SmartVoiceView.setVoicePlayShowing(activityRef.get(), false);
        // This path always requests scene switching, so the view model requires a scene list in
        // the response.
        viewModel.loadVoicePlay(area, true, firstRelease, isAroundArea);
    }

    /**
     * 获取语音播报数据，距上次请求不足1秒时忽略
     */
    public void fetchVoicePlay(DBMenuArea area, String firstRelease, boolean isAroundArea) {
        // abs also blocks a call when the clock moves back; for example, with the last request at
        // 10000 ms, a call at 10800 ms is ignored and one at 11000 ms passes.
        if (Math.abs(System.currentTimeMillis() - lastRequestTime) < 1000) {
            return;
        }
        requestVoicePlay(area, isAroundArea, firstRelease);
    }

    /**
     * 依附的上层包含其的frag需要关联的信息
     */
    public interface Callback {
        /**
         * 获取要显示排除在外的rootView
         */
        ViewGroup getRootView();

        /**
         * 获取声音播报view要响应touch事件的控件
         */
        View getScaleTargetView();

        /**
         * 替换voice显示的view，优先取这里给的，否则使用默认的
         */
        SmartVoiceView getSmartVoiceView();

        /**
         * 最新数据的发布时间
         */
        long getUpdateTimestamp();

        /**
         * 声音播放需要用到的天气数据
         */
        AreaWeatherInfo getWeatherInfo();

        /**
         * 上层使用的SmartVoicePresenter的frag，当前是否正在显示中
         */
        boolean isFragOnShowing();

        /**
         * 是否支持重播
         */
        boolean isSupportReplay();

        /**
         * 是否支持标题栏的的点击操作
         */
        boolean isSupportTitleBack();

        /**
         * 数据异常，或是语音下载相关错误
         */
        void onDataError();
    }

    /**
     * 默认实现
     */
    public static class DefaultCallback implements Callback {

        @Override
        public ViewGroup getRootView() {
            // Null root and target views are passed unchanged to SmartVoiceView.show.
            return null;
        }

        @Override
        public View getScaleTargetView() {
            return null;
        }

        @Override
        public SmartVoiceView getSmartVoiceView() {
            // Returning null makes showVoicePlayView build its default view.
            return null;
        }

        @Override
        public long getUpdateTimestamp() {
            return 0;
        }

        @Override
        public AreaWeatherInfo getWeatherInfo() {
            return null;
        }

        @Override
        public boolean isFragOnShowing() {
            // Reports the host as always showing, so results and the play view are never filtered
            // by visibility.
            return true;
        }

        @Override
        public boolean isSupportReplay() {
            return false;
        }

        @Override
        public boolean isSupportTitleBack() {
            return true;
        }

        @Override
        public void onDataError() {

        }
    }

}
