/*
 * Stand-in for the AMap search SDK's GeocodeSearch (com.amap.api.services.geocoder), which no
 * package registry serves. Reverse geocoding runs over Android's Geocoder on a worker thread and
 * answers through the listener on the main thread: CODE_AMAP_SUCCESS with the address, or
 * CODE_NO_RESULT / CODE_GEOCODER_ERROR when the platform geocoder has none or fails.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GeocodeSearch {

    /** coordinate type of the AMap (GCJ-02) system */
    public static final String AMAP = "autonavi";

    static final int CODE_NO_RESULT = 1901;
    static final int CODE_GEOCODER_ERROR = 1902;

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        executor.execute(() -> {
            RegeocodeResult result = null;
            int code;
            try {
                if (!Geocoder.isPresent() || query == null || query.point == null) {
                    code = CODE_GEOCODER_ERROR;
                } else {
                    List<Address> list = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 1);
                    if (list == null || list.isEmpty()) {
                        code = CODE_NO_RESULT;
                    } else {
                        result = new RegeocodeResult(new RegeocodeAddress(list.get(0)));
                        code = AMapException.CODE_AMAP_SUCCESS;
                    }
                }
            } catch (Exception e) {
                code = CODE_GEOCODER_ERROR;
            }
            final RegeocodeResult finalResult = result;
            final int finalCode = code;
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onRegeocodeSearched(finalResult, finalCode);
                }
            });
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int resultID);

        void onGeocodeSearched(GeocodeResult result, int resultID);
    }
}
