package com.zalbevan.common.base.splash;

import androidx.annotation.NonNull;

import com.zalbevan.common.base.IClientRequest;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudSplash;

/**
 * One splash request of an adapter. realRequest asks the network; the adapter then calls onLoaded
 * or onError once. A later second answer is dropped.
 */
public abstract class BaseSplashRequest implements IClientRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener> {

    private ICloudLoadManager.CloudSplashLoadListener listener;
    private boolean answered;

    @Override
    public void request(ICloudLoadParam param, ICloudLoadManager.CloudSplashLoadListener listener) {
        this.listener = listener;
        this.answered = false;
        if (param == null) {
            onError(CloudError.obtain(-10000, "load param is null"));
            return;
        }
        try {
            realRequest(param);
        } catch (Throwable e) {
            onError(CloudError.obtain(-10000, "request failed: " + e));
        }
    }

    public abstract void realRequest(@NonNull ICloudLoadParam param);

    public void onLoaded(ICloudSplash splash) {
        if (!answered && listener != null) {
            answered = true;
            listener.onLoaded(splash);
        }
    }

    public void onError(CloudError error) {
        if (!answered && listener != null) {
            answered = true;
            listener.onError(error);
        }
    }
}
