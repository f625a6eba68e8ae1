/*
 * Delivers push-ad events to two listeners at once. One is the public cloudPushLoadListener field,
 * and the other is the global push listener from LoadListeners. Click, error, loaded and show
 * events go to both, field listener first, with each skipped when null. Pull events go only to the
 * global listener. The inherited loaders for every other ad format have empty bodies, so this
 * manager reacts only to the push dispatch calls.
 */
package app.push;

import app.shell.core.LoadListeners;

import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudPush;
import com.zalbevan.shell.sdk.push.PushLoadListener;

public class CloudPushLoadManager extends BaseLoadManager {

    /**
     * Public and set directly by callers; while it is null, the dispatch methods notify only the
     * global listener.
     */
    public ICloudLoadManager.CloudPushLoadListener cloudPushLoadListener;

    @Override
    public void loadInterstitial(ICloudLoadParam loadParam, ICloudLoadManager.CloudInterstitialLoadListener listener) {

    }

    @Override
    public void loadInterstitialExpress(ICloudLoadParam loadParam, ICloudLoadManager.CloudInterstitialExpressLoadListener listener) {

    }

    @Override
    public void loadSplash(ICloudLoadParam param, ICloudLoadManager.CloudSplashLoadListener listener) {

    }

    @Override
    public void loadDraw(ICloudLoadParam param, ICloudLoadManager.CloudDrawLoadListener listener) {

    }

    @Override
    public void loadRewardVideo(ICloudLoadParam param, ICloudLoadManager.CloudRewardVideoListener listener) {

    }

    @Override
    public void loadFullScreenVideo(ICloudLoadParam param, ICloudLoadManager.CloudFullScreenVideoLoadListener listener) {

    }

    @Override
    public void loadNative(ICloudLoadParam param, ICloudLoadManager.CloudNativeLoadListener listener) {

    }

    @Override
    public void loadNativeExpress(ICloudLoadParam param, ICloudLoadManager.CloudNativeExpressLoadListener listener) {

    }

    /**
     * The global listener is fetched on every call rather than cached, so one registered after
     * this manager was created is still notified.
     */
    public void dispatchClick() {
        if (cloudPushLoadListener != null) {
            cloudPushLoadListener.onClick();
        }
        PushLoadListener listener = LoadListeners.getPushListener();
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * The same CloudError instance goes to both listeners.
     */
    public void dispatchError(CloudError error) {
        if (cloudPushLoadListener != null) {
            cloudPushLoadListener.onError(error);
        }
        PushLoadListener listener = LoadListeners.getPushListener();
        if (listener != null) {
            listener.onError(error);
        }
    }

    /**
     * Both listeners receive the same ICloudPush object.
     */
    public void dispatchLoaded(ICloudPush cloudPush) {
        if (cloudPushLoadListener != null) {
            cloudPushLoadListener.onLoaded(cloudPush);
        }
        PushLoadListener listener = LoadListeners.getPushListener();
        if (listener != null) {
            listener.onLoaded(cloudPush);
        }
    }

    public void dispatchShow() {
        if (cloudPushLoadListener != null) {
            cloudPushLoadListener.onShow();
        }
        PushLoadListener listener = LoadListeners.getPushListener();
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Only the global PushLoadListener learns of a pull, because cloudPushLoadListener is not
     * called here.
     */
    public void dispatchPull() {
        PushLoadListener listener = LoadListeners.getPushListener();
        if (listener != null) {
            listener.onPull();
        }
    }

}
