package com.zalrevio.util.xstartactivityforresult;

import android.content.Intent;

/**
 * Receives the result of an activity started for a result.
 */
public interface OnResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
