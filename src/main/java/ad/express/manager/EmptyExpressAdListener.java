/*
 * Implements every ExpressAdListener callback with an empty body, so an instance can be passed
 * wherever a listener is required and all load, show, click, close, error and check events are
 * ignored.
 */
package ad.express.manager;

import android.view.View;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudNative;
import com.zalrevio.midware.ad.express.ExpressAdListener;

/**
 * 空广告加载监听类
 */
public class EmptyExpressAdListener implements ExpressAdListener {
    @Override
    public void onLoaded(View view) {

    }

    @Override
    public void onLoaded(CloudNative cloudNative) {

    }

    @Override
    public void onError(CloudError cloudError) {

    }

    @Override
    public void onClick(boolean isDownload) {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onCheck(boolean isPass, String msg) {

    }
}
