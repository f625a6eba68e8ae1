/*
 * Contract for opening an ad's target app, plus a plain holder for landing-page and click data.
 */
package com.norvabex.sspsdk.impl.adaction;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * 广告行为
 */
public interface AdActionHandler {

    boolean checkAndOpen(@NonNull Context context, @NonNull String packageName, @NonNull String inAppUrl);

    class AdActionInfo {
        public String landingUrl;
        public ArrayList<String> clickUrls;
        public String title;
        public String description;
        public String iconUrl;
        /**
         * clickUrls starts as an empty list so callers can add to it directly; the other fields
         * start null.
         */
        public AdActionInfo() {
            clickUrls = new ArrayList<>();
        }
    }
}
