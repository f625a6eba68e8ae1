/*
 * Shows the smart voice playback page for the current area. onViewCreated reads the area and its
 * cached weather, adds a SmartVoiceView to the root frame and calls loadData. loadData builds one
 * SmartVoicePresenter on first use and asks it to fetch the voice content. The presenter talks
 * back through a callback that reads the fragment's fields at call time, so the paused flag set in
 * onPagePause and onPageResume decides whether it sees the page as showing. When offline or on a
 * data error the no-data view appears, and its retry button hides it and runs loadData again.
 */
package com.zalrevio.smartvoice;

import app.util.AppResourceUtils;
import app.util.NetworkUtils;
import app.util.ViewUtils;
import app.weather.helper.AreaWeatherManager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvinex.core.platform.TQPlatform;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.homepage.BaseTabNavigationFragment;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.homepage.tab.TabManager;
import com.zalrevio.smartvoice.view.SmartVoiceView;

public class SmartVoicePlayFragment extends BaseTabNavigationFragment {

    @BindView(R.id.ll_no_data)
    public View mNoDataView;
    @BindView(R.id.fl_root)
    public FrameLayout mRootFl;

    private DBMenuArea area;
    private boolean paused;
    private AreaWeatherInfo weatherInfo;
    public SmartVoiceView smartVoiceView;

    private SmartVoicePresenter presenter;

    /**
     * Set only by readArguments and passed as the last argument of fetchVoicePlay.
     */
    private boolean aroundPlay;

    public interface Type {
        String SMART_VOICE_PLAY = "smart_voice_play";
        String AROUND_SMART_VOICE_PLAY = "around_smart_voice_play";
    }

    public static SmartVoicePlayFragment newInstance(Bundle bundle) {
        SmartVoicePlayFragment fragment = new SmartVoicePlayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        if (arguments != null) {
            // Only the AROUND_SMART_VOICE_PLAY value sets aroundPlay; SMART_VOICE_PLAY, any other
            // value or a missing key leaves it false.
            if (arguments.containsKey("smart_voice_play_type")
                    && TextUtils.equals(arguments.getString("smart_voice_play_type"), Type.AROUND_SMART_VOICE_PLAY)) {
                aroundPlay = true;
            }
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        area = AreaModel.getInstance().getCurrentArea();
        // Area and weather are read once here, and getWeatherInfo later returns this snapshot, not
        // a refreshed value.
        weatherInfo = AreaWeatherManager.getInstance().getWeather(area);
        // On these platforms the root frame gets bottom padding equal to the main tab height
        // dimension.
        if (TQPlatform.isOemPlatform() || TabManager.isSpecialPlatform() || TQPlatform.isPartnerPlatform()) {
            mRootFl.setPadding(0, 0, 0, AppResourceUtils.getDimensionPixels(R.dimen.doov_main_tab_height_v2));
        }
        // The view must exist before loadData, because the callback's getSmartVoiceView hands this
        // field to the presenter.
        smartVoiceView = new SmartVoiceView(getLifecycle(), getActivity());
        mRootFl.addView(smartVoiceView);
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_smart_voice_play;
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        paused = false;
    }

    @Override
    public void onPagePause() {
        super.onPagePause();
        // isFragOnShowing reports the inverse of this flag; it starts false, so the page counts as
        // showing before any pause.
        paused = true;
        if (smartVoiceView != null) {
            smartVoiceView.onPageEvent("onPagePause", true);
            smartVoiceView.pause();
        }
    }

    @OnClick(R.id.tv_load_retry)
    public void onClickRetry() {
        mNoDataView.setVisibility(View.GONE);
        loadData();
    }

    private void loadData() {
        // Without a network no fetch is attempted, and the no-data view with its retry button is
        // shown instead.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            // The presenter is built once and reused, so a retry only calls fetchVoicePlay again
            // with the same area and flag.
            if (presenter == null) {
                presenter = new SmartVoicePresenter(SmartVoicePlayFragment.this, new SmartVoicePresenter.DefaultCallback() {
                    @Override
                    public View getScaleTargetView() {
                        return null;
                    }

                    @Override
                    public ViewGroup getRootView() {
                        return mRootFl;
                    }

                    @Override
                    public boolean isSupportTitleBack() {
                        return false;
                    }

                    @Override
                    public boolean isSupportReplay() {
                        return true;
                    }

                    @Override
                    public long getUpdateTimestamp() {
                        // Returns the current time on every call rather than a stored update time.
                        return System.currentTimeMillis();
                    }

                    @Override
                    public AreaWeatherInfo getWeatherInfo() {
                        return weatherInfo;
                    }

                    @Override
                    public boolean isFragOnShowing() {
                        return !paused;
                    }

                    @Override
                    public SmartVoiceView getSmartVoiceView() {
                        return smartVoiceView;
                    }

                    @Override
                    public void onDataError() {
                        super.onDataError();
                        // Runs after the default error handling and shows the no-data view so the
                        // user can retry.
                        mNoDataView.setVisibility(View.VISIBLE);
                    }
                });
            }
            presenter.fetchVoicePlay(area, null, aroundPlay);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onViewCreated created the view;
        // release is called before recycle.
        if (smartVoiceView != null) {
            smartVoiceView.release();
            ViewUtils.recycle(smartVoiceView);
        }
    }
}
