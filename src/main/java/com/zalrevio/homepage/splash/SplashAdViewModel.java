package com.zalrevio.homepage.splash;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.util.AppContext;

/**
 * 首页开屏广告是否正在展示，供同一Activity内的页面观察
 */
public class SplashAdViewModel extends ViewModel {

    private final MutableLiveData<Boolean> showStateLiveData = new MutableLiveData<>(false);

    /**
     * Activity已销毁时返回null；实例与Activity绑定
     */
    public static SplashAdViewModel getInstance(Activity activity) {
        if (AppContext.isActivityAlive(activity) && activity instanceof FragmentActivity) {
            return ViewModelProviders.of((FragmentActivity) activity).get(SplashAdViewModel.class);
        }
        return null;
    }

    public MutableLiveData<Boolean> getShowStateLiveData() {
        return showStateLiveData;
    }
}
