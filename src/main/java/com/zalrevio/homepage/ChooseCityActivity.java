package com.zalrevio.homepage;

// SKELETON
public class ChooseCityActivity extends androidx.appcompat.app.AppCompatActivity {
}
