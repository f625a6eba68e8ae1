package com.norvabex.sspsdk.visibility;

public class VisibilityTracker {
}
