package com.zalrevio.module.weather.fortydays.ui;

// SKELETON
public interface OnItemSelectListener {
}
