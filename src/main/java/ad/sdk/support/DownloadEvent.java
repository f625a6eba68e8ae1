/*
 * Describes one download state handed to InstallManager: a code, a progress percentage and an
 * optional extra string.
 */
package ad.sdk.support;

public class DownloadEvent {

    private int code;

    private float progress;

    private String extra;

    public DownloadEvent(int code, float progress, String extra) {
        this.code = code;
        this.progress = progress;
        this.extra = extra;
    }

    /**
     * Leaves extra null; setExtra returns this so it can be chained.
     */
    public DownloadEvent(int code, float progress) {
        this.code = code;
        this.progress = progress;
    }

    public DownloadEvent setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public float getProgress() {
        return this.progress;
    }

    public int getCode() {
        return this.code;
    }
}
