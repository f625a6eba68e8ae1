/*
 * Wraps a QiAd as an IQyFullScreenAd, turning its interaction callbacks into event tracking and
 * passing them on to an optional listener. The constructor registers on the QiAd at once, so
 * callbacks that arrive before setAdInteractionListener are still tracked but are not forwarded.
 * Clicks and shows are reported to AdEventTracker with the order's data. Close, video complete and
 * video error are only forwarded. Reward, skip and download status callbacks are ignored.
 */
package ad.fullscreen;

import ad.event.tracking.AdEventTracker;
import ad.order.AdOrder;

import android.app.Activity;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.unionsdk.QiAd;

import java.util.HashMap;
import java.util.Map;

public class FullScreenAdWrapper implements IQyFullScreenAd {

  private final AdOrder adData;
  private QiAd qiAd;
  /**
   * Stays null until setAdInteractionListener is called, which is why every forwarding callback
   * checks it first.
   */
  private AdInteractionListener interactionListener;

  public FullScreenAdWrapper(AdOrder adData, QiAd qiAd) {
    this.adData = adData;
    this.qiAd = qiAd;
    qiAd.setInteractionListener(new QiAd.InteractionListener() {
      @Override
      public void onAdClick() {
        // Click events carry a one-entry map that tags them with the graphic click area.
        HashMap<AdEventKey, Object> map = new HashMap<>(1);
        map.put(AdEventKey.KEY_CLICK_AREA, ClickArea.GRAPHIC);
        AdEventTracker.getInstance().dispatchAdEvent(adData, AdEvent.AD_EVENT_CLICK, map);
        if (interactionListener != null) {
          interactionListener.onAdClick();
        }
      }

      @Override
      public void onAdClose() {
        if (interactionListener != null) {
          interactionListener.onAdClose();
        }
      }

      @Override
      public void onAdShow() {
        // Impressions are tracked with no extra data before the listener hears of the show.
        AdEventTracker.getInstance().dispatchAdEvent(adData, AdEvent.AD_EVENT_IMPRESSION, null);
        if (interactionListener != null) {
          interactionListener.onAdShow();
        }
      }

      @Override
      public void onVideoComplete() {
        if (interactionListener != null) {
          interactionListener.onVideoComplete();
        }
      }

      @Override
      public void onRewardVerify(
          boolean isDeeplinkSuccess, int openSchemeResult, String packageName, int reason,
          String failedUrl) {
      }

      @Override
      public void onVideoError(int code, String message) {
        if (interactionListener != null) {
          // Video errors reach the listener through its general onError callback with the same
          // code and message.
          interactionListener.onError(code, message);
        }
      }

      @Override
      public void onAdSkip() {
      }

      @Override
      public void onDownloadStatus(int openAppMarketResult, int packageNameType) {
      }
    });
  }

  @Override
  public void setAdInteractionListener(AdInteractionListener listener) {
    this.interactionListener = listener;
  }

  @Override
  public void showAd(Activity activity) {
    qiAd.show(activity);
  }

  @Override
  public Map<String, String> getAdExtra() {
    // The extras come straight from the wrapped order.
    return adData.getAdExtras();
  }

  @Override
  public void destroy() {
    if (qiAd != null) {
      qiAd.destroy();
      // Clearing the reference makes a second destroy call do nothing.
      qiAd = null;
    }
  }

}
