package com.zalbevan.protocol;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Calls from the host into the mediation plug-in.
 */
public interface IBizPluginBridge {

    String KEY = "IBizPluginBridge";

    boolean dispatchDeepLink(Activity activity, Uri uri);

    void interceptStartActivity(Intent intent);

    void syncExSplashState(boolean displayed, String extra);

    void uploadAppList(boolean uploadNow);
}
