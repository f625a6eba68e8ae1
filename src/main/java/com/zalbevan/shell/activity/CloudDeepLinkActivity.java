package com.zalbevan.shell.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import ads.sdk.bridge.BizPluginBridge;

/**
 * Receives an ad deep link (reward video, interstitial, ...) and hands it to the ad plug-in, then
 * closes itself.
 */
public class CloudDeepLinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent() == null ? null : getIntent().getData();
        if (uri != null) {
            BizPluginBridge.getInstance().dispatchDeepLink(this, uri);
        }
        finish();
    }
}
