package com.zalrevio.view;

// SKELETON
public class LocationSettingDialog {
}
