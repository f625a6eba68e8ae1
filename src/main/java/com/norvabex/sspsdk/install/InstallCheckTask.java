/*
 * Checks stored download records against installed apps and reports any whose package is already
 * installed. It runs in the background. For each such record it deletes the record, sends an
 * installed ad event, drops the task and tells status listeners. InstallManager queues it from its
 * constructor and exposes the static helpers it uses. It follows the same steps as the
 * package-added handler, except that listeners get progress 100 instead of 0.
 */
package com.norvabex.sspsdk.install;

import ad.download.ApkDownloadConfig;
import ad.event.tracking.AdEventTracker;
import ad.sdk.support.DownloadEvent;
import ad.sdk.support.FeatureSwitch;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.AdEventKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Scans persisted download tasks for packages that are already installed and reports notifications.
 */
public class InstallCheckTask implements Runnable {
  private final InstallManager installManager;

  public InstallCheckTask(InstallManager installManager) {
    this.installManager = installManager;
  }

  @Override
  public void run() {
    for (ApkDownloadConfig task : InstallManager.getPackageStore(installManager).queryAllConfigs()) {
      // Dispatch events for packages that are already installed
      String packageName = task.getApkName();
      int downloadToolType = task.getFirstDownloadType();
      DownloadEvent downloadEvent = new DownloadEvent(7, 100.0F);
      if (WebViewUtils.isAppInstalled(packageName)) {
        int installAction = task.getDbEventType();
        // Records with event type 0 or 5 stay in the store and are not reported while
        // FeatureSwitch is off, so a later pass checks them again.
        if (installAction == 0 || installAction == 5) {
          if (!FeatureSwitch.isEnabled()) {
            continue;
          }
        }
        String downloadKey = task.getDownloadKey();
        // The record is deleted before anything is reported, so later passes no longer return this
        // config.
        InstallManager.getPackageStore(installManager).deleteByKey(downloadKey);
        Map<AdEventKey, Object> extras = new HashMap<>();
        extras.put(AdEventKey.KEY_DOWNLOAD_TYPE, downloadToolType);
        extras.put(AdEventKey.KEY_INSTALL_EVENT_TYPE, installAction);
        AdEventTracker.getInstance()
            .dispatchDownloadEvent(downloadKey, task.getExtraInfo(), AdEvent.AD_EVENT_INSTALLED, extras);
        InstallManager.removeTask(installManager, downloadKey);
        InstallManager.dispatchInstallEvent(installManager, downloadKey, downloadEvent);
      }
    }
  }
}
