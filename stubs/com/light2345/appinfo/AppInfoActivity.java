/*
 * Stand-in for the 2345 about-page library's about screen (com.light2345.appinfo), which no package
 * registry serves: a title bar with a back button, the app logo, one row per InfoItem (title,
 * label, value, arrow; clickable rows call the menu listener with the row's key) and the company
 * and copyright lines, in the look AppInfoManager.Settings describes.
 */
package com.light2345.appinfo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.light2345.appinfo.bean.InfoItem;

import java.lang.ref.WeakReference;

public class AppInfoActivity extends Activity {

    private LinearLayout menuContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInfoManager.Settings s = AppInfoManager.settings;
        if (s.immersedStatusBar) {
            getWindow().setStatusBarColor(s.titleBarColor);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(s.backgroundColor);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(s.titleBarColor);
        ImageView back = new ImageView(this);
        if (s.titleBackIconResId != 0) {
            back.setImageResource(s.titleBackIconResId);
        }
        back.setPadding(dp(12), 0, dp(12), 0);
        back.setOnClickListener(v -> finish());
        titleBar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = text(s.titleBarText, 18, s.titleTextColor);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(s.titleBarHeightDp)));
        if (s.showTitleBarDivider) {
            View divider = new View(this);
            divider.setBackgroundColor(Color.parseColor("#1A000000"));
            root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        ScrollView scroll = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView logo = new ImageView(this);
        if (s.logoDrawableResId != 0) {
            logo.setImageResource(s.logoDrawableResId);
        }
        logo.setOnClickListener(v -> {
            if (AppInfoManager.logoClickListener != null) {
                AppInfoManager.logoClickListener.onClick(v);
            }
        });
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(dp(72), dp(72));
        logoParams.topMargin = dp(32);
        logoParams.bottomMargin = dp(32);
        content.addView(logo, logoParams);
        menuContainer = new LinearLayout(this);
        menuContainer.setOrientation(LinearLayout.VERTICAL);
        menuContainer.setBackgroundColor(Color.WHITE);
        content.addView(menuContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (String line : new String[]{s.company, s.copyright}) {
            if (!TextUtils.isEmpty(line)) {
                TextView footer = text(line, 12, Color.parseColor("#999999"));
                footer.setGravity(Gravity.CENTER);
                footer.setPadding(dp(16), dp(8), dp(16), 0);
                content.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        scroll.addView(content);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        AppInfoManager.shown = new WeakReference<>(this);
        bindMenu();
    }

    void bindMenu() {
        if (menuContainer == null) {
            return;
        }
        menuContainer.removeAllViews();
        for (int i = 0; i < AppInfoManager.menuItems.size(); i++) {
            final int position = i;
            final InfoItem item = AppInfoManager.menuItems.get(i);
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), 0, dp(16), 0);
            row.addView(text(item.title, 15, Color.parseColor("#222222")),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (!TextUtils.isEmpty(item.label)) {
                TextView label = text(item.label, 12, Color.parseColor("#FF4545"));
                label.setPadding(0, 0, dp(8), 0);
                row.addView(label);
            }
            if (!TextUtils.isEmpty(item.value)) {
                row.addView(text(item.value, 13, Color.parseColor("#999999")));
            }
            if (item.showArrow) {
                TextView arrow = text(">", 15, Color.parseColor("#CCCCCC"));
                arrow.setPadding(dp(8), 0, 0, 0);
                row.addView(arrow);
            }
            if (item.clickable) {
                row.setOnClickListener(v -> {
                    if (AppInfoManager.menuClickListener != null) {
                        AppInfoManager.menuClickListener.onMenuClick(this, position, item.key);
                    }
                });
            }
            menuContainer.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
        }
    }

    @Override
    protected void onDestroy() {
        if (AppInfoManager.shown.get() == this) {
            AppInfoManager.shown = new WeakReference<>(null);
        }
        super.onDestroy();
    }

    private TextView text(String value, float sp, int color) {
        TextView tv = new TextView(this);
        tv.setText(value);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
