package com.norvabex.sspsdk.e.adaction;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens an ad's video in a partner video app (see DispatchManager).
 */
public interface VideoAppDispatcher {

    /**
     * Opens the video (tvId, albumId) in this dispatcher's app; false when it could not.
     */
    boolean open(@NonNull Context context, @NonNull String tvId, @NonNull String albumId);

    /**
     * How to open one partner app.
     */
    class Config {
        /** the pids (ad channels) this app is used for */
        public final List<String> pids = new ArrayList<>();
        /** the app's registration scheme */
        public String scheme;
        /** biz id */
        public String bizId;
        /** biz sub id */
        public String bizSubId;
        /** the app's package name */
        public String packageName;
    }
}
