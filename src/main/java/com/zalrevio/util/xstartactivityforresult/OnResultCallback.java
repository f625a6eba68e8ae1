package com.zalrevio.util.xstartactivityforresult;

// SKELETON
public interface OnResultCallback {
}
