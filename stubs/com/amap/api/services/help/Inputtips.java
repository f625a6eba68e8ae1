/*
 * Stand-in for the AMap search SDK's Inputtips (com.amap.api.services.help), which no package
 * registry serves. Suggestions come from Android's Geocoder (getFromLocationName with the keyword,
 * prefixed by the city when the query is limited to it), looked up on a worker thread and handed
 * to the listener on the main thread with CODE_AMAP_SUCCESS, or an empty list and an error code.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Inputtips {

    static final int CODE_GEOCODER_ERROR = 1902;
    private static final int MAX_TIPS = 10;

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Context context;
    private final InputtipsQuery query;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        executor.execute(() -> {
            List<Tip> tips = new ArrayList<>();
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                if (query != null && !TextUtils.isEmpty(query.keyword) && Geocoder.isPresent()) {
                    String name = query.cityLimit && !TextUtils.isEmpty(query.city) ? query.city + query.keyword : query.keyword;
                    List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocationName(name, MAX_TIPS);
                    if (found != null) {
                        for (Address a : found) {
                            tips.add(new Tip(a));
                        }
                    }
                }
            } catch (Exception e) {
                code = CODE_GEOCODER_ERROR;
            }
            final int finalCode = code;
            mainHandler.post(() -> {
                InputtipsListener l = listener;
                if (l != null) {
                    l.onGetInputtips(tips, finalCode);
                }
            });
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }
}
