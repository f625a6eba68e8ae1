package com.zalrevio.module.weather.fortydays.ui.adapter;

// SKELETON
public class FortyViewPagerAdapter {
}
