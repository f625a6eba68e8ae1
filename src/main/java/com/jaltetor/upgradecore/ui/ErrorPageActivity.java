/*
 * Shows an error page for a failed update, taking the update response and a "from" value out of
 * the launching intent and styling the status bar. The retry and back controls share one click
 * handler. Retry closes the page and starts the download again through DownloadEngine with the
 * same response and "from" value, but only while the network is connected. Back just closes the
 * page.
 */
package com.jaltetor.upgradecore.ui;

import upgrade.download.DownloadEngine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltetor.commonlib.utils.CommonUtil;
import com.jaltetor.commonlib.utils.NetStateUtils;
import com.jaltetor.commonlib.utils.StatusBarUtils;
import com.jaltetor.upgradecore.R;
import com.jaltetor.upgradecore.bean.UnityUpdateResponse;
import com.jaltetor.upgradecore.manager.UpgradeManager;

public class ErrorPageActivity extends Activity implements View.OnClickListener {

    private TextView retryButton;
    private ImageView backButton;
    private UnityUpdateResponse updateResponse;
    /**
     * Stored only so it can be passed unchanged to DownloadEngine.dealDownload on retry.
     */
    private int from;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update2345_error_page);
        Intent it = getIntent();
        if (it != null) {
            updateResponse = (UnityUpdateResponse) it.getSerializableExtra("unityUpdateResponse");
            // When the intent has no "from" extra, 3 is used. With a null intent both fields keep
            // their defaults: null and 0.
            from = it.getIntExtra("from", 3);
        }

        StatusBarUtils.initStatusBar(this, getResources().getColor(R.color.update2345_B010), true);
        StatusBarUtils.setStatusBarDarkMode(this, true);
        StatusBarUtils.setStatusTranslucent(findViewById(R.id.error_page));

        retryButton = (TextView) findViewById(R.id.tv_retry);
        backButton = (ImageView) findViewById(R.id.iv_back);
        // The config is looked up twice. A null config or any theme other than 1 leaves the
        // layout's default retry background.
        if(UpgradeManager.getUpgradeConfig() != null && UpgradeManager.getUpgradeConfig().getTheme() == 1){
            retryButton.setBackgroundResource(R.drawable.update_retry_button_red_theme);
        }
        retryButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_retry) {
            // Retry only when the network is available; otherwise stay on this page
            if (NetStateUtils.isNetworkConnected(CommonUtil.getContext())) {
                // The page is closed before the download restarts. The download is given the
                // application context, so it does not depend on this activity.
                finishPage();
                new DownloadEngine().dealDownload(CommonUtil.getContext(), updateResponse, from);
            }
        } else {
            finishPage();
        }
    }

    private void finishPage() {
        finish();
    }
}
