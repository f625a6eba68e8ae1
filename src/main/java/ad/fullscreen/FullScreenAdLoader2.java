/*
 * Loads a full-screen ad for the first order in a zone and reports the outcome to the caller's
 * listener. Playable orders go through a FullScreenAdLoader built with an ad-network id from
 * AdnConfigManager. Other orders build a FullScreenAd with its own controller and prepare its
 * view. In both paths, success and error results are re-posted as tasks through
 * Schedulers2.getConfig() instead of calling the listener directly.
 */
package ad.fullscreen;

import ad.order.AdOrder;
import ad.order.AdZone;
import executor.scheduler.Schedulers2;
import ssp.ad.config.AdnConfigManager;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.sspsdk.QyAdSlot;

public class FullScreenAdLoader2 {

  public static void loadFullScreenAd(
      @NonNull QyAdSlot qyAdSlot,
      @NonNull AdZone adZone,
      Context context,
      @NonNull IQYNative.FullScreenAdListener listener) {

    // Only the first order in the zone is used, and an empty ads list makes get(0) throw before
    // anything loads.
    AdOrder adOrder = adZone.getAds().get(0);
    if (adOrder.isPlayableOrder()) { // PlayableAd
      // Playable orders need an Activity context, so any other Context fails at once with
      // IllegalArgumentException and no load is started.
      if (!(context instanceof Activity)) {
        throw new IllegalArgumentException(
            "For full-screen ads, "
                + "when calling QyClient.createAdNative to get IQYNative, "
                + "the context parameter needs to use activity");
      }
      // PlayabeAd
      int adnId = AdnConfigManager.getInstance()
          .getAdnAdType(qyAdSlot.getCodeId(), adOrder.getAppInfoKey(), 2);
      new FullScreenAdLoader(adnId, adOrder, qyAdSlot,
          context,
          new FullScreenAdLoader.AdLoadCallback<IQyFullScreenAd>(listener, null) {
            @Override
            public void onSuccess(IQyFullScreenAd ad) {
              final IQyFullScreenAd fullScreenAd = (IQyFullScreenAd) ad;
              Schedulers2.getConfig().post(new AdLoadRunnable(this, fullScreenAd));
            }

            @Override
            public void onError(int code, String msg) {
              Schedulers2.getConfig().post(new Runnable() {
                @Override
                public void run() {
                  listener.onError(code, msg);
                }
              });
            }
          });

    } else { // not PlayableAd
      final FullScreenAd fullScreenAd = new FullScreenAd(adOrder,
          qyAdSlot,
          context,
          new FullScreenAdController(adOrder));
      // Unlike the playable path, this callback is given the FullScreenAd itself. Its success task
      // receives only the callback, so the Boolean result is not passed on.
      fullScreenAd.prepareView(new FullScreenAdLoader.AdLoadCallback<Boolean>(listener, fullScreenAd) {
        @Override
        public void onSuccess(Boolean ad) {
          final Boolean loadResult = (Boolean) ad;
          Schedulers2.getConfig().post(new FullScreenLoadTask(this));
        }

        @Override
        public void onError(int code, String msg) {
          // Errors from view preparation reach the listener through the same posted route as the
          // playable path.
          Schedulers2.getConfig().post(new Runnable() {
            @Override
            public void run() {
              listener.onError(code, msg);
            }
          });
        }
      });
    }
  }

}
