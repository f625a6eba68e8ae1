package com.galdetix.bigdatalog.log2345.internal.crash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.bigdatalog.BigDataConfig;

import com.galdetix.bigdatalog.log2345.Log2345RecoveryCallback;

/**
 * 连续闪退后的恢复页（运行在独立进程，主进程被结束后仍可显示）：
 * 用户确认后交给宿主的恢复回调清理数据，再重新启动应用
 */
public class Log2345RecoveryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView message = new TextView(this);
        message.setText("应用多次异常退出，点击下方按钮修复后重新启动");
        message.setTextColor(Color.DKGRAY);
        message.setGravity(Gravity.CENTER);
        root.addView(message);

        Button button = new Button(this);
        button.setText("修复并重启");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoverAndRestart();
            }
        });
        root.addView(button);
        setContentView(root);
    }

    private void recoverAndRestart() {
        Log2345RecoveryCallback callback = BigDataConfig.getRecoveryCallback();
        if (callback != null) {
            try {
                callback.onRecovery(getApplicationContext());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            try {
                startActivity(launch);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
