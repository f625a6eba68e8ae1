package com.zalrevio.module.weather.fortydays.ui;

// SKELETON
public class RainSnowWeatherActivity extends androidx.appcompat.app.AppCompatActivity {
}
