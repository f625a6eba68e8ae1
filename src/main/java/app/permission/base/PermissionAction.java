/*
 * Base for a single permission action that is both request listener and executor. execute hands
 * this object and the stored context to PermissionActivity.launch, and cancel reports denial
 * through notifyDenied.
 */
package app.permission.base;

import com.galdetix.epermission.PermissionActivity;
import com.galdetix.epermission.callback.PermissionExecutor;
import com.galdetix.epermission.callback.RequestListener;

import android.content.Context;

/**
 * 权限操作基类
 */
public abstract class PermissionAction implements RequestListener, PermissionExecutor {

    /**
     * Request code passed by the notification tasks when they open a settings screen.
     */
    public static final int REQUEST_CODE = 0x01;

    public Context context;

    public PermissionAction(Context context) {
        this.context = context;
    }

    @Override
    public void cancel() {
        notifyDenied();
    }

    @Override
    public void execute() {
        PermissionActivity.launch(context, this);
    }

    /**
     * 通知用户拒绝
     */
    public abstract void notifyDenied();

    /**
     * 检测并请求权限
     */
    public abstract void checkAndRun();
}
