package com.zalrevio.widget.activity;

// SKELETON
public class Widget4X1ClockVoiceAlertActivity extends androidx.appcompat.app.AppCompatActivity {
}
