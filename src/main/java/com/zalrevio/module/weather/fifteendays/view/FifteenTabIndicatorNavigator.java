package com.zalrevio.module.weather.fifteendays.view;

// SKELETON
public class FifteenTabIndicatorNavigator {
}
