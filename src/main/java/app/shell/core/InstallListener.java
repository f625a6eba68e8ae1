/*
 * Gives InstallCallback empty default handlers so subclasses override only what they need;
 * overrides of onReady and onSuccess must call super.
 */
package app.shell.core;

import androidx.annotation.CallSuper;

import com.galdetix.host.library.InstallCallback;

public abstract class InstallListener implements InstallCallback {
    @Override
    @CallSuper
    public void onReady() {

    }

    @Override
    @CallSuper
    public void onSuccess() {

    }

    @Override
    public void onFailed(int type) {
    }
}
