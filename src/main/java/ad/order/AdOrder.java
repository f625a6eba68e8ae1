/*
 * Holds one ad order from a server JSON object and answers what the display, click, reward and
 * tracking code ask about it. The constructor binds the order to its AdZone and takes the slot
 * type from the zone's response. parseOrder then fills the creative, billing, reward, download and
 * tracking fields, so most getters return defaults until it has run. parseTracking can replace the
 * cupidTracking source afterwards. Tracking providers are keyed by source name, and callers fill a
 * map of event values for macros. Bit sets record which tracking types and report events have
 * already fired; every read and write of them is synchronized on the instance. getTunnelData
 * serializes download or reward data once and caches the text.
 */
package ad.order;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

import ssp.nativead.SdkGlobals;

import ad.feedback.log.AdLogger;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.constant.AdSlotType;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.AdActionType;
import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.tracking.event.TrackingType;
import com.norvabex.sspsdk.report.type.ReportEvent;
import com.norvabex.sspsdk.impl.trackurl.TrackUrlProvider;

import app.device.info.SimulatorDetector;

import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * The annotation limits use of the class to its own library.
 */
@RestrictTo({androidx.annotation.RestrictTo.Scope.LIBRARY})
public final class AdOrder
{

  // Text built by getTunnelData on its first successful call; later calls return it unchanged, so
  // fields changed afterwards are not reflected.
  private String tunnelDataCache;
  private AdZone adGroup;
  private int deliverType;
  private AdActionType clickThroughType;
  private AdSlotType adType;
  private JSONObject appInfo;
  private boolean enabled;
  private boolean isVideo;
  private int slotType;
  private int orderNumber;
  private int orderItemType;
  private int durationMs;
  // Stays -1 unless parseOrder reads a usable impressionTime; a negative value makes
  // getImpressionDelay fall back to the billing points.
  private int impressionTimeMs;
  private int skipTimeMs;
  // Impression delay in ms for the first play, used while playbackCounter is 0; overwritten from
  // billingPoint.ap in parseOrder.
  private int billingApMs;
  private int billingCpMs;
  private int guideShowDuration;
  private long dspId;
  private int billingClickTimes;
  // Set from outside through setPlayCounter and reported as "pg" by buildReportExtra; separate
  // from playbackCounter.
  private AtomicInteger playCounter;
  // Counted up by incrementOrderCount and read by getPlayCount; once above 0, getImpressionDelay
  // switches from billingApMs to billingCpMs.
  private int playbackCounter;
  private int downloadToolType;
  private int firstDownloadType;
  private String appName = "";
  private int needShowAppInfo;
  private int downloadShowDialog;
  private String downloadPackageName;
  private String downloadDeepLink;
  private String timePosition;
  private String creativeId;
  private String templateType;
  private String creativeType;
  private String bannerClickUrl;
  private JSONObject creativeObject;
  public int industryId;
  private String adnTokenKey;
  private String adm;
  private String adnCodeId;
  private String lpSdkUrl;
  private String autoOpenUrl;
  private int creativeOrientation;
  private String clickThroughUrl;
  private String dspName;
  private int rewardTimes;
  private int clickRewardTiming;
  private int rewardTiming;
  public int rewardPopStyle;
  // One bit per ReportEvent ordinal, set by markFirstEvent and cleared by resetShownTime.
  private long dspRecordFlags;
  // One bit per TrackingType flag, set by markTrackingShown and tested by isTrueViewPending and
  // isTrackingImpression.
  private long shownFlags;
  // Opaque value kept for callers through the synchronized getDspRecordFlags and
  // setDspRecordFlags; no other code here reads it.
  private long dspRecordFlagsValue;
  private String adPbCustomInfo;
  private String adExtrasJson;
  private Map<String, String> thirdHeader;
  private JSONObject uiConfig;
  private String playUrl;
  private String h265Url;
  private int[] videoPlayerTimeOutConfig;
  private int[] trackingTimeouts;
  public String playerLink;
  // Tracking URL providers keyed by source: "thirdParty" always after parseOrder, and
  // "cupidTracking", "adxTracking" and "qilinTracking" when configured.
  private final Map<String, TrackUrlProvider> trackingEventMap;
  // A ConcurrentHashMap, which rejects null keys and values, so every writer removes the entry
  // instead of storing null.
  private final Map<AdEventKey, Object> eventValues;
  private Map<String, Object> transparentEventUrls;
  private String appIcon;
  private String price;
  private String trackingExtInfo;
  // Extras handed out by getAdExtras, filled by parseOrder, setAdScene and setShowIndex.
  private final Map<String, String> extraParams;
  private String skipReason;
  private int rewardAmount;
  private String exitDialogTitle;
  private String countDownTitle;
  private String rewardedCountDownTitle;
  private boolean appSdkEnabled;
  public int rewardLoadTimes;
  public int rewardTimesConfig;
  public int webViewDownloadInterceptor;
  public String albumId;
  public String tvId;
  // Absolute expiry time in epoch ms. It starts at Long.MAX_VALUE, so an unparsed order counts as
  // valid.
  private long validUntil;
  private int miniDrama;
  private int lastClickPoint;
  private int fling;
  public int adMode;
  public int closeCount;
  private int actionType;
  public String impressionId;
  public int verifyByServer;
  public int verifyAdvanceTime;

  // Sets every field to its default first and only then copies the arguments, so slotType,
  // adGroup, enabled and trackingTimeouts end up as passed. Call parseOrder next to fill the order
  // from JSON.
  public AdOrder(int slotType, @NonNull AdZone adGroup, boolean enabled, int[] trackingTimeouts) {
    this.adGroup = null;
    this.deliverType = 0;
    this.clickThroughType = AdActionType.UNKNOWN;
    this.adType = AdSlotType.UNKNOW;
    this.enabled = true;
    this.isVideo = false;
    this.slotType = 0;
    this.orderNumber = 0;
    this.orderItemType = 0;
    this.durationMs = 0;
    this.impressionTimeMs = -1;
    this.skipTimeMs = 0;
    // The char literal is 5000, i.e. 5 s, the same as the default of billingPoint.ap in
    // parseOrder.
    this.billingApMs = '\u1388';
    this.billingCpMs = 0b0000000000000000;
    this.guideShowDuration = 0b0000000000000000;
    this.dspId = 0L;
    this.billingClickTimes = 0b0000000000000000;
    this.playCounter = new AtomicInteger(0);
    this.playbackCounter = 0;
    this.downloadShowDialog = 0b0000000000000000;
    this.dspRecordFlags = 0L;
    this.shownFlags = 0L;
    this.dspRecordFlagsValue = 0L;
    this.templateType = "";
    this.lpSdkUrl = "";
    this.adPbCustomInfo = "";
    this.adExtrasJson = "";
    this.trackingEventMap = new HashMap();
    this.playUrl = "";
    this.creativeObject = null;
    this.eventValues = new ConcurrentHashMap();
    this.downloadToolType = 0;
    this.firstDownloadType = 0;
    this.appName = "";
    this.appIcon = "";
    this.skipReason = "";
    this.rewardAmount = 0;
    this.exitDialogTitle = "";
    this.countDownTitle = "";
    this.rewardedCountDownTitle = "";
    // setAdFlag can later overwrite this value.
    this.appSdkEnabled = !SdkGlobals.isQcAppId();
    this.rewardPopStyle = 0;
    this.rewardLoadTimes = 0;
    this.rewardTimesConfig = 1;
    this.webViewDownloadInterceptor = 0;
    this.adMode = 0;
    this.closeCount = 0;
    this.actionType = 0;
    this.trackingExtInfo = "";
    this.extraParams = new HashMap();
    this.price = "";
    this.validUntil = Long.MAX_VALUE;
    this.miniDrama = 0;
    this.fling = 0;
    this.slotType = slotType;
    this.adGroup = adGroup;
    this.enabled = enabled;
    this.trackingTimeouts = trackingTimeouts;
    // adType must be set here, before parseOrder, because parseOrder branches on it. If the zone
    // has no response, it stays AdSlotType.UNKNOW.
    AdResponse response = adGroup.getResponse();
    if (response != null) {
      this.adType = response.getSlotType();
    }

  }

  // Seed text for getRandomValue, getUiConfig and getRandomScore. An order keeps the same "random"
  // values on every call, and orders with the same appName share them. If appName is empty it
  // needs creativeId, which parseOrder sets.
  private String randomSeed()
  {
    return !TextUtils.isEmpty(this.appName) ? this.appName : this.creativeId;
  }

  // Builds an object mapping each source name to the JSON array of its show URLs for the given
  // type, with sources that have no URLs left out. For example, {"thirdParty":[u1,u2]}. Errors
  // from putOpt propagate to the caller.
  @NonNull
  private JSONObject buildTrackingObject(TrackingType type) throws Exception {
    JSONObject object = new JSONObject();

    for(Entry<String, TrackUrlProvider> entry: this.trackingEventMap.entrySet()) {
      TrackUrlProvider request = entry.getValue();
      if (request != null) {
        List<String> showUrls = request.getShowUrls(type, this);
        if (showUrls != null && !showUrls.isEmpty()) {
          object.putOpt(entry.getKey(), CommonUtils.toJsonArray(showUrls));
        }
      }
    }

    return object;
  }

  // Number of incrementOrderCount calls so far.
  public int getPlayCount()
  {
    return this.playbackCounter;
  }

  // A stored value that is not a ClickArea is treated as absent.
  @Nullable
  public ClickArea getClickArea() {
    Object obj = eventValues.get(AdEventKey.KEY_CLICK_AREA);
    if (obj == null) {
      return null;
    } else {
      return obj instanceof ClickArea ? (ClickArea)obj : null;
    }
  }

  public int[] getVideoSourceKeys()
  {
    return this.videoPlayerTimeOutConfig;
  }

  // Returns clickRewardTiming, which parseOrder reads with a default of -1.
  public int getRewardTimes()
  {
    return this.clickRewardTiming;
  }

  public int getOrderCount()
  {
    return this.webViewDownloadInterceptor;
  }

  // Whether the trueview tracking is still to be sent.
  public synchronized boolean isTrueViewPending() {
    return (this.shownFlags & (long)TrackingType.TRACKING_TRUEVIEW.getFlag()) == 0L;
  }

  // Logs a tracking value that an event needs but was not given. Its macro is then filled with "".
  public void requireKey(AdEventKey key) {
    if (!this.eventValues.containsKey(key)) {
      Logger.logError("iad_ad", "missing tracking value: " + key, null);
    }
  }

  // The scene the order is shown in (1 native), sent with its extras.
  public void setAdScene(int scene) {
    this.extraParams.put("adScene", String.valueOf(scene));
  }

  // The position of the order among the ads shown one after another in one reward screen (1 for
  // the first), sent with its extras.
  public void setShowIndex(int index) {
    this.extraParams.put("showIndex", String.valueOf(index));
  }

  // Whether the creative asks to play muted.
  public boolean isMute() {
    return this.getCreativeObject().optInt("mute", 0) == 1;
  }

  public synchronized boolean isTrackingImpression() {
    return (this.shownFlags & (long)TrackingType.TRACKING_IMPRESSION.getFlag()) != 0L;
  }

  public AdActionType getAdTypeEnum()
  {
    return this.clickThroughType;
  }

  public String getClickThroughUrl()
  {
    return this.clickThroughUrl;
  }

  // Orders of item types 4, 5, 7 and 8 get their full fields parsed even when no play URL is
  // found.
  public boolean isPlayableOrder() {
    switch (this.orderItemType) {
      case 4:
      case 5:
      case 7:
      case 8:
        return true;
      case 6:
      default:
        return false;
    }
  }

  public boolean isAppSdkEnabled()
  {
    return this.appSdkEnabled;
  }

  @NonNull
  public String getAdTunnelType()
  {
    return this.countDownTitle;
  }

  // miniDrama comes from isMiniDrama. Value 1 makes getTunnelData send albumId; value 2 makes it
  // send tvId.
  public boolean isRewardAd()
  {
    return this.miniDrama == 1 || this.miniDrama == 2;  }

  // Either condition is enough: a "roll" template, or deliverType 6 (the same value that adds the
  // guide time in getDurationWithGuide).
  public boolean isRollAd() {
    return "roll".equals(this.templateType) || 6 == this.deliverType;
  }

  // isVideo is only set inside parseOrder's non-null creativeObject branch, so the video path
  // always has a creative object to read.
  @NonNull
  public String getBackgroundUrl()
  {
    return this.isVideo ? this.creativeObject.optString("background") : this.playUrl;
  }

  public String getCreativeId()
  {
    return this.creativeId;
  }

  // True only for DEFAULT click-through combined with industryId 3014 (priIndustryId).
  public boolean getDspId()
  {
    return AdActionType.DEFAULT.equals(this.clickThroughType) && this.industryId == 3014;
  }

  public boolean hasVideoUrl() {
    return this.isVideo && !TextUtils.isEmpty(this.playUrl);
  }

  // Returns a new empty object when none was parsed, so readers such as isMute and getRenderType
  // get defaults; anything written to that empty object is lost.
  @NonNull
  public JSONObject getCreativeObject()
  {
    return this.creativeObject == null ? new JSONObject() : this.creativeObject;
  }

  public int getCreativeOrientation()
  {
    return this.creativeOrientation;
  }

  public boolean isDownloadShowDialog()
  {
    boolean result = true;
    if (this.downloadShowDialog != 1) {
      result = false;
    }
    return result;
  }

  @NonNull
  public String getDeliverTypeUrl()
  {
    return this.playUrl;
  }

  // True while the current time is at or before validUntil, set in parseOrder from validTime.
  public boolean isValidNow() {
    return this.validUntil >= System.currentTimeMillis();
  }

  // Needs both the flag and a non-empty appInfo; parseOrder turns an empty appInfo object into
  // null.
  public boolean hasAppInfo() {
    return this.needShowAppInfo == 1 && this.appInfo != null;
  }

  public int getDeliverType()
  {
    return this.deliverType;
  }

  public int getDownloadToolType()
  {
    return this.downloadToolType;
  }

  public Long getDspIdValue()
  {
    return this.dspId;
  }

  public String getDspName()
  {
    return this.dspName;
  }

  public boolean isFling() {
    return this.fling == 1;
  }

  public int getCountDownWaitMs()
  {
    return this.durationMs;
  }

  public List<AdOrder> getAdGroupOrders()
  {
    return this.adGroup.orders;
  }

  // Returns "" for a missing key, so a macro without a value expands to nothing.
  @NonNull
  public String getEventValue(AdEventKey key) {
    Object value = this.eventValues.get(key);
    return value != null ? String.valueOf(value) : "";
  }

  public int getAdMode()
  {
    return this.adMode;
  }

  @NonNull
  public String getAdTunnelData2()
  {
    return this.exitDialogTitle;
  }

  public Map<String, String> getAdExtras()
  {
    return this.extraParams;
  }

  public int getClickThroughUrlValue()
  {
    return this.guideShowDuration;
  }

  public String getImpressionId()
  {
    return this.impressionId;
  }

  public int getRewardTimesField()
  {
    return this.rewardTimes;
  }

  public int getLastClickPoint()
  {
    return this.lastClickPoint;
  }

  @NonNull
  public String getSkipReason()
  {
    return this.skipReason;
  }

  public synchronized long getDspRecordFlags() {
    return this.dspRecordFlagsValue;
  }

  // Pre-increments and returns the new count: 1 after the first call.
  public int incrementOrderCount() {
    return ++this.playbackCounter;
  }

  // Values parsed from "duration" win; this only fills in when parsing left durationMs at 0 or
  // below.
  public void setDurationIfUnset(int durationMs)
  {
    if (this.durationMs <= 0) {
      this.durationMs = durationMs;
    }

  }

  // Returns null when the source has no provider; otherwise the provider's click URLs for the
  // type.
  public List<String> getTrackingUrls(String sourceId, TrackingType type) {
    TrackUrlProvider request = this.trackingEventMap.get(sourceId);
    return request != null ? request.getClickUrls(type, this) : null;
  }

  // Builds "key:value;" pairs. For example, a click with a click area and a simulator present
  // gives "cla:<area value>;devm:1;", and an event with nothing to add gives "".
  @NonNull
  public String buildReportExtra(ReportEvent event) {
    StringBuilder rawBuilder = new StringBuilder();
    if(ReportEvent.ST_CLICK.equals(event)) {
      ClickArea clickArea = getClickArea();
      if(clickArea != null) {
        rawBuilder.append("cla:").append(clickArea.getValue()).append(";");
      }
    } else if (ReportEvent.ST_VIDEO_PLAY_DURATION.equals(event)) {
      // Appending the AtomicInteger writes its current value.
      rawBuilder.append("pg:").append(this.playCounter).append(";");
    }

    if (SimulatorDetector.ensureInstance().hasSimulator()) {
      rawBuilder.append("devm:1;");
    }

    return rawBuilder.toString();
  }

  public synchronized void setDspRecordFlags(long flagsValue) {
    this.dspRecordFlagsValue = flagsValue;
  }

  // Copies the given values into eventValues without clearing it first, so keys not in the
  // argument keep their old values.
  public void putTrackingObjects(@NonNull Map<AdEventKey, Object> values) {
    Iterator iterator = values.entrySet().iterator();

    while(true) {
      Entry entry;
      AdEventKey key;
      // The inner loop skips entries with null keys, which the ConcurrentHashMap could not store.
      do {
        if (!iterator.hasNext()) {
          return;
        }
        entry = (Entry)iterator.next();
        key = (AdEventKey)entry.getKey();
      } while(key == null);

      // A null value clears any earlier value for the key.
      Object value = entry.getValue();
      if (value != null) {
        this.eventValues.put(key, value);
      } else {
        this.eventValues.remove(key);
      }

    }
  }

  // Clears every markFirstEvent bit, so each report event counts as first again.
  public synchronized void resetShownTime() {
    this.dspRecordFlags = 0L;
  }

  public void setAdFlag(boolean status) {
    this.appSdkEnabled = status;
  }

  public void setCloseCount(int count) {
    this.closeCount = count;
  }

  // Returns true when this type's bit was clear before the call, then sets it, so a second call
  // for the same type returns false. Check and set happen under one lock.
  public synchronized boolean markTrackingShown(TrackingType trackingTypes) {
    boolean existing = (this.shownFlags & (long)trackingTypes.getFlag()) == 0L;
    this.shownFlags = (long)trackingTypes.getFlag() | this.shownFlags;
    return existing;
  }

  // Each event type owns one bit; returns true only the first time it is marked.
  public synchronized boolean markFirstEvent(ReportEvent event) {
    // Java masks long shift distances to 0..63, so event.ordinal() of 64 would share bit 0.
    boolean isFirst = (1L << event.ordinal() & this.dspRecordFlags) == 0L;
    this.dspRecordFlags = 1L << event.ordinal() | this.dspRecordFlags;
    return isFirst;
  }

  public int getOrderNumber() {
    return this.orderNumber;
  }

  public void setRewardTimes(int times) {
    this.rewardTimes = times;
  }

  public int getActionType() {
    return this.actionType;
  }

  public String getOrderItemId() {
    return this.bannerClickUrl;
  }

  @NonNull
  public String getAppName() {
    return this.appName;
  }

  public int getSkipTimeMs() {
    return this.skipTimeMs;
  }

  // Item type 7 takes the token that the zone's response holds under adnTokenKey, and gets "" when
  // the zone has no response; other item types return the adm string.
  public String getAdmContent() {
    if (this.orderItemType == 7) {
      AdResponse response = this.getAdGroupRef();
      return response != null ? response.getTokenFor(this.adnTokenKey) : "";
    } else {
      return this.adm;
    }
  }

  public int getMiniDramaFlag() {
    if (this.adGroup != null) {
    }
    return 0;
  }

  public String getAlbumId() {
    return this.albumId;
  }

  public AdZone getAdGroup() {
    return this.adGroup;
  }

  // Scales getRandomValue by a factor from 5 to 18. For example, a value of 30010 gives 300 after
  // integer division by 100, and so 1500 to 5400. A separate Random with the same seed is used, so
  // the factor is that generator's first draw.
  public int getUiConfig() {
    Random random = new Random((long)this.randomSeed().hashCode());
    return this.getRandomValue() / 100 * (random.nextInt(14) + 5);
  }

  @Nullable
  public JSONObject getAppInfo() {
    return this.appInfo;
  }

  public String getTemplateType() {
    return this.templateType;
  }

  // nextInt(999) gives 0 to 998; times 10000 plus 10 gives 10 to 9980010, always ending in 10.
  public int getRandomValue() {
    Random random = new Random((long)this.randomSeed().hashCode());
    int value = random.nextInt(999) * '\u2710' + '\n';
    return value;
  }

  @NonNull
  public String getAppIcon() {
    return this.appIcon;
  }

  public String getTimePosition() {
    return this.timePosition;
  }

  // A ROLL order, or one with impressionTimeMs set, returns impressionTimeMs; a ROLL order without
  // it returns -1. Other orders use the billing points. For example, with billingPoint {ap:3,
  // cp:1} the first play gives 3000, and after incrementOrderCount it gives 1000.
  public int getImpressionDelay() {
    return !AdSlotType.ROLL.equals(this.adType) && this.impressionTimeMs < 0 ? (this.playbackCounter > 0 ? this.billingCpMs : this.billingApMs) : this.impressionTimeMs;
  }

  public String getDownloadPackageName() {
    return this.autoOpenUrl;
  }

  // guideShowDuration is already in ms, so 15000 plus a 3 s guide gives 18000 for deliverType 6.
  public int getDurationWithGuide() {
    return this.deliverType == 6 ? this.durationMs + this.guideShowDuration : this.durationMs;
  }

  public int[] getTrackingTimeouts() {
    return this.trackingTimeouts;
  }

  public String getTvId() {
    return this.tvId;
  }

  public int getRewardTimesValue() {
    return this.rewardTimesConfig;
  }

  // h265Url is only set for "roll" templates; when it is null or empty, playUrl is used.
  @NonNull
  public String getPlayableUrl() {
    return !TextUtils.isEmpty(this.h265Url) ? this.h265Url : this.playUrl;
  }

  @Nullable
  public JSONObject getUiConfigObject() {
    return this.uiConfig;
  }

  public int getVerifyAdvanceTime() {
    return this.verifyAdvanceTime;
  }

  public int getBillingClickTimes() {
    return this.billingClickTimes;
  }

  // For deeplink orders accepted by WebViewUtils.isAppInstalled, dlButtonTitle is used first, then
  // a title prefixed to appName. If WebViewUtils.isEmpty still holds, it falls back to a fixed
  // title, and the download one is used only for DIRECT_DOWNLOAD.
  @NonNull
  public String getButtonTitle() {
    String buttonTitle = null;
    // Without a creative object buttonTitle stays null and goes straight to the fallback below.
    if (this.creativeObject != null) {
      buttonTitle = this.creativeObject.optString("buttonTitle");
      if (AdActionType.DEEPLINK.equals(this.clickThroughType) && WebViewUtils.isAppInstalled(this.creativeObject.optString("apkName"))) {
        if (!TextUtils.isEmpty(this.creativeObject.optString("dlButtonTitle"))) {
          buttonTitle = this.creativeObject.optString("dlButtonTitle");
        } else if (!TextUtils.isEmpty(this.appName)) {
          buttonTitle = "去" + this.appName;
        }
      }
    }

    if (WebViewUtils.isEmpty(buttonTitle)) {
      buttonTitle = AdActionType.DIRECT_DOWNLOAD.equals(this.clickThroughType) ? "立即下载" : "了解详情";
    }

    return buttonTitle;
  }

  public Map<String, String> getThirdHeader() {
    return this.thirdHeader;
  }

  public int getVerifyByServer() {
    return this.verifyByServer;
  }

  public String getTrackingExtInfo() {
    return this.trackingExtInfo;
  }

  // Returns 4.5, 4.6, 4.7, 4.8 or 4.9, fixed per seed.
  public float getRandomScore() {
    Random random = new Random((long)this.randomSeed().hashCode());
    float score = (float)random.nextInt(5) / 10.0F + 4.5F;
    return score;
  }

  public int getRewardLoadTimes() {
    return this.rewardLoadTimes;
  }

  public String getTunnelDataValue() {
    return this.rewardedCountDownTitle;
  }

  // A null value removes the key; a null key cannot be used, because the map is a
  // ConcurrentHashMap.
  public void setTrackingValue(AdEventKey key, Object value) {
    if (value == null) {
      this.eventValues.remove(key);
    } else {
      this.eventValues.put(key, value);
    }

  }

  public int getOrderItemType() {
    return this.orderItemType;
  }

  public int getImpressionCount() {
    return this.slotType;
  }

  public String getPlayerLink() {
    return this.playerLink;
  }

  // Joins five fields with "||": zone ad type, dspId, orderItemId, creativeId, and templateType
  // or, when that is empty, creativeType. For example, "<adType>||12||item1||c1||roll".
  @NonNull
  public String getTrackingParam() {
    return this.adGroup.getAdType() + "||" + this.dspId + "||" + this.bannerClickUrl + "||" + this.creativeId + "||" + (WebViewUtils.isEmpty(this.templateType) ? this.creativeType : this.templateType);
  }

  @Nullable
  public AdResponse getAdGroupRef() {
    return this.adGroup != null ? this.adGroup.adResponse : null;
  }

  public Map<AdEventKey, Object> getTrackingMap() {
    return this.eventValues;
  }

  public int getPlayCounter() {
    return this.playCounter.get();
  }

  public String getAppInfoKey() {
    return this.adnCodeId;
  }

  public AdSlotType getAdType() {
    return this.adType;
  }

  // On any exception it logs and returns "" without caching, so the next call builds the text
  // again.
  @NonNull
  public String getTunnelData() {
    if (!WebViewUtils.isEmpty(this.tunnelDataCache)) {
      return this.tunnelDataCache;
    } else {
      JSONStringer json = new JSONStringer();

      try {
        json.object();
        if (!TextUtils.isEmpty(this.trackingExtInfo)) {
          json.key("trackingExtInfo").value(this.trackingExtInfo);
        }

        // Reward orders send impression and album data plus conversion tracking; all other orders
        // send the download fields and the three download tracking objects.
        if (this.isRewardAd()) {
          json.key("impression_id").value(this.impressionId);
          json.key("album_id").value(this.miniDrama == 1 ? this.albumId : this.tvId);
          json.key(TrackingType.TRACKING_CONVERSION.getKey()).value(this.buildTrackingObject(TrackingType.TRACKING_CONVERSION));
        } else {
          json.key("downloadToolType").value(this.downloadToolType);
          json.key("firstDownloadType").value(this.firstDownloadType);
          json.key("downloadPackageName").value(this.downloadPackageName);
          json.key("downloadDeepLink").value(this.downloadDeepLink);
          // key() returns the same stringer, which then expects the value; extraJson carries
          // rewardTimes as the string "fe_inrc".
          JSONStringer extrasValue = json.key("extraJson");
          JSONObject extrasJson = new JSONObject();

          try {
            extrasJson.put("fe_inrc", String.valueOf(this.rewardTimes));
          } catch (JSONException exception) {
            Logger.logError("iad_ad", "constructExtraJson(): ", exception);
          }

          extrasValue.value(extrasJson);

          json.key(TrackingType.TRACKING_DOWNLOAD.getKey()).value(this.buildTrackingObject(TrackingType.TRACKING_DOWNLOAD));
          json.key(TrackingType.TRACKING_DOWNLOADED.getKey()).value(this.buildTrackingObject(TrackingType.TRACKING_DOWNLOADED));
          json.key(TrackingType.TRACKING_INSTALLED.getKey()).value(this.buildTrackingObject(TrackingType.TRACKING_INSTALLED));
        }

        json.endObject();
        this.tunnelDataCache = json.toString();
        return this.tunnelDataCache;
      } catch (Exception exception) {
        // The object is left unfinished here; only the caught path returns "".
        Logger.logError("iad_ad", "getAdTunnelData(): ", exception);
        return "";
      }
    }
  }

  public int getRewardPopStyleCode() {
    return this.rewardPopStyle;
  }

  @NonNull
  public String getAdExtrasJson() {
    return this.adExtrasJson;
  }

  // firstDownloadType 6 is kept only when WebViewUtils.isAppInstalled accepts the package name.
  // Otherwise tool types 0 and 1 become 1 and 2, values of 2 and above pass through, and -1 would
  // become 0.
  public int getDownloadType() {
    return this.firstDownloadType == 6 && WebViewUtils.isAppInstalled(this.downloadPackageName) ? this.firstDownloadType : (this.downloadToolType <= 1 ? this.downloadToolType + 1 : this.downloadToolType);
  }

  // Builds "<adType>:<own timePosition>:<all positions>". Commas are removed and the zone's orders
  // are joined with "|". For example, a timePosition of "0,15" in a zone holding "0,15" and "30"
  // gives "<adType>:015:015|30". Needs timePosition set, as parseOrder or parseTracking do.
  @NonNull
  public String getAdExtraKeys() {
    String adExtraKeys = this.adGroup.getAdType() + ":" + this.timePosition.replaceAll(",", "") + ":";
    ArrayList timePositions = new ArrayList();
    List allOrders = this.adGroup.allOrders;
    if (allOrders != null && !allOrders.isEmpty()) {
      Iterator iterator = allOrders.iterator();

      while(iterator.hasNext()) {
        AdOrder order = (AdOrder)iterator.next();
        timePositions.add(order.getTimePosition().replaceAll(",", ""));
      }
    }

    return adExtraKeys + CommonUtils.joinList(timePositions, "|");
  }

  public String getRenderType() {
    return this.getCreativeObject().optString("renderType");
  }

  // adPbCustomInfo is appended as it stands after the fixed zone and slot type pairs.
  public String getTrackingSummary() {
    return "sspazId:" + this.adGroup.getAdZoneId() + ";sspadt:" + this.adType.getValue() + ";" + this.adPbCustomInfo;
  }

  public int getRewardPopStyle() {
    return this.rewardTiming;
  }

  // Needs adType from the constructor, because URL selection branches on it. First it reads the
  // common fields, then picks a play URL by slot type, template and renderType. The rest of the
  // order is parsed only if a URL was found or the item type is playable; otherwise skipReason
  // becomes "no_url".
  public void parseOrder(@NonNull JSONObject json) {
    this.orderNumber = json.optInt("order");
    this.timePosition = json.optString("timePosition");
    this.orderItemType = json.optInt("orderItemType");
    this.deliverType = json.optInt("deliverType", 0);
    this.creativeId = json.optString("creativeId", "");
    this.templateType = json.optString("templateType");
    this.creativeType = json.optString("creativeType");
    this.bannerClickUrl = json.optString("orderItemId", "");
    this.creativeObject = json.optJSONObject("creativeObject");
    // guideShowDuration arrives in seconds and is stored in ms.
    this.guideShowDuration = 1000 * json.optInt("guideShowDuration", 0);
    this.creativeOrientation = json.optInt("creativeOrientation", 1);
    this.adnTokenKey = json.optString("adnTokenKey");
    this.price = json.optString("price", "");
    String playUrl = "";
    boolean isVideoSource = false;
    boolean isPlayUrlChanged = false;
    // Without a creative object no URL can be found, so only playable item types go on.
    if (this.creativeObject != null) {
      isVideoSource = this.creativeObject.optInt("videoSource") == 1;
      // For ROLL and REWARD slots only the "roll" template yields a URL; an orientation of 2 gives
      // adMode 3, otherwise 1.
      if (AdSlotType.ROLL.equals(this.adType) || AdSlotType.REWARD.equals(this.adType)) {
        if ("roll".equals(this.templateType)) {
          playUrl = CommonUtils.appendPvParam(this.creativeObject.optString("m400Url"), isVideoSource);
          this.h265Url = CommonUtils.appendPvParam(this.creativeObject.optString("gH265"), isVideoSource);
          this.isVideo = true;
          this.adMode = this.creativeOrientation == 2 ? 3 : 1;
        }
      } else if (AdSlotType.SPLASH.equals(this.adType)) {
        if (TextUtils.equals("video", this.getRenderType())) {
          playUrl = CommonUtils.appendPvParam(this.creativeObject.optString("dynamicUrl"), isVideoSource);
          this.isVideo = true;
          this.adMode = 3;
        } else if (TextUtils.equals("image", this.getRenderType())) {
          playUrl = this.creativeObject.optString("portraitUrl");
          this.adMode = 2;
        }
      } else if ("mobile_flow_new".equals(this.templateType)) {
        playUrl = this.creativeObject.optString("url");
        this.adMode = this.creativeOrientation == 2 ? 2 : 0;
      } else if ("roll".equals(this.templateType)) {
        playUrl = CommonUtils.appendPvParam(this.creativeObject.optString("m400Url"), isVideoSource);
        this.h265Url = CommonUtils.appendPvParam(this.creativeObject.optString("gH265"), isVideoSource);
        this.isVideo = true;
        this.adMode = this.creativeOrientation == 2 ? 3 : 1;
      } else if ("common_pause".equals(this.templateType)) {
        if (TextUtils.equals("image", this.getRenderType())) {
          playUrl = this.creativeObject.optString("url");
          this.adMode = this.creativeOrientation == 2 ? 2 : 0;
        } else if (TextUtils.equals("video", this.getRenderType())) {
          playUrl = CommonUtils.appendPvParam(this.creativeObject.optString("url"), isVideoSource);
          this.isVideo = true;
          this.adMode = this.creativeOrientation == 2 ? 3 : 1;
        } else if (TextUtils.equals("html", this.getRenderType())) {
          playUrl = this.creativeObject.optString("url");
        }
      } else if ("banner_pic".equals(this.templateType)) {
        playUrl = this.creativeObject.optString("url");
        this.adMode = 5;
      } else if ("mobile_focus".equals(this.templateType)) {
        playUrl = this.creativeObject.optString("gPhoneUrl");
      }

      this.creativeObject.toString();
      // Only a non-empty URL replaces the default "", and only then does the full parse below run.
      if (!TextUtils.isEmpty(playUrl)) {
        this.playUrl = playUrl;
        isPlayUrlChanged = true;
      }
    }

    // Playable item types are parsed even when no URL was found.
    if (isPlayUrlChanged || this.isPlayableOrder()) {
      this.adPbCustomInfo = json.optString("adPbCustomInfo");
      this.lpSdkUrl = json.optString("lpSdkUrl", "");
      this.downloadToolType = json.optInt("downloadToolType", 0);
      this.firstDownloadType = json.optInt("firstDownloadType", 0);
      this.downloadPackageName = json.optString("downloadPackageName");
      this.downloadDeepLink = json.optString("downloadDeepLink");
      this.billingClickTimes = json.optInt("billingClickTimes");
      this.autoOpenUrl = json.optString("autoOpenUrl");
      this.dspName = json.optString("dspName");
      this.dspId = json.optLong("dspId");
      this.adm = json.optString("adm");
      this.adnCodeId = json.optString("adnCodeId");
      this.actionType = json.optInt("actionType");
      this.miniDrama = json.optInt("isMiniDrama", 0);
      // validTime is in seconds with a default of 600, so a missing value makes the order expire
      // 10 minutes after parsing.
      this.validUntil = (long)(1000 * json.optLong("validTime", 600L)) + System.currentTimeMillis();
      this.transparentEventUrls = CommonUtils.jsonToMap(json.optJSONObject("transparentEventUrls"));
      this.uiConfig = json.optJSONObject("uiConfig");
      this.needShowAppInfo = json.optInt("needShowAppInfo", 0);
      this.downloadShowDialog = json.optInt("downloadShowDialog", 0);
      // The default is 3 for INNERNATIVEREWARD and 30 otherwise; negative values become 0.
      this.rewardTiming = Math.max(json.optInt("rewardTiming", adType == AdSlotType.INNERNATIVEREWARD ? 3 : 30), 0);
      this.clickRewardTiming = json.optInt("clickRewardTiming", -1);
      this.rewardAmount = json.optInt("rewardAmount", 0);
      JSONObject creative = this.getCreativeObject();
      this.exitDialogTitle = creative.optString("exitDialogTitle", "");
      this.countDownTitle = creative.optString("countDownTitle", "");
      this.rewardedCountDownTitle = creative.optString("rewardedCountDownTitle", "");
      this.lastClickPoint = json.optInt("lastClickPoint", -1);
      this.industryId = json.optInt("priIndustryId");
      this.albumId = json.optString("albumId");
      this.tvId = json.optString("tvId");
      this.playerLink = json.optString("playerLink");
      this.videoPlayerTimeOutConfig = CommonUtils.toIntArray(json.optJSONArray("videoPlayerTimeOutConfig"));
      this.trackingTimeouts = CommonUtils.toIntArray(json.optJSONArray("trackingTimeouts"));
      this.webViewDownloadInterceptor = json.optInt("mWebViewDownloadInterceptor", 0);
      this.impressionId = json.optString("impressionId", "");
      this.verifyByServer = json.optInt("verifyByServer", 0);
      this.verifyAdvanceTime = json.optInt("verifyAdvanceTime", 2000);
      json.optInt("rewardPlayingStyle", 0);
      json.optInt("rewardCompleteStyle", 0);
      this.trackingExtInfo = json.optString("trackingExtInfo", "");
      this.fling = json.optInt("fling", 0);
      // Adds a closing ";" so the text can be joined with other "key:value;" parts: "a:1" becomes
      // "a:1;".
      if (!TextUtils.isEmpty(this.trackingExtInfo) && !this.trackingExtInfo.endsWith(";")) {
        this.trackingExtInfo = this.trackingExtInfo + ";";
      }

      json.optJSONObject("adConfigInfo");
      this.thirdHeader = CommonUtils.jsonToStringMap(json.optJSONObject("thirdHeader"));
      // appName falls back to account and appIcon to portrait; appName also seeds the random
      // helpers.
      this.appName = creative.optString("appName");
      if (WebViewUtils.isEmpty(this.appName)) {
        this.appName = creative.optString("account");
      }

      this.appIcon = creative.optString("appIcon");
      if (WebViewUtils.isEmpty(this.appIcon)) {
        this.appIcon = creative.optString("portrait");
      }

      // optString returns a nested object as its JSON text, so both an object and a string-encoded
      // object parse. On failure the reward settings keep 0, 0 and 1.
      String extendStr = json.optString("adConfigInfo", "");
      if (!TextUtils.isEmpty(extendStr)) {
        try {
          JSONObject extendJson = new JSONObject(extendStr);
          this.rewardPopStyle = extendJson.optInt("rewardPopStyle", 0);
          this.rewardLoadTimes = extendJson.optInt("rewardLoadTimes", 0);
          this.rewardTimesConfig = extendJson.optInt("rewardTimes", 1);
        } catch (JSONException exception) {
          Logger.logError("iad_ad", "parseRewardStrategy:", exception);
        }
      }

      JSONObject adExtrasJson = json.optJSONObject("adExtras");
      if (adExtrasJson != null) {
        this.appInfo = adExtrasJson.optJSONObject("appInfo");
        // An empty appInfo is stored as null, so hasAppInfo reports false for it.
        if (this.appInfo != null && this.appInfo.length() == 0) {
          this.appInfo = null;
        }

        this.adExtrasJson = adExtrasJson.toString();
      }

      this.clickThroughUrl = json.optString("clickThroughUrl");
      // A missing value reads as "0". Codes "0" and "1" map to DEFAULT, 11 to DIRECT_DOWNLOAD, 14
      // to DEEPLINK, 67 to REGISTRATION, and anything else to UNKNOWN.
      String clickType = json.optString("clickThroughType", "0");
      if (!"0".equals(clickType) && !"1".equals(clickType)) {
        if ("11".equals(clickType)) {
          this.clickThroughType = AdActionType.DIRECT_DOWNLOAD;
        } else if ("14".equals(clickType)) {
          this.clickThroughType = AdActionType.DEEPLINK;
        } else if ("67".equals(clickType)) {
          this.clickThroughType = AdActionType.REGISTRATION;
        } else {
          this.clickThroughType = AdActionType.UNKNOWN;
        }
      } else {
        this.clickThroughType = AdActionType.DEFAULT;
      }

      // A DEFAULT click with nothing to open becomes UNKNOWN: the item type is not playable,
      // clickThroughUrl is empty and renderType is not html.
      if (AdActionType.DEFAULT == this.clickThroughType && !this.isPlayableOrder() && this.clickThroughUrl.isEmpty() && !TextUtils.equals("html", this.getRenderType())) {
        this.clickThroughType = AdActionType.UNKNOWN;
      }

      // Both durations are in seconds, and a positive creative duration wins: duration 15 with
      // creative duration 20 gives 20000. This must run before impressionTime, whose percent form
      // uses durationMs.
      this.durationMs = 1000 * json.optInt("duration", 0);
      int duration;
      if (this.creativeObject != null) {
        duration = this.creativeObject.optInt("duration", -1);
        if (duration > 0) {
          this.durationMs = 1000 * duration;
        }
      }

      // Reward slots keep a missing skipTime as -1000 ms. Other slots default to 5 s and turn
      // negative values into 5000.
      if (AdSlotType.REWARD.equals(this.adType)) {
        this.skipTimeMs = 1000 * json.optInt("skipTime", -1);
      } else {
        duration = json.optInt("skipTime", 5);
        if (duration < 0) {
          duration = 5;
        }
        this.skipTimeMs = 1000 * duration;
      }

      // "50%" with durationMs 20000 gives 10000, and "8" gives 8000. Negative or unparsable values
      // leave impressionTimeMs at -1. With no impressionTime, billingPoint supplies ap (default 5
      // s) and cp (default 0).
      String impressionTime = json.optString("impressionTime");
      if (WebViewUtils.isEmpty(impressionTime)) {
        JSONObject billingPoint = json.optJSONObject("billingPoint");
        if (billingPoint != null) {
          this.billingApMs = 1000 * billingPoint.optInt("ap", 5);
          this.billingCpMs = 1000 * billingPoint.optInt("cp", 0);
        }
      } else {
        try {
          int showTime;
          // Only the percent signs are removed before parsing; the rest must be an integer.
          if (impressionTime.contains("%")) {
            showTime = Integer.parseInt(impressionTime.replace("%", ""));
            if (showTime >= 0) {
              this.impressionTimeMs = this.durationMs * showTime / 100;
            }
          } else {
            showTime = Integer.parseInt(impressionTime);
            if (showTime >= 0) {
              this.impressionTimeMs = 1000 * showTime;
            }
          }
        } catch (Exception ignored) {
        }
      }

      // Putting a key again replaces the provider a previous parse stored there.
      this.trackingEventMap.put("thirdParty", new TrackingUrlProvider(json));
      JSONObject commonTrackingJson = json.optJSONObject("iqiyiTracking");
      if (commonTrackingJson != null) {
        BaseTrackingRequest trackingRequest = TrackingMacros.parseTrackingConfig("cupidTracking", commonTrackingJson);
        if (trackingRequest != null) {
          this.trackingEventMap.put("cupidTracking", trackingRequest);
        }

        trackingRequest = TrackingMacros.parseTrackingConfig("adxTracking", commonTrackingJson);
        if (trackingRequest != null) {
          this.trackingEventMap.put("adxTracking", trackingRequest);
        }

        trackingRequest = TrackingMacros.parseTrackingConfig("qilinTracking", commonTrackingJson);
        if (trackingRequest != null) {
          this.trackingEventMap.put("qilinTracking", trackingRequest);
        }
      }
      this.extraParams.put("orderItemType", this.orderItemType + "");
      this.extraParams.put("impressionId", this.impressionId);
      // getBackgroundUrl depends on isVideo and playUrl, which are set above.
      String backgroundUrl = this.getBackgroundUrl();
      if (!TextUtils.isEmpty(backgroundUrl)) {
        this.extraParams.put("coverUrl", backgroundUrl);
      }

      Object startUrl = this.transparentEventUrls != null ? this.transparentEventUrls.get(TrackingType.TRACKING_START.getKey()) : null;
      if (startUrl != null) {
        this.extraParams.put("startUrl", String.valueOf(startUrl));
      }

      this.extraParams.put("price", this.price);
      if (this.rewardAmount > 0) {
        this.extraParams.put("rewardAmount", this.rewardAmount + "");
      }

      // Only REWARD slots log their verification settings and URLs.
      if (this.adType == AdSlotType.REWARD) {
        AdLogger.getInstance().log(this.slotType, "verify:", this.verifyByServer, "count:", this.rewardTimesConfig, this.getTrackingSummary(), json.optJSONObject("transparentEventUrls"), this.playUrl);
      }
    } else {
      // The fields after the common ones keep their defaults in this case.
      this.skipReason = "no_url";
    }

  }

  // Sets timePosition from "w" and replaces any cupidTracking provider with one that enables only
  // impression tracking. Its params are the JSON entries plus adTrackingInfo.
  public void parseTracking(@NonNull JSONObject json, Map<String, Object> adTrackingInfo) {
    this.timePosition = json.optString("w");
    Map trackingRequestMap = this.trackingEventMap;
    BaseTrackingRequest trackingRequest = new BaseTrackingRequest();
    trackingRequest.enabledEvents.add(TrackingType.TRACKING_IMPRESSION.getKey());
    trackingRequest.params = CommonUtils.jsonToMap(json);
    // putAll runs after the JSON copy, so adTrackingInfo wins when keys clash.
    trackingRequest.params.putAll(adTrackingInfo);
    trackingRequestMap.put("cupidTracking", trackingRequest);
  }

  @NonNull
  public String getLpSdkUrl() {
    return this.lpSdkUrl;
  }

  // Returns null before parseOrder has filled transparentEventUrls, or when the type's key is
  // absent.
  public Object getTrackingValue(TrackingType trackingType) {
    return this.transparentEventUrls != null ? this.transparentEventUrls.get(trackingType.getKey()) : null;
  }

  // Affects only the "pg" report value and getPlayCounter, not getImpressionDelay.
  public void setPlayCounter(int count) {
    this.playCounter.set(count);
  }
}
