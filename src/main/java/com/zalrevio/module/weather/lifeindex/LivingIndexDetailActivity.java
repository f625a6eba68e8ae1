package com.zalrevio.module.weather.lifeindex;

// SKELETON
public class LivingIndexDetailActivity extends androidx.appcompat.app.AppCompatActivity {
}
