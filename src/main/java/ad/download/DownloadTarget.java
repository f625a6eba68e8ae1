/*
 * Describes a download destination made through Builder, and joins its directory and file name
 * into a full path once a size is known.
 */
package ad.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public class DownloadTarget {
    private String name = "";
    private File dir = null;
    private String fileName = "";
    private String filePath = null;
    /**
     * Starts at -1, which makes getFullPath return null until setSize stores a value of 0 or more.
     */
    private long size = -1;
    /**
     * The constructor always overwrites this with the builder's value, which is 0 unless
     * setMaxRetries was called.
     */
    private int maxRetries = 3;

    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    public String getFullPath() {
        if (size < 0) {
            return null;
        }
        if (filePath != null) {
            return filePath;
        }
        // Computed once and cached, so later setFileName calls leave the path unchanged; a dir of
        // /data/apk and a name of a.apk give /data/apk/a.apk on Android.
        filePath = dir + File.separator + fileName;
        return filePath;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public File getDir() {
        return dir;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String getName() {
        return name;
    }

    public static final class Builder {
        private String name;
        private int maxRetries;
        private int timeout;
        private boolean resumable;
        private File dir;
        private String fileName;

        private Builder() {
        }

        public Builder setName(@NonNull String name) {
            this.name = name;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setDir(File dir) {
            this.dir = dir;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public DownloadTarget build() {
            return new DownloadTarget(this);
        }

        public Builder setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public Builder setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }
    }

    /**
     * Fields the builder never set arrive as null or 0, replacing initialisers such as the empty
     * name and the empty file name.
     */
    private DownloadTarget(Builder builder) {
        this.name = builder.name;
        this.maxRetries = builder.maxRetries;
        int timeout = builder.timeout;
        boolean resumable = builder.resumable;
        this.fileName = builder.fileName;
        this.dir = builder.dir;
    }
}
