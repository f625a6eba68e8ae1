/*
 * Base listener for share results. It shows a toast on cancel (分享取消) and on error (分享失败), and
 * leaves onComplete abstract so each subclass handles success itself.
 */
package app.share.weather;

import app.util.CommandDispatcher;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public abstract class ShareCallbackAdapter implements PlatformActionListener {

    @Override
    public void onCancel(Platform platform, int i) {
        CommandDispatcher.showToast("分享取消");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        CommandDispatcher.showToast("分享失败");
    }

    @Override
    public abstract void onComplete(Platform platform, int i, HashMap<String, Object> hashMap);
}
