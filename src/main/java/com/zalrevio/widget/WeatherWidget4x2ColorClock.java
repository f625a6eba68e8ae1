package com.zalrevio.widget;

// SKELETON
public class WeatherWidget4x2ColorClock {
}
