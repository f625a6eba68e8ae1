package com.jaltetor.upgradecore.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jaltetor.commonlib.utils.CommonUtil;

/**
 * 升级库的提示，在主线程显示，新的提示替换旧的
 */
public class Upgrade2345Toast {

    private static final Upgrade2345Toast instance = new Upgrade2345Toast();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;

    public static Upgrade2345Toast getInstance() {
        return instance;
    }

    public void showShort(final String message) {
        if (message == null || CommonUtil.getContext() == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(CommonUtil.getContext(), message, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
}
