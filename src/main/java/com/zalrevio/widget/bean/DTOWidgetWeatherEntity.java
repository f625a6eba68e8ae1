package com.zalrevio.widget.bean;

// SKELETON
public class DTOWidgetWeatherEntity {
}
