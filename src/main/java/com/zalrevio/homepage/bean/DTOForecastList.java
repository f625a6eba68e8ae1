package com.zalrevio.homepage.bean;

// SKELETON
public class DTOForecastList {
}
