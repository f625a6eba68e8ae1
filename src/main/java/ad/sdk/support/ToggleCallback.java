/*
 * Applies an on/off result to the owning InstallManager: true registers its install receiver,
 * while false unregisters it and runs an InstallCheckTask on the IO scheduler.
 */
package ad.sdk.support;

import com.norvabex.sspsdk.install.InstallCheckTask;
import com.norvabex.sspsdk.install.InstallManager;
import com.norvabex.sspsdk.core.callback.ResultCallback;

import executor.scheduler.Schedulers2;

public class ToggleCallback implements ResultCallback<Boolean> {

    public final InstallManager owner;

    public ToggleCallback(InstallManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Boolean enabled) {
        // A null result throws NullPointerException when unboxed.
        if ((Boolean) enabled) {
            InstallManager.getInstallReceiver(this.owner).register();
        } else {
            InstallManager.getInstallReceiver(this.owner).unregister();
            Schedulers2.getIoScheduler().execute(new InstallCheckTask(this.owner));
        }

    }
}
