package com.zalrevio.activity;

// SKELETON
public class AssistActivity extends androidx.appcompat.app.AppCompatActivity {
}
