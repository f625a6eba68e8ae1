package com.zalrevio.view;

// SKELETON
public class LocationHintDialog {
}
