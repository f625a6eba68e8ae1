package com.norvabex.sspsdk.util;

public class VisibilityTracker {
}
