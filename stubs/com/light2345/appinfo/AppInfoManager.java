/*
 * Stand-in for the 2345 about-page library's AppInfoManager (com.light2345.appinfo), which no
 * package registry serves: holds the about page's look (Settings), its rows and click listeners,
 * and opens AppInfoActivity, which draws them.
 */
package com.light2345.appinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.light2345.appinfo.bean.InfoItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppInfoManager {

    static final Settings settings = new Settings();
    static final List<InfoItem> menuItems = new ArrayList<>();
    static MenuClickListener menuClickListener;
    static View.OnClickListener logoClickListener;
    static WeakReference<AppInfoActivity> shown = new WeakReference<>(null);

    public static Settings getSettingsBuilder(Context context) {
        return settings;
    }

    public static void initMenuList(List<InfoItem> items) {
        menuItems.clear();
        if (items != null) {
            menuItems.addAll(items);
        }
        refreshMenuList();
    }

    public static InfoItem getMenuItem(String key) {
        for (InfoItem item : menuItems) {
            if (item.key != null && item.key.equals(key)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Redraws the rows of the page being shown, if any.
     */
    public static void refreshMenuList() {
        AppInfoActivity activity = shown.get();
        if (activity != null) {
            activity.bindMenu();
        }
    }

    public static void setMenuClickListener(MenuClickListener listener) {
        menuClickListener = listener;
    }

    public static void setLogoClickListener(View.OnClickListener listener) {
        logoClickListener = listener;
    }

    public static void enterAppInfoPage(Context context) {
        Intent intent = new Intent(context, AppInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface MenuClickListener {
        void onMenuClick(Context context, int position, Object behindItem);
    }

    /**
     * The page's look; each setter returns the settings for chaining.
     */
    public static class Settings {
        String titleBarText;
        int logoDrawableResId;
        boolean immersedStatusBar;
        int titleBarHeightDp = 48;
        int titleBarColor = Color.WHITE;
        int titleTextColor = Color.BLACK;
        int titleBackIconResId;
        boolean showTitleBarDivider = true;
        String company;
        String copyright;
        int backgroundColor = Color.WHITE;

        public Settings setTitleBarText(String text) {
            titleBarText = text;
            return this;
        }

        public Settings setLogoDrawableResId(int resId) {
            logoDrawableResId = resId;
            return this;
        }

        public Settings setImmersedStatusBar(boolean immersed) {
            immersedStatusBar = immersed;
            return this;
        }

        public Settings setTitleBarHeight(int heightDp) {
            titleBarHeightDp = heightDp;
            return this;
        }

        public Settings setTitleBarColor(int color) {
            titleBarColor = color;
            return this;
        }

        public Settings setTitleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public Settings setTitleBackIconResId(int resId) {
            titleBackIconResId = resId;
            return this;
        }

        public Settings setShowTitleBarDivider(boolean show) {
            showTitleBarDivider = show;
            return this;
        }

        public Settings setCompany(String text) {
            company = text;
            return this;
        }

        public Settings setCopyright(String text) {
            copyright = text;
            return this;
        }

        public Settings setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }
    }
}
