package com.zalrevio.module.weather.fifteendays;

// SKELETON
public class DailyWeatherFragment extends androidx.fragment.app.Fragment {
}
