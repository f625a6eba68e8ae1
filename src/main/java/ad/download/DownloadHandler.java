/*
 * Accepts every download config: canHandle records this handler's download type as the first
 * download type, passes the config to InstallManager's startTask, and needs no real launch target.
 */
package ad.download;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.core.launch.LaunchHandler.Target;
import com.norvabex.sspsdk.install.InstallManager;

public class DownloadHandler extends BaseMarketHandler {
    public DownloadHandler(int downloadType) {
        super(downloadType);
    }

    @Override
    public boolean canHandle(@NonNull final ApkDownloadConfig downloadConfig) {
        downloadConfig.setFirstDownloadType(downloadType);
        InstallManager.getInstance().startTask(downloadConfig);
        return true;
    }

    @NonNull
    @Override
    public Target buildTarget(ApkDownloadConfig downloadConfig) {
        return new Target();
    }

    @Override
    public boolean launch(Target result) {
        // Reports success because the install task was already started in canHandle.
        return true;
    }
}
