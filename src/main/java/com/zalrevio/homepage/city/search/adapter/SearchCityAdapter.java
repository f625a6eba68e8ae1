package com.zalrevio.homepage.city.search.adapter;

// SKELETON
public class SearchCityAdapter {
}
