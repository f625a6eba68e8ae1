/*
 * Tracks APK download tasks by download key and reports each task's status to listeners. It uses
 * the live controllers, the stored download records and the installed-app check. A lazily built
 * singleton queues an install check when it is created. startTask sets up a package receiver whose
 * package-added events clear the stored record and notify listeners. Listeners are held weakly per
 * key under lock: observeStatus adds them, removeListener drops one, and notifyListeners delivers
 * events and prunes collected ones.
 */
package com.norvabex.sspsdk.install;

import ad.download.ApkDownloadConfig;
import ad.download.DownloadController;
import ad.download.DownloadDao;
import ad.download.DownloadDispatcher;
import ad.sdk.support.DownloadEvent;
import ad.sdk.support.DownloadProgressListener;
import ad.sdk.support.FeatureSwitch;
import ad.sdk.support.ToggleCallback;
import ad.event.tracking.AdEventTracker;
import app.device.info.AppScanner;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.AdEventKey;
import executor.scheduler.Schedulers2;
import sdk.support.util.AppLifecycle;

import android.content.Intent;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Centralized download/install status manager.
 */
public class InstallManager {

  /**
   * Volatile, so the double-checked locking in getInstance hands other threads a fully built
   * manager.
   */
  private static volatile InstallManager instance;
  /**
   * Maps a download key to its weakly held listeners. It is a plain HashMap, so every access goes
   * through the lock monitor.
   */
  private final Map<String, List<WeakReference<StatusListener>>> listeners = new HashMap<>();
  private final int[] lock = new int[0];
  /**
   * Concurrent map, because InstallCheckTask removes entries from an IO scheduler thread.
   */
  private final Map<String, DownloadController> tasks = new ConcurrentHashMap<>();
  private final PackageReceiver.PackageListener installListener = new PackageReceiver.PackageListener() {
    @Override
    public void notifyPackageEvent(String packageName, String action) {
      if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
        onPackageAdded(packageName);
      } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
        onPackageRemoved(packageName);
      }
    }

    private void onPackageAdded(String packageName) {
      ApkDownloadConfig info = packageStore.findByKeyOrUrl(packageName);
      DownloadEvent event = new DownloadEvent(7, 0.0F);
      event.setExtra(packageName);
      if (info != null) {
        String downloadKey = info.getDownloadKey();
        int installAction = info.getDbEventType();
        // Event types 0 and 5 are ignored while FeatureSwitch is off. This return also skips the
        // AppScanner update at the end.
        if (installAction == 0 || installAction == 5) {
          if (!FeatureSwitch.isEnabled()) {
            return;
          }
        }
        packageStore.deleteByKey(downloadKey);
        Map<AdEventKey, Object> extras = new HashMap<>();
        extras.put(AdEventKey.KEY_DOWNLOAD_TYPE, info.getFirstDownloadType());
        extras.put(AdEventKey.KEY_INSTALL_EVENT_TYPE, info.getDbEventType());
        AdEventTracker.getInstance().dispatchDownloadEvent(downloadKey, info.getExtraInfo(),
            AdEvent.AD_EVENT_INSTALLED, extras);
        removeTask(InstallManager.this, downloadKey);
        dispatchInstallEvent(InstallManager.this, downloadKey, event);
      } else {
        // With no stored record, the package name itself is used as the listener key.
        dispatchInstallEvent(InstallManager.this, packageName, event);
      }
      AppScanner.getInstance().addApp(packageName);
    }

    private void onPackageRemoved(String packageName) {
      AppScanner.getInstance().removeApp(packageName);
    }
  };
  private final DownloadDao packageStore;
  private PackageReceiver installReceiver;

  private InstallManager() {
    this.packageStore = DownloadDao.getInstance(AppLifecycle.getContext());
    scheduleInstallCheck();
  }

  public static PackageReceiver getInstallReceiver(InstallManager manager) {
    return manager.installReceiver;
  }

  public static DownloadDao getPackageStore(InstallManager manager) {
    return manager.packageStore;
  }

  private void scheduleInstallCheck() {
    Schedulers2.getIoScheduler().execute(new InstallCheckTask(this));
  }

  public static void dispatchInstallEvent(InstallManager manager, String downloadKey, DownloadEvent event) {
    manager.notifyListeners(downloadKey, event);
  }

  /**
   * Pauses a live controller before dropping it; an unknown key does nothing.
   */
  public static void removeTask(InstallManager manager, String downloadKey) {
    DownloadController task = manager.tasks.get(downloadKey);
    if (task != null) {
      task.pause();
    }
    manager.tasks.remove(downloadKey);
  }

  private void notifyListeners(String downloadKey, DownloadEvent event) {
    synchronized (lock) {
      List<WeakReference<StatusListener>> listenerRefs = listeners.get(downloadKey);
      if (listenerRefs == null || listenerRefs.isEmpty()) {
        listeners.size();
        return;
      }
      Iterator<WeakReference<StatusListener>> iterator = listenerRefs.iterator();
      while (iterator.hasNext()) {
        // A cleared reference means the listener was garbage collected, so its entry is removed
        // during the loop. Callbacks run while lock is held.
        StatusListener listener = iterator.next().get();
        if (listener != null) {
          listener.onStatusChanged(event);
        } else {
          iterator.remove();
        }
      }
    }
  }

  public static InstallManager getInstance() {
    if (instance == null) {
      synchronized (InstallManager.class) {
        if (instance == null) {
          instance = new InstallManager();
        }
      }
    }
    return instance;
  }

  public int tryInstall(@NonNull ApkDownloadConfig source) {
    source.getDownloadUrl();
    // An empty download key returns code 6 at once, before any install check.
    boolean canProceed = WebViewUtils.isEmpty(source.getDownloadKey());
    int code = 6;
    if (canProceed) {
      return code;
    }
    // If the app is already installed, listeners get event (7, 100) and the method returns 7
    // without dispatching a download.
    if (WebViewUtils.isAppInstalled(source.getApkName())) {
      code = 7;
      DownloadEvent event = new DownloadEvent(code, 100.0F);
      notifyListeners(source.getDownloadKey(), event);
      return code;
    }
    source.setDbEventType(9);
    // Event type 9 is stored on the config before dispatch. The result is 1 when
    // DownloadDispatcher accepts the config and 6 otherwise.
    code = DownloadDispatcher.dispatch(source.getFirstDownloadTime(), source.getDownloadToolType(), source) ? 1 : 6;
    return code;
  }

  /**
   * The listener is registered only after the checks for an empty key and an installed app pass.
   * Callers that hit those early returns get a status but no later events.
   */
  public DownloadEvent observeStatus(@NonNull ApkDownloadConfig source, StatusListener listener) {
    if (source == null) {
      return null;
    }
    String downloadKey = source.getDownloadKey();
    if (WebViewUtils.isEmpty(downloadKey)) {
      return new DownloadEvent(6, 0);
    }
    if (WebViewUtils.isAppInstalled(source.getApkName())) {
      return new DownloadEvent(7, 0);
    }
    // The listener is appended even if it is already present, so a listener added twice receives
    // each event twice.
    synchronized (lock) {
      List<WeakReference<StatusListener>> listenerRefs = listeners.get(downloadKey);
      if (listenerRefs == null) {
        listenerRefs = new ArrayList<>();
        listenerRefs.add(new WeakReference<>(listener));
        listeners.put(downloadKey, listenerRefs);
      } else {
        listenerRefs.add(new WeakReference<>(listener));
      }
    }
    // A live controller takes precedence: the returned event is built from its retry count and
    // status.
    DownloadController task = tasks.get(downloadKey);
    if (task != null) {
      return new DownloadEvent(task.getRetryCount(), task.getStatus());
    }
    ApkDownloadConfig info = packageStore.findByKeyOrUrl(downloadKey);
    // Otherwise the stored record decides. A missing record, event type 0 or 5, or a first
    // download type of 3 or more gives (0, 0). Status 5 gives (5, 100), and any other status gives
    // (2, stored progress); for example, progress 40 gives (2, 40).
    if (info == null || info.getDbEventType() == 0 || info.getDbEventType() == 5) {
      return new DownloadEvent(0, 0);
    }
    if (info.getFirstDownloadType() >= 3) {
      return new DownloadEvent(0, 0);
    }
    if (info.getStatus() == 5) {
      return new DownloadEvent(5, 100.0F);
    }
    return new DownloadEvent(2, info.getProgress());
  }

  public void removeListener(@NonNull ApkDownloadConfig source, StatusListener listener) {
    if (source == null) {
      return;
    }
    String downloadKey = source.getDownloadKey();
    if (WebViewUtils.isEmpty(downloadKey)) {
      return;
    }
    synchronized (lock) {
      List<WeakReference<StatusListener>> listenerRefs = listeners.get(downloadKey);
      if (listenerRefs == null || listenerRefs.isEmpty()) {
        return;
      }
      Iterator<WeakReference<StatusListener>> iterator = listenerRefs.iterator();
      while (iterator.hasNext()) {
        // Only the first reference pointing to this listener is removed. A null listener matches
        // the first cleared reference instead.
        if (iterator.next().get() == listener) {
          iterator.remove();
          break;
        }
      }
    }
  }

  public boolean startTask(@NonNull ApkDownloadConfig source) {
    // On the first call this creates the receiver, connects installListener to it and sets its
    // flag. Without the flag, register and unregister return early.
    if (installReceiver == null) {
      installReceiver = new PackageReceiver();
      installReceiver.setListener(installListener);
      installReceiver.markRegistered();
      AppLifecycle.addForegroundListener(new ToggleCallback(this));
    }
    DownloadController task = tasks.get(source.getDownloadKey());
    if (task != null) {
      // For an existing controller, a retry count of 5 cancels it. Otherwise priority 1 calls
      // start, and any other priority sends listeners (1, current status) and then cancels.
      if (task.getRetryCount() == 5) {
        task.cancel();
      } else {
        if (task.getPriority() == 1) {
          task.start();
        } else {
          notifyListeners(source.getDownloadKey(), new DownloadEvent(1, task.getStatus()));
          task.cancel();
        }
      }
      task.getRetryCount();
    } else {
      // The new controller is stored before the check, so later calls for this key reuse it. Retry
      // counts 0, 2, 3 or 6 send a (1, 0) event, and cancel runs in every case.
      task = new DownloadController(AppLifecycle.getContext(), source, new DownloadProgressListener(this));
      tasks.put(source.getDownloadKey(), task);
      int retryCount = task.getRetryCount();
      if (retryCount == 0 || retryCount == 2 || retryCount == 3 || retryCount == 6) {
        notifyListeners(source.getDownloadKey(), new DownloadEvent(1, 0.0F));
      }
      task.cancel();
    }
    return true;
  }

  public interface StatusListener {

    void onStatusChanged(DownloadEvent event);
  }
}
