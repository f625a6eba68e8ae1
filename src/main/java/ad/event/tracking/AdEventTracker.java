/*
 * Turns ad lifecycle events into tracking sends, pingback reports and log entries through one
 * shared singleton. dispatchAdEvent merges caller parameters into the order, switches on the
 * event's ordinal, and guards each send with the order's markTrackingShown or markFirstEvent
 * result, so suppressing repeats depends on those per-order flags. Impressions and roll
 * completions fan out through dispatchRollImpressions to the other orders of the same ad group.
 * onPlayProgress feeds quartile and trueview events back into dispatchAdEvent on a scheduler. A
 * feature-switched tail records direct-download apps in the download database.
 */
package ad.event.tracking;

import ad.download.ApkDownloadConfig;
import ad.download.DownloadDao;
import ad.feedback.log.AdLogger;
import ad.order.AdOrder;
import ad.order.AdZone;
import ad.sdk.support.FeatureSwitch;
import executor.scheduler.Schedulers2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdActionType;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.constant.AdSlotType;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.report.type.ReportEvent;
import com.norvabex.sspsdk.tracking.event.TrackingType;

import java.util.List;
import java.util.Map;

import sdk.support.util.AppLifecycle;
import sdk.support.util.CommonUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdEventTracker {
  /**
   * Volatile so the unlocked read in getInstance sees a fully constructed tracker published by
   * another thread.
   */
  private static volatile AdEventTracker instance;

  private AdEventTracker() {
  }

  /**
   * The fast path returns the cached instance without locking. Callers that find null repeat the
   * check inside the synchronized block, so exactly one tracker is created.
   */
  public static AdEventTracker getInstance() {
    if (instance != null) {
      return instance;
    }

    synchronized (AdEventTracker.class) {
      if (instance == null) {
        instance = new AdEventTracker();
      }
    }

    return instance;
  }

  /**
   * Skips trackImpression's key capture, reward save and logging, and goes straight to the group
   * fan-out with completeNum 0.
   */
  public void notifyImpression(@NonNull AdOrder orderModel) {
    dispatchRollImpressions(orderModel, 0);
  }

  /**
   * Everything here runs only when markTrackingShown returns true. The view-rect and coordinate
   * keys are required before sending, reward ads save tunnel data on the IO scheduler rather than
   * the calling thread, and siblings are fanned out before the event is logged.
   */
  private void trackImpression(@NonNull AdOrder orderModel) {
    if (orderModel.markTrackingShown(TrackingType.TRACKING_IMPRESSION)) {
      orderModel.requireKey(AdEventKey.KEY_AD_VIEW_RECT);
      orderModel.requireKey(AdEventKey.KEY_TOKEN_VIEW_COORDINATE);
      TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_IMPRESSION, orderModel);
      if (orderModel.isRewardAd()) {
        Schedulers2.getIoScheduler().execute(new GlobalDataSaver(orderModel));
      }

      dispatchRollImpressions(orderModel, 0);
      AdLogger.getInstance().logEvent(orderModel, AdEvent.AD_EVENT_IMPRESSION, null);
    }
  }

  /**
   * 滚屏广告曝光.
   *
   * @param targetOrder 滚屏广告模型.
   */
  private void dispatchRollImpressions(@NonNull AdOrder targetOrder, @IntRange(from = 0L, to = 1L) int completeNum) {
    // Records an inventory event for the group on every call, even when the group list is null and
    // nothing else happens.
    PingbackManager.getInstance().addInventoryEvent(targetOrder.getAdGroupRef());
    String thisCreativeId = targetOrder.getTimePosition();

    List<AdOrder> orderList = targetOrder.getAdGroupOrders();
    if (null == orderList) {
      return;
    }

    AdZone zone = targetOrder.getAdGroup();
    // Selects the fan-out rule by slot type. A roll order widens to the whole group only on
    // completion (completeNum 1) when it holds max priority. A reward-native order widens whenever
    // it holds max priority. Both also include siblings with lower-sorting ids, while other types
    // match equal ids only.
    boolean isRoll = AdSlotType.ROLL.equals(targetOrder.getAdType());
    boolean isMaxWeight;
    boolean lowerCreativeIds;
    boolean lowerRewardCreativeIds;
    if (isRoll) {
      isMaxWeight = zone.matchesMaxPriority(targetOrder.getOrderNumber()) && completeNum == 1;
      lowerCreativeIds = true;
      lowerRewardCreativeIds = false;
    } else if (AdSlotType.INNERNATIVEREWARD.equals(targetOrder.getAdType())) {
      isMaxWeight = zone.matchesMaxPriority(targetOrder.getOrderNumber());
      lowerCreativeIds = false;
      lowerRewardCreativeIds = true;
    } else {
      isMaxWeight = false;
      lowerCreativeIds = false;
      lowerRewardCreativeIds = false;
    }
    // Only the text before the first comma is compared, so a time position of "3,1" becomes "3"; a
    // null position stays null.
    if (thisCreativeId != null) {
      int pos = thisCreativeId.indexOf(",");
      if (-1 != pos) {
        thisCreativeId = thisCreativeId.substring(0, pos);
      }
    }
    for (AdOrder orderModel : orderList) {
      String creativeId = orderModel.getTimePosition();
      if (creativeId != null) {
        int pos = creativeId.indexOf(",");
        if (-1 != pos) {
          creativeId = creativeId.substring(0, pos);
        }
      }

      // An order is included when the target id is null, the ids are equal, the max-priority rule
      // applies, or, for roll and reward-native targets, the target id sorts after the sibling's
      // by String.compareTo. For example, target "3" includes sibling "2". A sibling with a null
      // id matches only through the null-target or max-priority branches.
      if (thisCreativeId == null || thisCreativeId.equals(creativeId) || isMaxWeight || (lowerCreativeIds && creativeId != null && thisCreativeId.compareTo(creativeId) > 0) || (lowerRewardCreativeIds && creativeId != null && thisCreativeId.compareTo(creativeId) > 0)) {
        // Each sibling is still gated by its own impression flag, the same check trackImpression
        // applies to the target.
        if (orderModel.markTrackingShown(TrackingType.TRACKING_IMPRESSION)) {
          TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_IMPRESSION, orderModel);
        }
      }
    }
  }

  /**
   * 广告播完.
   *
   * @param targetOrder 广告模型.
   */
  private void trackComplete(@NonNull AdOrder targetOrder) {
    // Completion tracking and the completion pingback use separate flags, so on a given call
    // either can fire without the other.
    if (targetOrder.markTrackingShown(TrackingType.TRACKING_COMPLETE)) {
      TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_COMPLETE, targetOrder);
    }

    if (targetOrder.markFirstEvent(ReportEvent.AD_COMPLETE)) {
      PingbackManager.getInstance().addAdEvent(ReportEvent.AD_COMPLETE, targetOrder);
      AdLogger.getInstance().logEvent(targetOrder, AdEvent.AD_EVENT_COMPLETE, null);
    }

    // Roll completion reruns the fan-out with completeNum 1, which lets a max-priority roll order
    // send impressions to every sibling.
    if (AdSlotType.ROLL.equals(targetOrder.getAdType())) {
      dispatchRollImpressions(targetOrder, 1);
    }
  }

  /**
   * Params are merged into the order before the switch so that the trackings sent below can read
   * them. A null order returns at once despite the annotation.
   */
  public void dispatchAdEvent(@NonNull AdOrder orderModel, AdEvent event, Map<AdEventKey, Object> params) {
    if (null == orderModel) {
      return;
    }

    if (null != params) {
      orderModel.putTrackingObjects(params);
    }

    // cases are AdEvent ordinals
    switch (event.ordinal()) {
      case 11:
        trackImpression(orderModel);
        break;
      case 12:
        // Roll orders also go through trackImpression here, under the same impression flag.
        if (AdSlotType.ROLL.equals(orderModel.getAdType())) {
          trackImpression(orderModel);
        }
        if (orderModel.markTrackingShown(TrackingType.TRACKING_START)) {
          TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_START, orderModel);
        }

        if (orderModel.markFirstEvent(ReportEvent.AD_START)) {
          PingbackManager.getInstance().addAdEvent(ReportEvent.AD_START, orderModel);
          AdLogger.getInstance().logEvent(orderModel, AdEvent.AD_EVENT_START, null);
        }
        break;
      case 13:
        if (orderModel.markTrackingShown(TrackingType.TRACKING_1Q)) {
          TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_1Q, orderModel);
        }

        if (orderModel.markFirstEvent(ReportEvent.AD_1Q)) {
          PingbackManager.getInstance().addAdEvent(ReportEvent.AD_1Q, orderModel);
          AdLogger.getInstance().logEvent(orderModel, AdEvent.AD_EVENT_1Q, null);
        }
        break;
      case 14:
        if (orderModel.markTrackingShown(TrackingType.TRACKING_MID)) {
          TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_MID, orderModel);
        }
        if (orderModel.markFirstEvent(ReportEvent.AD_MID)) {
          PingbackManager.getInstance().addAdEvent(ReportEvent.AD_MID, orderModel);
          AdLogger.getInstance().logEvent(orderModel, AdEvent.AD_EVENT_MID, null);
        }
        break;
      case 15:
        if (orderModel.markTrackingShown(TrackingType.TRACKING_3Q)) {
          TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_3Q, orderModel);
        }

        if (orderModel.markFirstEvent(ReportEvent.AD_3Q)) {
          PingbackManager.getInstance().addAdEvent(ReportEvent.AD_3Q, orderModel);
          AdLogger.getInstance().logEvent(orderModel, AdEvent.AD_EVENT_3Q, null);
        }
        break;
      case 17:
        trackComplete(orderModel);
        break;
      case 18:
        if (orderModel.markTrackingShown(TrackingType.TRACKING_TRUEVIEW)) {
          orderModel.setTrackingValue(AdEventKey.KEY_TRUEVIEW_TYPE, 1);
          TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_TRUEVIEW, orderModel);
          AdLogger.getInstance().logEvent(orderModel, AdEvent.AD_EVENT_TRUEVIEW, null);
        }
        break;
      case 16:
        // Treats the stop as a completion when the countdown wait is within 1000 of the play
        // counter. With a wait of 15000 and a counter of 14200, 15000 <= 15200, so trackComplete
        // runs; with a counter of 13000, 15000 > 14000, so it does not.
        if (orderModel.getCountDownWaitMs() <= (orderModel.getPlayCounter() + 1000)) {
          trackComplete(orderModel);
        }

        if (orderModel.markFirstEvent(ReportEvent.ST_VIDEO_PLAY_DURATION)) {
          orderModel.getPlayCounter();
          PingbackManager.getInstance().addStatisticsEvent(ReportEvent.ST_VIDEO_PLAY_DURATION, orderModel, null);
          AdLogger.getInstance().logEvent(orderModel, AdEvent.AD_EVENT_STOP, null);
        }

        // Only non-roll orders have their shown time reset, but queued pingbacks are flushed in
        // every case.
        if (!AdSlotType.ROLL.equals(orderModel.getAdType())) {
          orderModel.resetShownTime();
        }
        PingbackManager.getInstance().flushAll();
        break;

      case 24:
        if (orderModel.markTrackingShown(TrackingType.TRACKING_CONVERSION)) {
          TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_CONVERSION, orderModel);
          AdLogger.getInstance().logEvent(orderModel, AdEvent.AD_EVENT_DEEPLINK, null);
        }
        break;

      case 25:
        if (orderModel.markTrackingShown(TrackingType.TRACKING_INCENTIVETASK)) {
          TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_INCENTIVETASK, orderModel);
          PingbackManager.getInstance().addAdEvent(ReportEvent.AD_REWARD, orderModel);
          AdLogger.getInstance().logEvent(orderModel, AdEvent.AD_EVENT_INCENTIVETASK, null);
        }
        break;

      case 20:
        ClickArea area = orderModel.getClickArea();
        // A click with no area, an area code of 0, or an unknown action type sends nothing from
        // this branch.
        if (null == area || area.getCode() == 0) {
          break;
        }

        if (AdActionType.UNKNOWN.equals(orderModel.getAdTypeEnum())) {
          break;
        }

        long currentTime = System.currentTimeMillis();
        // Debounces clicks per order using the timestamp kept in getDspRecordFlags. With a stored
        // 1000 and a click at 1400, the gap of 400 is not over 500, so the click is dropped; a
        // click at 1600 is counted and becomes the new timestamp.
        if (currentTime - orderModel.getDspRecordFlags() > 500) {
          orderModel.setDspRecordFlags(currentTime);
          orderModel.incrementOrderCount();

          // At most one report is chosen by area, checked in order: click tracking, then a
          // statistics click, then close or negative. Any other area is only logged.
          if (area.isTrackingClick()) {
            TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_CLICK, orderModel);
          } else if (area.isStatClick()) {
            PingbackManager.getInstance().addStatisticsEvent(ReportEvent.ST_CLICK, orderModel, null);
          } else if (ClickArea.CLOSE.equals(area) || ClickArea.NEGATIVE.equals(area)) {
            // 目前开屏和插屏关闭按钮发PB，其它的发CL
            if (AdSlotType.SPLASH.equals(orderModel.getAdType()) || AdSlotType.INTERSTITIAL.equals(orderModel.getAdType())) {
              PingbackManager.getInstance().addStatisticsEvent(ReportEvent.ST_CLOSE, orderModel, null);
            } else {
              TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_CLOSE, orderModel);
            }
          }

          AdLogger.getInstance().logEvent(orderModel, AdEvent.AD_EVENT_CLICK, null);

          // A pending trueview can be completed by a click in a trueview area. Its type then comes
          // from the area's container type instead of the fixed 1 set in the other trueview
          // branch.
          if (orderModel.isTrueViewPending() && area.isTrueViewClick()) {
            if (orderModel.markTrackingShown(TrackingType.TRACKING_TRUEVIEW)) {
              orderModel.setTrackingValue(AdEventKey.KEY_TRUEVIEW_TYPE, CommonUtils.getContainerType(area));
              TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_TRUEVIEW, orderModel);
              AdLogger.getInstance().logEvent(orderModel, AdEvent.AD_EVENT_TRUEVIEW, null);
            }
          } else {
            orderModel.isTrueViewPending();
          }
        }
        break;
      case 21:
        if (orderModel.markTrackingShown(TrackingType.TRACKING_CLOSE)) {
          TrackingSender.getInstance().sendTrackings(TrackingType.TRACKING_CLOSE, orderModel);
          AdLogger.getInstance().logEvent(orderModel, AdEvent.AD_EVENT_CLOSE, null);
        }
        // Flushes queued pingbacks even when the close tracking flag had already been set.
        PingbackManager.getInstance().flushAll();
        break;

      default:
        break;
    }
    // Every event reaches this download-record step after the switch. The last click point serves
    // as the stage and is read before the feature switch check.
    int trackStage = orderModel.getLastClickPoint();
    if (!FeatureSwitch.isEnabled()) {
      return;
    }

    // Only two pairs continue: stage 0 with AD_EVENT_IMPRESSION records event type 0, and stage 5
    // with AD_EVENT_CLICK records 5. Any other pair returns.
    int eventType = 5;
    if (trackStage == 0 && event == AdEvent.AD_EVENT_IMPRESSION) {
      eventType = 0;
    } else if (trackStage == 5 && event == AdEvent.AD_EVENT_CLICK) {
      eventType = 5;
    } else {
      return;
    }

    // Requires a direct-download action with non-empty tunnel data, plus an apkName in the
    // creative JSON that WebViewUtils does not block.
    if (!AdActionType.DIRECT_DOWNLOAD.equals(orderModel.getAdTypeEnum()) || TextUtils.isEmpty(orderModel.getTunnelData())) {
      return;
    }

    String apkName = orderModel.getCreativeObject().optString("apkName");
    if (TextUtils.isEmpty(apkName) || WebViewUtils.isBlockedApk(apkName)) {
      return;
    }

    Context context = AppLifecycle.getContext();
    // Looks the app up by apk name. A new entry stores the name, the click-through URL as file
    // name, the tunnel extras and the event type. An existing entry is updated with a config built
    // from the tunnel extras only.
    ApkDownloadConfig config = DownloadDao.getInstance(context).findByKeyOrUrl(apkName);
    if (null == config) {
      config = new ApkDownloadConfig.Builder().setApkName(apkName).setFileName(orderModel.getClickThroughUrl()).parseJsonExtras(orderModel.getTunnelData()).setDbEventType(eventType).build();
      DownloadDao.getInstance(context).insert(config);
    } else {
      config = new ApkDownloadConfig.Builder().parseJsonExtras(orderModel.getTunnelData()).build();
      DownloadDao.getInstance(context).update(config);
    }
  }

  /**
   * For three ordinals, sends download, downloaded or installed trackings straight from the tunnel
   * data JSON with no AdOrder involved. Every event, matched or not, is then logged with its
   * params.
   */
  public void dispatchDownloadEvent(String apkName, @NonNull String tunnelData, AdEvent event, Map<AdEventKey, Object> params) {
    // cases are AdEvent ordinals
    switch (event.ordinal()) {
      case 30:
        TrackingSender.getInstance().sendTrackingsFromJson(TrackingType.TRACKING_DOWNLOAD, tunnelData, params);
        break;
      case 31:
        TrackingSender.getInstance().sendTrackingsFromJson(TrackingType.TRACKING_DOWNLOADED, tunnelData, params);
        break;
      case 32:
        TrackingSender.getInstance().sendTrackingsFromJson(TrackingType.TRACKING_INSTALLED, tunnelData, params);
        break;
      default:
        break;
    }

    AdLogger.getInstance().logDownloadEvent(apkName, event, params);
  }

  /**
   * Stores progress on the calling thread, then evaluates the thresholds on the single scheduler.
   */
  public void onPlayProgress(@NonNull final AdOrder order, final int progress) {
    order.setPlayCounter(progress);
    Schedulers2.getSingleScheduler().execute(new Runnable() {
      @Override
      public void run() {
        final int duration = order.getCountDownWaitMs();
        // Each call re-dispatches every quartile already passed. With a duration of 20000 and
        // progress of 12000, 1Q (over 5000) and MID (over 10000) fire, but 3Q (over 15000) does
        // not.
        if (progress > duration / 4) {
          dispatchAdEvent(order, AdEvent.AD_EVENT_1Q, null);
        }

        if (progress > duration / 2) {
          dispatchAdEvent(order, AdEvent.AD_EVENT_MID, null);
        }

        // duration * 3 is computed before the division, so integer truncation happens only once.
        if (progress > duration * 3 / 4) {
          dispatchAdEvent(order, AdEvent.AD_EVENT_3Q, null);
        }

        // A negative impression delay disables the trueview dispatch; a delay of 0 fires it on the
        // first progress report.
        int impDelay = order.getImpressionDelay();
        if (impDelay >= 0) {
          if (progress >= impDelay) {
            dispatchAdEvent(order, AdEvent.AD_EVENT_TRUEVIEW, null);
          }
        }
      }
    });
  }

  /**
   * Maps four ordinals to creative loading, success, HTTP error and timeout pingbacks. Every
   * event, mapped or not, is logged afterwards.
   */
  public void dispatchCreativeEvent(@NonNull AdOrder orderModel, AdEvent event, Map<String, String> params) {
    // cases are AdEvent ordinals
    switch (event.ordinal()) {
      case 0:
        PingbackManager.getInstance().addCreativeEvent(ReportEvent.CREATIVE_LOADING, orderModel, params);
        break;
      case 1:
        PingbackManager.getInstance().addCreativeEvent(ReportEvent.CREATIVE_SUCCESS, orderModel, params);
        break;
      case 5:
        PingbackManager.getInstance().addCreativeEvent(ReportEvent.CREATIVE_HTTP_ERROR, orderModel, params);
        break;
      case 6:
        PingbackManager.getInstance().addCreativeEvent(ReportEvent.CREATIVE_HTTP_TIMEOUT, orderModel, params);
        break;
    }

    AdLogger.getInstance().logEvent(orderModel, event, null);
  }
}
