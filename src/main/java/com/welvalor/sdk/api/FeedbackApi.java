package com.welvalor.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.welvalor.sdk.FeedbackConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import sdk.feedback.core.http.RequestCallback;

/**
 * 反馈服务端接口：提交反馈（含图片）、查询我的反馈、评价回复。结果在主线程回调，
 * 回调的 type 为调用方传入的请求编号
 */
public class FeedbackApi {

    /** 系统属性 feedback.server.url 可把反馈服务指向别处（如本机的反馈服务替身） */
    private static final String BASE_URL = System.getProperty("feedback.server.url", "https://feedback.example");

    /** 提交参数中图片路径列表的键 */
    public static final String KEY_IMAGES = "feedback_images";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 本设备的反馈身份（首次使用时生成）
     */
    private static String deviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("feedback_sdk", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }

    private static void addIdentity(Context context, FormBody.Builder form) {
        form.add("appkey", FeedbackConfig.getInstance().getAppKey(context));
        form.add("passid", FeedbackConfig.getInstance().getPassId(context));
        form.add("device", deviceId(context));
    }

    public static void commitFeedback(Context context, long type, Bundle params, RequestCallback callback) {
        final Context appContext = context.getApplicationContext();
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("appkey", FeedbackConfig.getInstance().getAppKey(appContext))
                .addFormDataPart("passid", FeedbackConfig.getInstance().getPassId(appContext))
                .addFormDataPart("device", deviceId(appContext));
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (KEY_IMAGES.equals(key) && value instanceof ArrayList) {
                    for (Object path : (ArrayList<?>) value) {
                        File file = new File(String.valueOf(path));
                        if (file.exists()) {
                            body.addFormDataPart("images", file.getName(),
                                    RequestBody.create(MediaType.parse("image/*"), file));
                        }
                    }
                } else if (value != null) {
                    body.addFormDataPart(key, String.valueOf(value));
                }
            }
        }
        post(type, "/api/feedback/commit", body.build(), callback);
    }

    /**
     * @param page 页码，从 1 开始（小于 1 时按 1）
     */
    public static void requestMineFeedbackList(Context context, int page, int pageSize, long type,
                                               RequestCallback callback) {
        Context appContext = context.getApplicationContext();
        String url = Uri.parse(BASE_URL + "/api/feedback/list").buildUpon()
                .appendQueryParameter("appkey", FeedbackConfig.getInstance().getAppKey(appContext))
                .appendQueryParameter("passid", FeedbackConfig.getInstance().getPassId(appContext))
                .appendQueryParameter("device", deviceId(appContext))
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("pageSize", String.valueOf(pageSize))
                .build().toString();
        execute(type, new Request.Builder().url(url).get().build(), callback);
    }

    /**
     * @param vote 1 有用，0 无用
     */
    public static void submitVote(Context context, long type, long feedbackId, int vote, RequestCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        addIdentity(context.getApplicationContext(), form);
        form.add("id", String.valueOf(feedbackId));
        form.add("vote", String.valueOf(vote));
        post(type, "/api/feedback/vote", form.build(), callback);
    }

    private static void post(long type, String path, RequestBody body, RequestCallback callback) {
        execute(type, new Request.Builder().url(BASE_URL + path).post(body).build(), callback);
    }

    private static void execute(final long type, final Request request, final RequestCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    try {
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new IOException("http " + response.code());
                        }
                        final String result = response.body().string();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(type, result);
                                }
                            }
                        });
                    } finally {
                        response.close();
                    }
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(type, e);
                            }
                        }
                    });
                }
            }
        });
    }
}
