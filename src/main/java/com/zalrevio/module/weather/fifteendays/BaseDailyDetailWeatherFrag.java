package com.zalrevio.module.weather.fifteendays;

// SKELETON
public class BaseDailyDetailWeatherFrag extends androidx.fragment.app.Fragment {
}
