package com.zalrevio.module.weather.fifteendays.dto;

// SKELETON
public class DTODailyResultLiveData {
}
