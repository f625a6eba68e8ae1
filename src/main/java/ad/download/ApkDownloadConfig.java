/*
 * Carries the metadata of one APK download: URLs and file names, size and downloaded length,
 * status, app labels, a deep link and several integer type flags. Values are gathered in the
 * nested Builder, through chainable setters and parseJsonExtras, and the private constructor
 * copies them over via the Builder's static accessors. After building, public setters update the
 * same object in place. getFileName and getDownloadKey fill an empty field on first read and cache
 * it. getDownloadKey may call getFileName, so the key can end up depending on the URL and apk
 * name.
 */
package ad.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.support.util.CommonUtils;

public class ApkDownloadConfig {

    private int status = 0;

    /**
     * Bytes received so far; the Builder carries no such value, so a built config starts at 0 and
     * only setDownloadLength changes it, which getProgress then reads.
     */
    private long downloadLength;

    private long fileSize;

    private long createTime;

    private String fileName;

    private String downloadUrl;

    private String downloadKey;

    private String appName;

    private String appIcon;

    private String apkName;

    private String packageName;

    private String deepLink;

    private int downloadToolType = 0;

    private int firstDownloadType = 0;

    private int firstDownloadTime = 0;

    private int dbEventType;

    private String extraInfo;

    /**
     * Every setter returns this Builder for chaining, and any value left unset keeps its default
     * of 0 or null when build() runs.
     */
    public static final class Builder {

        private int status = 0;

        private long fileSize;

        private long createTime;

        private String fileName;

        private String downloadUrl;

        private String downloadKey;

        private String jsonExtras;

        private String extraInfo;

        private String appName;

        private String apkName;

        private int downloadToolType = 0;

        private int firstDownloadType = 0;

        private int firstDownloadTime = 0;

        private String packageName;

        private String deepLink;

        private int dbEventType;

        public Builder() {
        }

        public Builder setDbEventType(@NonNull int dbEventType) {
            this.dbEventType = dbEventType;
            return this;
        }

        public Builder setFileSize(long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public Builder setApkName(@NonNull String apkName) {
            this.apkName = apkName;
            return this;
        }

        /**
         * Each call makes a new config from the Builder's current values, so later setter calls on
         * the Builder do not change configs already built.
         */
        public ApkDownloadConfig build() {
            return new ApkDownloadConfig(this);
        }

        public Builder setFirstDownloadType(@NonNull int firstDownloadType) {
            this.firstDownloadType = firstDownloadType;
            return this;
        }

        public Builder setAppName(@NonNull String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder setExtraInfo(@NonNull String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setDownloadKey(@NonNull String downloadKey) {
            this.downloadKey = downloadKey;
            return this;
        }

        public Builder setFileName(@NonNull String fileName) {
            this.downloadUrl = fileName;
            return this;
        }

        public Builder setDownloadUrl(@NonNull String downloadUrl) {
            this.fileName = downloadUrl;
            return this;
        }

        /**
         * The raw string is stored before parsing, so it is kept even when it is not valid JSON;
         * in that case the JSONException is printed and the parsed fields keep their earlier
         * values. For valid JSON, a missing integer key yields 0 and a missing string key yields
         * an empty string from optString, replacing any earlier value.
         */
        public Builder parseJsonExtras(@NonNull String jsonExtras) {
            this.jsonExtras = jsonExtras;
            try {
                JSONObject jsonObject = new JSONObject(jsonExtras);
                this.downloadToolType = jsonObject.optInt("downloadToolType", 0);
                this.firstDownloadTime = jsonObject.optInt("firstDownloadType", 0);
                this.deepLink = jsonObject.optString("downloadPackageName");
                this.packageName = jsonObject.optString("downloadDeepLink");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Static accessors take the Builder as an argument; the private outer constructor reads
         * the Builder's values only through them.
         */
        public static String getAppName(Builder builder) {
            return builder.appName;
        }

        public static int getDownloadToolType(Builder builder) {
            return builder.downloadToolType;
        }


        public static String getApkName(Builder builder) {
            return builder.apkName;
        }

        public static int getStatus(Builder builder) {
            return builder.status;
        }

        public static long getFileSize(Builder builder) {
            return builder.fileSize;
        }

        public static int getFirstDownloadType(Builder builder) {
            return builder.firstDownloadType;
        }

        public static int getFirstDownloadTime(Builder builder) {
            return builder.firstDownloadTime;
        }

        public static String getDeepLink(Builder builder) {
            return builder.deepLink;
        }

        public static String getPackageName(Builder builder) {
            return builder.packageName;
        }

        public static String getDownloadKey(Builder builder) {
            return builder.downloadKey;
        }

        public static long getCreateTime(Builder builder) {
            return builder.createTime;
        }

        public static int getDbEventType(Builder builder) {
            return builder.dbEventType;
        }

        public static String getFileName(Builder builder) {
            return builder.fileName;
        }

        public static String getDownloadUrl(Builder builder) {
            return builder.downloadUrl;
        }

        public static String getExtraInfo(Builder builder) {
            return builder.extraInfo;
        }

        public static String getJsonExtras(Builder builder) {
            return builder.jsonExtras;
        }
    }

    public String getAppName() {
        return appName;
    }

    public String getApkName() {
        return apkName;
    }

    /**
     * These setters change a built config in place, so every holder of the same instance sees the
     * update.
     */
    public void setDbEventType(int dbEventType) {
        this.dbEventType = dbEventType;
    }

    public void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setFirstDownloadType(int firstDownloadType) {
        this.firstDownloadType = firstDownloadType;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getDbEventType() {
        return dbEventType;
    }

    /**
     * When the key is null or empty it is derived once and stored: apkName if that is non-empty,
     * otherwise getFileName(), which may itself compute and store a name. For example, with no key
     * and apkName "game", the key becomes "game" and stays so even if apkName later changes. The
     * DAO matches rows by this value, so a config must derive the same key each time it is looked
     * up.
     */
    public String getDownloadKey() {
        if (TextUtils.isEmpty(downloadKey)) {
            downloadKey = TextUtils.isEmpty(apkName) ? getFileName() : apkName;
        }
        return downloadKey;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getDownloadToolType() {
        return downloadToolType;
    }

    /**
     * A non-empty name is returned as is; otherwise the name is CommonUtils.md52 applied to
     * downloadUrl followed by apkName, with ".apk" appended, and it is stored so later calls
     * return the same string. A null part is concatenated as the text "null", so a name is still
     * produced.
     */
    public String getFileName() {
        if (!TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        return this.fileName = CommonUtils.md52(downloadUrl + apkName) + ".apk";
    }

    public int getStatus() {
        return status;
    }

    public int getFirstDownloadTime() {
        return firstDownloadTime;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Percent done, truncated toward zero: 512 of 2048 bytes gives 512 * 100 / 2048 = 25. The
     * multiplication is done in long before the division, and a zero fileSize returns 0 instead of
     * dividing by zero; nothing caps the result at 100 if downloadLength exceeds fileSize.
     */
    public int getProgress() {
        if (this.fileSize == 0) {
            return 0;
        } else {
            return (int) (this.downloadLength * 100 / this.fileSize);
        }
    }

    public int getFirstDownloadType() {
        return firstDownloadType;
    }

    public String toDebugString() {
        return "ApkDownloadConfig{" + "status=" + status + ", downloadLength=" + downloadLength + ", fileSize=" + fileSize + ", createTime=" + createTime + ", fileName='" + fileName + '\'' + ", downloadUrl='" + downloadUrl + '\'' + ", downloadKey='" + downloadKey + '\'' + ", appName='" + appName + '\'' + ", appIcon='" + appIcon + '\'' + ", apkName='" + apkName + '\'' + ", dtt=" + downloadToolType + ", realDt=" + firstDownloadType + ", firstDt=" + firstDownloadTime + ", dbEventType=" + dbEventType + '}';
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Reads the Builder through its static accessors, one assignment per field; any field added to
     * both classes needs its own line here or it stays at its default.
     */
    private ApkDownloadConfig(Builder builder) {
        this.status = Builder.getStatus(builder);
        this.fileSize = Builder.getFileSize(builder);
        this.createTime = Builder.getCreateTime(builder);
        this.fileName = Builder.getFileName(builder);
        this.downloadUrl = Builder.getDownloadUrl(builder);
        this.downloadKey = Builder.getDownloadKey(builder);
        this.extraInfo = Builder.getJsonExtras(builder);
        this.appName = Builder.getExtraInfo(builder);
        this.appIcon = Builder.getAppName(builder);
        this.apkName = Builder.getApkName(builder);
        this.downloadToolType = Builder.getDownloadToolType(builder);
        this.firstDownloadType = Builder.getFirstDownloadType(builder);
        this.firstDownloadTime = Builder.getFirstDownloadTime(builder);
        this.packageName = Builder.getDeepLink(builder);
        this.deepLink = Builder.getPackageName(builder);
        this.dbEventType = Builder.getDbEventType(builder);
    }
}
