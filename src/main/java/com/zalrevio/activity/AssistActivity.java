package com.zalrevio.activity;

import app.util.AppPackageUtils;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.melvinex.core.framework.BaseActivity;

/**
 * 辅助调试页：列出排查问题时要核对的安装信息（包名、版本、渠道、推送注册 id、系统）。
 */
public class AssistActivity extends BaseActivity {

    @Override
    public int provideContentView() {
        return 0;
    }

    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        setTitle("辅助调试");
        StringBuilder info = new StringBuilder();
        info.append("包名：").append(getPackageName()).append('\n');
        PackageInfo packageInfo = AppPackageUtils.getPackageInfo2(this);
        if (packageInfo != null) {
            info.append("版本：").append(packageInfo.versionName)
                    .append(" (").append(packageInfo.versionCode).append(")\n");
        }
        info.append("渠道：").append(AppPackageUtils.getChannel(this)).append('\n');
        info.append("推送注册id：").append(JPushInterface.getRegistrationID(this)).append('\n');
        info.append("系统：Android ").append(Build.VERSION.RELEASE)
                .append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        info.append("设备：").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');

        TextView textView = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextIsSelectable(true);
        textView.setText(info);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
