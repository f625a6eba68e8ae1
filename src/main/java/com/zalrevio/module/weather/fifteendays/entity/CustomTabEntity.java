package com.zalrevio.module.weather.fifteendays.entity;

// SKELETON
public interface CustomTabEntity {
}
