/*
 * Entry activity for incoming deep links: it reads the JSON in the data query parameter, forwards
 * ad actions unchanged to CloudDeepLinkActivity, and rewrites task actions through
 * CloudTaskDeepLinkConverter before launching the resulting mobtask link. All of this runs in
 * onCreate, and every path, errors included, ends in finish, so the activity never stays on
 * screen.
 */
package com.we.ui;

import app.ads.log.AdsLogger;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zalbevan.shell.activity.CloudDeepLinkActivity;

import org.json.JSONObject;

/**
 * 分发广告 DeepLink 与任务 DeepLink 的 Activity
 */
public class DeepLinkActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dealDeepLink();
    }

    private void dealDeepLink() {
        try {
            Intent intent = getIntent();
            if (intent == null) {
                finish();
                return;
            }
            Uri uri = intent.getData();
            if (uri == null) {
                finish();
                return;
            }
            // getQueryParameter decodes the value here, while CloudTaskDeepLinkConverter reads the
            // still-encoded form of the same parameter.
            String data = uri.getQueryParameter("data");
            if (TextUtils.isEmpty(data)) {
                finish();
                return;
            }
            JSONObject object = new JSONObject(data);
            String action = object.optString("action");
            // Ad actions are checked first and passed on with the original URI untouched.
            if (dispatchAdDeepLink(action)) {
                startCloudDeepLinkActivity(uri);
                finish();
                return;
            }
            // This list holds the same actions createDeepLinkConverter accepts, but convert can
            // still return null, and then the activity just finishes without launching anything.
            if (dispatchTaskDeepLink(action)) {
                AdsLogger.dWithTag("TaskDeepLink","任务DeepLink自动转换，原："+uri);
                uri = CloudTaskDeepLinkConverter.convert(DeepLinkActivity.this, uri);
                AdsLogger.dWithTag("TaskDeepLink","任务DeepLink自动转换，新："+(uri == null ? "NULL" : uri));
                if (uri != null) {
                    startCloudTaskDeepLink(uri);
                    finish();
                    return;
                }
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private boolean dispatchAdDeepLink(String action) {
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        // Exact, case-sensitive matches; an empty or missing action counts as neither an ad nor a
        // task link.
        return TextUtils.equals(action, "splash_ad")
                || TextUtils.equals(action, "action_interstitle")
                || TextUtils.equals(action, "reward_video")
                || TextUtils.equals(action, "fullScreen_video")
                || TextUtils.equals(action, "native")
                || TextUtils.equals(action, "video_compilation");
    }

    private boolean dispatchTaskDeepLink(String action) {
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        return TextUtils.equals(action, "native_coin_dialog")
                || TextUtils.equals(action, "super_packet")
                || TextUtils.equals(action, "voice_book")
                || TextUtils.equals(action, "voice_book_list")
                || TextUtils.equals(action, "wechat_program")
                || TextUtils.equals(action, "read_ad")
                || TextUtils.equals(action, "task_center")
                || TextUtils.equals(action, "task_center_awake")
                || TextUtils.equals(action, "task_center_distribute")
                || TextUtils.equals(action, "screenshot")
                || TextUtils.equals(action, "game")
                || TextUtils.equals(action, "web_game")
                || TextUtils.equals(action, "kuwen")
                || TextUtils.equals(action, "web_common")
                || TextUtils.equals(action, "web_task");
    }

    private void startCloudDeepLinkActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            // Explicit target, so the original URI reaches CloudDeepLinkActivity whatever the
            // intent filters say.
            Intent intent = new Intent(this, CloudDeepLinkActivity.class);
            intent.setData(uri);
            startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void startCloudTaskDeepLink(Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setData(uri);
            // The rewritten link is launched as an implicit intent; resolveActivity is checked
            // first, so a link that no activity handles is dropped silently instead of throwing.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
