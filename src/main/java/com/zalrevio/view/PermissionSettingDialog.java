package com.zalrevio.view;

// SKELETON
public class PermissionSettingDialog {
}
