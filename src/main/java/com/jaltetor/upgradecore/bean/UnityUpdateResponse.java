package com.jaltetor.upgradecore.bean;

import java.io.Serializable;

/**
 * 升级服务端返回的新版本信息（字段名与接口 JSON 一致），在页面之间以 Serializable 传递
 */
public class UnityUpdateResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 新版本号（versionCode） */
    private String version;
    private String version_name;
    /** 更新说明 */
    private String update_log;
    /** 面向用户的版本标识，用于记录该版本是否已处理过 */
    private String user_version;

    /** 全量包 */
    private String downurl;
    private String md5;
    private String filesize;

    /** 差分包 */
    private String diff_downurl;
    private String diff_file_md5;
    private String diff_check_merge_md5;
    private long diff_filesize;
    /** 全量包与差分包合计超过该值（MB）时不再改下全量包，0 表示不限 */
    private int diff_g_ceil;

    /** 写入新包的渠道号 */
    private String new_channel;
    /** 1 提示后下载；2 WiFi 下静默下载后强制安装；4 任意网络静默下载后强制安装 */
    private int networkUpdateMethod;

    /** 是否由用户主动检查触发（本地状态） */
    private boolean fromManualCheck;

    public String getVersion() {
        return version;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public String getUser_version() {
        return user_version;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getMd5() {
        return md5;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getDiff_downurl() {
        return diff_downurl;
    }

    public String getDiff_file_md5() {
        return diff_file_md5;
    }

    public String getDiff_check_merge_md5() {
        return diff_check_merge_md5;
    }

    public long getDiff_filesize() {
        return diff_filesize;
    }

    public int getDiff_g_ceil() {
        return diff_g_ceil;
    }

    public String getNew_channel() {
        return new_channel;
    }

    public int getNetworkUpdateMethod() {
        return networkUpdateMethod;
    }

    public boolean isFromManualCheck() {
        return fromManualCheck;
    }

    public void setFromManualCheck(boolean fromManualCheck) {
        this.fromManualCheck = fromManualCheck;
    }
}
