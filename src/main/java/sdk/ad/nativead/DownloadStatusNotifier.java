/*
 * Runnable that turns a download event's numeric code into the matching call on a native ad's
 * download listener, passing the event's progress and the ad's app name where the listener method
 * takes them.
 */
package sdk.ad.nativead;

import ad.sdk.support.DownloadEvent;

public class DownloadStatusNotifier implements Runnable {

    public final BaseNativeAd loader;
    public final DownloadEvent downloadTask;

    public DownloadStatusNotifier(BaseNativeAd loader, DownloadEvent downloadTask) {
        this.loader = loader;
        this.downloadTask = downloadTask;
    }

    @Override
    public void run() {
        try{
            // The listener is read when the runnable runs, not when it was created, so one cleared
            // in between gets no call.
            if(loader.downloadListener == null) return;

            // Codes 0, 1, 2, 5, 6 and 7 map to idle, active, paused, finished, failed and
            // installed; any other code, such as 3 or 4, produces no call.
            switch (downloadTask.getCode()) {
                case 0:
                    loader.downloadListener.onIdle();
                    break;
                case 1:
                    loader.downloadListener.onDownloadActive(downloadTask.getProgress(),
                            loader.adData.getAppName());
                    break;
                case 2:
                    loader.downloadListener.onDownloadPaused(downloadTask.getProgress(),
                            loader.adData.getAppName());
                    break;
                case 5:
                    loader.downloadListener.onDownloadFinished(loader.adData.getAppName());
                    break;
                case 6:
                    loader.downloadListener.onDownloadFailed(loader.adData.getAppName());
                    break;
                case 7:
                    loader.downloadListener.onInstalled(loader.adData.getAppName());
                    break;
            }

        }catch (Exception e){
            // Exceptions from the listener or from reading adData end the run silently.
            e.getMessage();
        }
    }
}
