package com.zalrevio.widget;

// SKELETON
public class WeatherWidget {
}
