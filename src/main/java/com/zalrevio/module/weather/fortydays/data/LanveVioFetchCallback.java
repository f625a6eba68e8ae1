package com.zalrevio.module.weather.fortydays.data;

// SKELETON
public interface LanveVioFetchCallback {
}
