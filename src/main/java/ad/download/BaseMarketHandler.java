/*
 * Common flow for handlers that send an APK install to an external app store. canHandle asks the
 * subclass's buildTarget for a target and records the download in DownloadDao and in event
 * tracking. It then calls the subclass's launch and returns whether that started.
 */
package ad.download;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.core.launch.LaunchHandler;
import com.norvabex.sspsdk.core.launch.LaunchHandler.Target;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.AdEventKey;

import java.util.HashMap;

import ad.event.tracking.AdEventTracker;
import sdk.support.util.AppLifecycle;

public abstract class BaseMarketHandler implements LaunchHandler {

    public Context context;

    /**
     * Recorded on the config as its first download type and sent with the download event.
     */
    public int downloadType;

    public BaseMarketHandler(int downloadType) {
        context = AppLifecycle.getContext();
        this.downloadType = downloadType;
    }

    @Override
    public boolean canHandle(@NonNull ApkDownloadConfig config) {

        Target result = buildTarget(config);
        if (!result.valid) {
            return false;
        }

        config.setFirstDownloadType(downloadType);
        int downloadType = this.downloadType;


        // The store lookup uses the APK name, not the download key. With no record, the config is
        // inserted and the download is reported with its type. A record with event type 0 or 5 is
        // marked 9 and reported again without the type. Otherwise only a changed first download
        // type is written back.
        final ApkDownloadConfig localDownloadInfo = DownloadDao.getInstance(context).findByKeyOrUrl(config.getApkName());
        HashMap<AdEventKey, Object> adDataMap = new HashMap<>();
        if (localDownloadInfo == null) {
            adDataMap.put(AdEventKey.KEY_DOWNLOAD_TYPE, downloadType);
            DownloadDao.getInstance(context).insert(config);
            AdEventTracker.getInstance().dispatchDownloadEvent(
                    config.getDownloadKey(), config.getExtraInfo(), AdEvent.AD_EVENT_DOWNLOAD, adDataMap);
        } else if (localDownloadInfo.getDbEventType() == 0 || localDownloadInfo.getDbEventType() == 5) {
            localDownloadInfo.setDbEventType(9);
            DownloadDao.getInstance(context).update(localDownloadInfo);
            AdEventTracker.getInstance().dispatchDownloadEvent(
                    config.getDownloadKey(), config.getExtraInfo(), AdEvent.AD_EVENT_DOWNLOAD, adDataMap);
        } else if (localDownloadInfo.getFirstDownloadType() != config.getFirstDownloadType()) {
            localDownloadInfo.setFirstDownloadType(config.getFirstDownloadType());
            DownloadDao.getInstance(context).update(localDownloadInfo);
        }


        // Only the launch result decides the return value; the bookkeeping above happens even when
        // the launch fails.
        boolean effective = launch(result);
        String effectiveText = "adapter method effective:" + effective;
        String configText = ",config:" + config.toDebugString();
        return effective;
    }
}
