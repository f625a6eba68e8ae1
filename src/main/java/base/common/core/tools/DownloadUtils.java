package base.common.core.tools;

import android.text.TextUtils;

/**
 * Checks before a download.
 */
public class DownloadUtils {

    private DownloadUtils() {
    }

    /**
     * True when there is an http(s) address and a checksum to verify the file against.
     */
    public static boolean canDownload(String url, String md5) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
