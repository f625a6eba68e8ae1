package com.zalrevio.sdkmanager.permission;

import com.zalrevio.R;

/**
 * A permission the app explains in a cover over the page while the system asks for it: icon,
 * title and what the permission is used for.
 */
public enum PermissionType {
    /** 定位权限（图标、标题、说明的样式） */
    LOCATE(R.drawable.pms_icon_location, "定位权限使用说明", "用于获取您当前所在城市的实时天气、预报和预警信息"),
    /** 定位权限（新用户选城市页的整图样式，不用图标与文字） */
    LOCATE_NEW(R.drawable.pms_icon_location, "定位权限使用说明", "用于获取您当前所在城市的实时天气、预报和预警信息");

    private final int iconRes;
    private final String title;
    private final String desc;

    PermissionType(int iconRes, String title, String desc) {
        this.iconRes = iconRes;
        this.title = title;
        this.desc = desc;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
