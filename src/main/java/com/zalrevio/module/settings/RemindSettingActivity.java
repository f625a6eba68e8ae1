package com.zalrevio.module.settings;

// SKELETON
public class RemindSettingActivity extends androidx.appcompat.app.AppCompatActivity {
}
