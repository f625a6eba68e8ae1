package com.zalrevio.sdkmanager.permission;

// SKELETON
public enum PermissionType {
}
