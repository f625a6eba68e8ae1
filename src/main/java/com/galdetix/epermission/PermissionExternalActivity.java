/*
 * Explains and then requests the all-files-access permission. start stores the callback and
 * ItemConfig in static fields and launches the activity. onCreate shows a setting dialog;
 * confirming opens the system all-files-access page for this package, and cancelling finishes. Any
 * activity result finishes the activity. finish posts a 500 ms delayed dispatch, which onDestroy
 * cancels and performs directly if it runs first. The dispatch reads the actual access state,
 * reports granted or denied, and clears both static fields, so a second dispatch does nothing.
 */
package com.galdetix.epermission;

import permission.core.PermissionDialogHelper;
import app.permission.util.DebugLogger;
import app.permission.util.ThreadUtils;
import privacy.model.ItemConfig;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.permissionsdk.callback.IPermissionSimpleCallback;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

public class PermissionExternalActivity extends FragmentActivity {
    /**
     * Shared between start, the dispatch and onDestroy; null means the result has already been
     * delivered or no request is pending.
     */
    public static IPermissionSimpleCallback pendingCallback;
    private Runnable finishRunnable;
    private static ItemConfig pendingRequest;

    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void start(Context context, IPermissionSimpleCallback callback, ItemConfig itemConfig) {
        if (context == null || callback == null) {
            return;
        }
        try {
            pendingRequest = itemConfig;
            pendingCallback = callback;
            Intent intent = new Intent(context, PermissionExternalActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            pendingCallback = null;
            pendingRequest = null;
            // When the activity cannot start, the current access state is reported directly
            // instead of asking the user.
            if (Environment.isExternalStorageManager()) {
                callback.onPermissionsGranted();
            } else {
                callback.onPermissionsDenied();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DebugLogger.log("onKeyDown");
        // Back is swallowed so the dialog can only be left through its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogger.log("PermissionExternalActivity");
        showPermissionDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLogger.log("onResume");
    }

    public void showPermissionDialog() {
        // 弹出说明弹窗，确认后跳转到文件管理者权限申请界面
        if (pendingRequest == null) {
            // start may have stored null, so a default config is created here. An empty text falls
            // back to the permission constant name.
            pendingRequest = new ItemConfig();
        }
        if (TextUtils.isEmpty(pendingRequest.text)) {
            pendingRequest.text = Manifest.permission.MANAGE_EXTERNAL_STORAGE;
        }
        PermissionDialogHelper.showSettingDialog(this, 1, pendingRequest, new OnConfirmClickListener() {
            @Override
            public void onNegativeClick(View view) {
                PermissionExternalActivity.this.finish();
            }

            @Override
            public void onPositiveClick(View view) {
                // The dialog is closed by its tag before the settings page is opened.
                PermissionDialogHelper.dismissDialog(PermissionExternalActivity.this, "PmsSettingDialog");
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // The "package:" URI opens the access page for this app rather than the general
                // list.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 10);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are ignored; the real outcome is read from Environment in
        // dispatchPermissionResult.
        super.onActivityResult(requestCode, resultCode, data);
        DebugLogger.log("onActivityResult:" + requestCode);
        finish();
    }

    @Override
    public void finish() {
        if (!isFinishing()) {
            // The dialog is dismissed before finishing so it does not outlive the activity.
            PermissionDialogHelper.dismissDialog(this, "PmsSettingDialog");
            super.finish();
            if (finishRunnable == null) {
                finishRunnable = new Runnable() {
                    @Override
                    public void run() {
                        dispatchPermissionResult();
                    }
                };
            }
            ThreadUtils.postDelayed(finishRunnable, 500L);
        }
    }

    public void dispatchPermissionResult() {
        DebugLogger.log("onCallPermission");
        // The SDK check guards Environment.isExternalStorageManager, which exists only from API
        // 30.
        if (Build.VERSION.SDK_INT >= 30 && pendingCallback != null) {
            //适配android11扫描宿主文件
            if (Environment.isExternalStorageManager()) {
                pendingCallback.onPermissionsGranted();
            } else {
                pendingCallback.onPermissionsDenied();
            }
        }
        // Clearing both statics makes the later call from onDestroy, or from the runnable, a
        // no-op.
        pendingCallback = null;
        pendingRequest = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The runnable is cancelled and the dispatch runs directly, so the callback is not left
        // unanswered when destruction comes first.
        ThreadUtils.cancel(finishRunnable);
        dispatchPermissionResult();
    }
}
