package com.zalrevio.activity;

// SKELETON
public class CoveryActivity extends androidx.appcompat.app.AppCompatActivity {
}
