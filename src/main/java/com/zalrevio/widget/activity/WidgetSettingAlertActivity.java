package com.zalrevio.widget.activity;

// SKELETON
public class WidgetSettingAlertActivity extends androidx.appcompat.app.AppCompatActivity {
}
