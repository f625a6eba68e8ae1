package com.zalrevio.module.settings;

// SKELETON
public class PersonalSettingActivity extends androidx.appcompat.app.AppCompatActivity {
}
