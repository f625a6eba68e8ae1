package app.weather.utils.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.zalrevio.utils.overlays.OverlaysUtils;

/**
 * 系统没有悬浮窗权限设置页（Android 6.0 以下）时，打开应用详情页让用户在厂商的权限管理中开启
 */
public class OverlaysPermissionRequester {
    private final Context context;

    public OverlaysPermissionRequester(Context context) {
        this.context = context;
    }

    /**
     * The details page gives no result back, so a started page is reported through onNoCallBack;
     * a page that cannot be opened through onOpenError. A negative request code starts the page
     * without waiting for a result.
     */
    public void requestOverlays(int requestCode, OverlaysUtils.IOverlaysPermissionCallback callback) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        try {
            if (context instanceof Activity && requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (callback != null) {
                callback.onNoCallBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onOpenError();
            }
        }
    }
}
