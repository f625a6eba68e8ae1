package sdk.ads.core.download.apk;

public class APKDownloadInfo {
}
