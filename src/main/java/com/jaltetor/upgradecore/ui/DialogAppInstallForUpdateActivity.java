package com.jaltetor.upgradecore.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.harmony.ApkFileHelper;

import com.jaltetor.commonlib.utils.CommonUtil;
import com.jaltetor.upgradecore.bean.UnityUpdateResponse;
import com.jaltetor.upgradecore.interfacz.IDownloadingListener;
import com.jaltetor.upgradecore.update.CallBackHelper;

import java.io.File;

import upgrade.download.DownloadEngine;
import upgrade.download.InstallHelper;

/**
 * 升级弹窗页，按 "type" 显示：安装提示、下载进度、非 WiFi 下载确认、新版本提示、强制安装
 */
public class DialogAppInstallForUpdateActivity extends Activity {

    /** 安装包已就绪，提示安装 */
    public static final int TYPE_INSTALL = 1;
    /** 下载中，显示进度 */
    public static final int TYPE_DOWNLOADING = 2;
    /** 非 WiFi 网络，确认是否下载 */
    public static final int TYPE_DOWNLOAD_CONFIRM = 3;
    /** 发现新版本 */
    public static final int TYPE_NEW_VERSION = 4;
    /** 强制安装（不可取消） */
    public static final int TYPE_FORCE_INSTALL = 5;

    private UnityUpdateResponse response;
    private int type;
    private boolean disableBackKey;
    private ProgressBar progressBar;
    private TextView progressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        response = (UnityUpdateResponse) intent.getSerializableExtra("unityUpdateResponse");
        type = intent.getIntExtra("type", TYPE_NEW_VERSION);
        disableBackKey = intent.getBooleanExtra("disableBackKey", type == TYPE_FORCE_INSTALL);
        if (response == null) {
            finish();
            return;
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        setContentView(buildContent());
        if (type == TYPE_DOWNLOADING) {
            DownloadEngine.downloadingListener = downloadingListener;
        }
    }

    private View buildContent() {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout outer = new LinearLayout(this);
        outer.setGravity(Gravity.CENTER);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(padding, padding, padding, padding);
        outer.addView(box, new LinearLayout.LayoutParams((int) (280 * density), LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        box.addView(title);
        TextView message = new TextView(this);
        message.setPadding(0, padding / 2, 0, padding / 2);
        box.addView(message);

        String versionName = TextUtils.isEmpty(response.getVersion_name()) ? "" : " " + response.getVersion_name();
        switch (type) {
            case TYPE_DOWNLOADING:
                title.setText("正在下载新版本" + versionName);
                progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setMax(100);
                box.addView(progressBar);
                progressText = message;
                progressText.setText("0%");
                box.addView(button("后台下载", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }));
                break;
            case TYPE_DOWNLOAD_CONFIRM:
                title.setText("发现新版本" + versionName);
                message.setText("当前不是 WiFi 网络，下载新版本会消耗流量，是否继续？");
                box.addView(button("继续下载", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        new DownloadEngine().dealDownload(CommonUtil.getContext(), response, 1);
                    }
                }));
                box.addView(cancelButton());
                break;
            case TYPE_INSTALL:
            case TYPE_FORCE_INSTALL:
                title.setText("新版本" + versionName + "已下载");
                message.setText(TextUtils.isEmpty(response.getUpdate_log()) ? "是否立即安装？" : response.getUpdate_log());
                box.addView(button("立即安装", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        install();
                    }
                }));
                if (!disableBackKey) {
                    box.addView(cancelButton());
                }
                break;
            case TYPE_NEW_VERSION:
            default:
                title.setText("发现新版本" + versionName);
                message.setText(TextUtils.isEmpty(response.getUpdate_log()) ? "是否立即更新？" : response.getUpdate_log());
                box.addView(button("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        new DownloadEngine().startUpgrade(CommonUtil.getContext(), response);
                    }
                }));
                box.addView(cancelButton());
                break;
        }
        return outer;
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private Button cancelButton() {
        return button("以后再说", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                CallBackHelper.onFinishUpgrade();
            }
        });
    }

    private void install() {
        File apkFile = ApkFileHelper.getApkFile(response);
        if (apkFile == null || !apkFile.exists()) {
            Upgrade2345Toast.getInstance().showShort("安装包不存在，请重新下载");
            CallBackHelper.onErrorUpgrade(605, "下载新包失败");
        } else {
            InstallHelper.install(CommonUtil.getContext(), apkFile, response);
            CallBackHelper.onFinishUpgrade();
        }
        if (!disableBackKey) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && disableBackKey) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back closes the page like "以后再说"; only the download page leaves the upgrade running.
        if (type != TYPE_DOWNLOADING) {
            CallBackHelper.onFinishUpgrade();
        }
    }

    /** 下载进度显示在本页，下载结束时关闭本页 */
    private final IDownloadingListener downloadingListener = new IDownloadingListener() {
        @Override
        public void setProgress(int progress) {
            if (progressBar != null) {
                progressBar.setProgress(progress);
                progressText.setText(progress + "%");
            }
        }

        @Override
        public void closeDownloadingDialog() {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (DownloadEngine.downloadingListener == downloadingListener) {
            DownloadEngine.downloadingListener = null;
        }
    }
}
