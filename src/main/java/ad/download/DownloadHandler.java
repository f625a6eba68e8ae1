package ad.download;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.core.download.MarketJump;
import com.norvabex.sspsdk.install.InstallManager;

public class DownloadHandler extends BaseMarketHandler {
    public DownloadHandler(int downloadType) {
        super(downloadType);
    }

    @Override
    public boolean onDownloaded(@NonNull final ApkDownloadConfig downloadConfig) {
        downloadConfig.setFirstDownloadType(downloadType);
        InstallManager.getInstance().startTask(downloadConfig);
        return true;
    }

    @NonNull
    @Override
    public MarketJump.Result createResult(ApkDownloadConfig downloadConfig) {
        return new MarketJump.Result();
    }

    @Override
    public boolean checkResult(MarketJump.Result result) {
        // Every result is accepted.
        return true;
    }
}
