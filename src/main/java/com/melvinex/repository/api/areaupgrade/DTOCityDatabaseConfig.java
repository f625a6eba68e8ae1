package com.melvinex.repository.api.areaupgrade;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * The newest city database the app config offers: its version, download url and md5.
 */
public class DTOCityDatabaseConfig extends DTOBaseModel {
    private int version;
    private String downloadUrl;
    private String md5;

    public int getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public boolean isAvailable() {
        return version > 0 && !TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(md5);
    }
}
