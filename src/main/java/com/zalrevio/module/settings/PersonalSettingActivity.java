package com.zalrevio.module.settings;

import app.prefs.SharedPrefsAccessor;

import com.melvinex.core.framework.BaseActivity;
import com.zalrevio.R;
import com.zalrevio.view.SwitchButton;

/**
 * 个性化设置：是否接收个性化广告推荐（personal_ad_switch，未设置时为开）。
 */
public class PersonalSettingActivity extends BaseActivity {

    public static final String KEY_PERSONAL_AD_SWITCH = "personal_ad_switch";

    @Override
    public int provideContentView() {
        return R.layout.activity_personal_setting;
    }

    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        SwitchButton personalAdSwitch = findViewById(R.id.sb_personal_ad);
        personalAdSwitch.setChecked(SharedPrefsAccessor.getInstance().getBoolean(KEY_PERSONAL_AD_SWITCH, Boolean.TRUE));
        personalAdSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                SharedPrefsAccessor.getInstance().saveBoolean(KEY_PERSONAL_AD_SWITCH, isChecked));
    }
}
