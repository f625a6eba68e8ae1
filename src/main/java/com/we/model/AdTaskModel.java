/*
 * Static entry points that hand native feed ad loading, resuming and destroying to NativeAdCompat.
 * Every getAd overload ends in NativeAdCompat.loadNative with an activity (possibly null), a sense
 * id string and the listener, so results reach the caller only through that listener. resume and
 * destroy forward their activity to the matching NativeAdCompat calls.
 */
package com.we.model;

import app.sdk.ads.compat.flow.NativeAdCompat;

import android.app.Activity;

import com.we.bean.DataEntity;
import com.we.bean.FeedAdRequestParams;
import com.we.interfaces.DataLoadListener;

import java.util.List;

/**
* Ads wrapper.
*
* @see NativeAdCompat
*/
@Deprecated
public class AdTaskModel {

    public static void destroy(Activity ac) {
        NativeAdCompat.destroyNativeAds(ac);
    }

    @Deprecated
    public static void getAd(String sdkType, int adSpaceId,
                      DataLoadListener<List<DataEntity>> listener,
                      String senseIDs) {
        // This overload takes no activity, so null is passed and the senseIDs string goes through
        // as given.
        NativeAdCompat.loadNative(null,
                                  senseIDs,
                                  listener);
    }

    public static void resume(Activity ac) {
        NativeAdCompat.resumeNativeAds(ac);
    }

    @Deprecated
    public static void getAd(String sdkType, int adSpaceId,
                      DataLoadListener<List<DataEntity>> listener,
                      String senseID, int pos) {
        // Delegates to the Activity-first overload with a null activity, keeping the other
        // arguments in order.
        AdTaskModel.getAd(null,
                          sdkType,
                          adSpaceId,
                          listener,
                          senseID,
                          pos);
    }

    @Deprecated
    public static void getAd(Activity ac, String sdkType,
                      int adSpaceId,
                      DataLoadListener<List<DataEntity>> listener,
                      String senseID, int pos) {
        NativeAdCompat.loadNative(ac,
                                  senseID,
                                  listener);
    }

    @Deprecated
    public static void getAd(String sdkType, int adSpaceId,
                      DataLoadListener<List<DataEntity>> listener,
                      String senseID, Activity ac) {
        NativeAdCompat.loadNative(ac,
                                  senseID,
                                  listener);
    }

    public static void getAd(Activity activity, FeedAdRequestParams params, DataLoadListener<List<DataEntity>> listener) {
        // A null params is reported to the listener as a failure and no load starts; otherwise the
        // sub sense ids from params are the ids requested.
        if (params == null) {
            listener.onFail(new Exception("params is invalidate"));
            return;
        }

        NativeAdCompat.loadNative(activity,
                                  params.getSubSenseIds(),
                                  listener);
    }
}
