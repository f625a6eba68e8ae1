package sdk.ads.core.ad.status;

public class DownloadTask {
}
