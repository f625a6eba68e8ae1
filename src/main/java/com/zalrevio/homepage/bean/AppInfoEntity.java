package com.zalrevio.homepage.bean;

/**
 * An app package to download: where from, the file to save it as, and how the download is shown.
 */
public class AppInfoEntity {

    private String name;
    private String url;
    private String fileName;
    private int iconResId;
    /** A silent download shows no toasts. */
    private boolean silent;
    /** Whether the download shows its progress notification. */
    private boolean notify = true;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getIconResId() {
        return iconResId;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
