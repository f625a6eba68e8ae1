package com.zalbevan.shell.activity.holder;

import android.app.Activity;

/**
 * Host-side holder the ad plug-in starts its own screen in (landing pages, reward video, dialogs).
 * The host only declares it, so that its name is known to the host's activity lists.
 */
public class CloudLPActivity extends Activity {
}
