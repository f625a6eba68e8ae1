package com.zalrevio.module.weather.fortydays.dto;

// SKELETON
public class DTOFortyDayItem {
}
