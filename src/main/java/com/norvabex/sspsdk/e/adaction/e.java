package com.norvabex.sspsdk.e.adaction;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens an ad's video in a partner video app (see DispatchManager).
 */
public interface e {

    /**
     * Opens the video (tvId, albumId) in this dispatcher's app; false when it could not.
     */
    boolean a(@NonNull Context context, @NonNull String tvId, @NonNull String albumId);

    /**
     * How to open one partner app.
     */
    class OooO00o {
        /** the pids (ad channels) this app is used for */
        public final List<String> OooO00o = new ArrayList<>();
        /** the app's registration scheme */
        public String OooO0O0;
        /** biz id */
        public String OooO0OO;
        /** biz sub id */
        public String OooO0Oo;
        /** the app's package name */
        public String OooO0o0;
    }
}
