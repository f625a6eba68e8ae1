package com.zalrevio.homepage.city;

// SKELETON
public class SelectCitySpaceDecoration {
}
