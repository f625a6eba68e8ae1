package com.zalrevio.module.weather.fifteendays.adapter;

// SKELETON
public class FifteenDailyTabAdapter {
}
