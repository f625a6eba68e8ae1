/*
 * Hosts a runtime permission request in an almost invisible 1x1 activity. launch hands the
 * listener over through the static pendingListener and starts the activity. onCreate takes the
 * listener and lets it issue the request against this activity. The system result is stored, the
 * activity finishes, and the result is dispatched 500 ms later, or from onDestroy if that comes
 * first. Each listener gets dispatchResult at most once, because both delivery paths clear the
 * field afterwards.
 */
package com.galdetix.epermission;

import app.permission.util.DebugLogger;
import app.permission.util.ThreadUtils;
import app.permission.util.ActivityFlowHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.galdetix.epermission.callback.RequestListener;

import java.util.Arrays;

/**
 * <p>
 * 承载运行时权限申请的透明页面
 */
public class PermissionActivity extends Activity {

    /**
     * Single hand-off slot between launch and onCreate; at most one listener waits in it at a
     * time.
     */
    public static RequestListener pendingListener;
    private Runnable finishRunnable;
    private RequestListener listener;
    private String[] resultPermissions;
    private int[] resultGrantResults;
    private boolean resumedOnce;
    private boolean stopped;

    public static void launch(Context context, RequestListener listener) {
        if (context == null || listener == null) {
            return;
        }

        try {
            // A listener that was never picked up by an activity is answered with null results
            // before being replaced, so it is not left waiting.
            if (pendingListener != null) {
                pendingListener.dispatchResult(null, null);
            }
            pendingListener = listener;
            Intent intent = new Intent(context, PermissionActivity.class);
            // Required because the context may be a non-Activity context such as the Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ActivityFlowHelper.onLaunchFailed(context);
            // On a failed start, the slot is cleared and the caller gets null results right away.
            pendingListener = null;
            listener.dispatchResult(null, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed so the user cannot leave before a result is recorded.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // The window shrinks to 1x1 pixels at the centre, leaving only the system permission
        // dialog visible.
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
        startPermissionRequest();
    }

    private void startPermissionRequest() {
        // The slot is cleared after reading whether or not a listener was present. An instance
        // created with an empty slot has nothing to request and finishes at once.
        listener = pendingListener;
        if (listener != null) {
            DebugLogger.logStep("startRequest");
            ActivityFlowHelper.onStartRequest(this);
            listener.requestPermission(this);
        } else {
            ActivityFlowHelper.onNoRequest(this);
            finish();
        }
        pendingListener = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stored rather than dispatched here; the actual delivery happens in the finish runnable
        // or in onDestroy.
        resultPermissions = permissions;
        resultGrantResults = grantResults;
        DebugLogger.logResult("onRequestPermissionsResult:" + Arrays.toString(grantResults));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper is notified only when the result arrives while the activity is still started.
        if (!stopped) {
            ActivityFlowHelper.onResultReturned(this);
        }
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void finish() {
        // The isFinishing guard makes repeated finish calls post the delivery only once.
        if (!isFinishing()) {
            super.finish();
            if (finishRunnable == null) {
                finishRunnable = new Runnable() {
                    @Override
                    public void run() {
                        ActivityFlowHelper.onFinished(PermissionActivity.this);
                        // A null listener means onDestroy has already delivered, so nothing is
                        // sent twice.
                        if (listener != null) {
                            listener.dispatchResult(resultPermissions, resultGrantResults);
                            listener = null;
                        }
                    }
                };
            }
            ThreadUtils.postDelayed(finishRunnable, 500L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the second and later resumes are reported, such as a return from a settings page.
        if (resumedOnce) {
            ActivityFlowHelper.onResumeAgain(this);
        }
        resumedOnce = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending runnable first means the result is sent exactly once, from here,
        // when destruction beats the 500 ms delay.
        ThreadUtils.cancel(finishRunnable);
        // 销毁时若结果尚未回调，则在此补发
        if (listener != null) {
            listener.dispatchResult(resultPermissions, resultGrantResults);
            listener = null;
        }
    }
}
