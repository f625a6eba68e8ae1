package com.norvabex.sspsdk.install;

import sdk.support.util.AppLifecycle;
import sdk.support.util.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * BroadcastReceiver responsible for listening to package installation events and notifying
 * {@link PackageListener} implementations.
 */
public class PackageReceiver extends BroadcastReceiver {

  private PackageListener listener;
  /**
   * register and unregister do nothing until markRegistered has set this flag.
   */
  private final AtomicBoolean registered = new AtomicBoolean(false);

  /**
   * Registers the receiver to begin listening to installation events.
   */
  public void register() {
    if (!registered.get()) {
      return;
    }
    try {
      IntentFilter filter = new IntentFilter();
      filter.addAction(Intent.ACTION_PACKAGE_ADDED);
      filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
      // The package data scheme is needed for package added and removed broadcasts to match the
      // filter.
      filter.addDataScheme("package");
      AppLifecycle.getContext().registerReceiver(this, filter);
    } catch (Exception e) {
      // Registration failures are logged and not thrown, so callers see no error.
      Logger.logError("ssp_receiver", "register install re ex:", e);
    }
  }

  /**
   * Sets the listener that should receive installation callbacks.
   *
   * @param listener listener instance or {@code null} to remove the existing listener
   */
  public void setListener(PackageListener listener) {
    this.listener = listener;
  }

  public void markRegistered() {
    this.registered.set(true);
  }

  /**
   * Unregisters the receiver from the application context.
   */
  public void unregister() {
    if (!registered.get()) {
      return;
    }
    try {
      AppLifecycle.getContext().unregisterReceiver(this);
    } catch (Exception e) {
      Logger.logError("ssp_receiver", "register install re ex:", e);
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Any other action that reaches the receiver is ignored.
    if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
        && !Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
      return;
    }
    Uri uri = intent.getData();
    if (uri == null) {
      return;
    }
    if (listener != null) {
      // For a package URI, the scheme-specific part is the package name. With no listener set,
      // events are dropped.
      listener.notifyPackageEvent(uri.getSchemeSpecificPart(), intent.getAction());
    }
  }

  public interface PackageListener {

    void notifyPackageEvent(String packageName, String action);
  }
}
