/*
 * Keeps the launch-ad configuration fetched from the server: per-position ad ids, the ad list and
 * the positions switched off remotely. Each part is held in memory and mirrored as JSON in shared
 * preferences, and the getters reload from preferences when memory is empty. requestLaunchAds
 * builds a pipe-separated position list and runs the request on the io scheduler. It handles the
 * reply on the main thread, stores and hands out the parts, then posts a loaded event. Foreground
 * and background switches re-request only when no success is recorded or the last one is over five
 * minutes old. A requesting flag keeps requests from overlapping.
 */
package ad.launch.config;

import app.ads.firstscreen.MultiAdCache;
import app.base.RxBus;
import app.core.http.ErrorHandlingObserver;
import app.prefs.SharedPrefsAccessor;
import app.request.DeviceInfoReporter;
import app.request.RequestApiProvider;
import app.util.AppContext;
import app.util.FloatWindowKeyUtils;
import app.util.ListUtils;
import app.util.StringUtils;
import app.util.DeviceIdHelper;
import app.util.UserActivityTracker;
import ad.launch.AdStatReporter;

import android.app.Activity;
import android.text.TextUtils;

import com.melvinex.core.framework.AppStateMonitor;
import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.Trace;
import com.statistic2345.WlbInfoUtils;
import com.statistic2345.util.WlbOAIDUtils;
import com.zalrevio.data.remote.model.DTOSecondFloorAd;
import com.zalrevio.event.EventHub;
import com.zalrevio.midware.advertise.bulletiboard.GeneralContentManager;
import com.zalrevio.midware.advertise.homeArc.DTOHomeArcOperation;
import com.zalrevio.midware.advertise.launchads.DTOAdList;
import com.zalrevio.midware.advertise.launchads.DTOLaunchAds;
import com.zalrevio.midware.advertise.launchads.DTOLaunchAds.AdSenseId;
import com.zalrevio.midware.advertise.titleAd.DTONewTitleBarAd;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 启动接口配置管理，包括senseId、投放位开启关闭。
 */
public class CloudAdManager2 extends AppStateMonitor.AppStateCallback {

    private static final String TAG = "CloudAdManager2";
    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private static final int REQUEST_INTERVAL_MS = 5 * 60 * 1000;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CloudAdManager2 instance;
    /**
     * 远程配置的各广告位senseId
     */
    private List<AdSenseId> adSenseIds;
    /**
     * 远程配置的投放位内容
     */
    private DTOAdList adList;
    /**
     * 云控关闭的广告位列表
     */
    private List<String> closeAds;
    /**
     * 正在向服务端请求广告配置
     */
    private boolean requesting;

    /**
     * 最后一次请求成功的时间
     */
    private long lastRequestTime;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static CloudAdManager2 getInstance() {
        if (instance == null) {
            synchronized (CloudAdManager2.class) {
                if (instance == null) {
                    instance = new CloudAdManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the cached ad list and closed positions so the next read reloads them from
     * preferences. Zeroing the time makes the next state switch request again; adSenseIds is kept.
     */
    public void reset() {
        this.lastRequestTime = 0;
        this.adList = null;
        this.closeAds = null;
    }

    /**
     * 读取launchAds中的adSenseID列表
     */
    public List<AdSenseId> getAdSenseIds() {
        // Parsed from preferences only while the field is null; if nothing is stored it stays null
        // and preferences are read again on every call.
        if (adSenseIds == null) {
            String value = SharedPrefsAccessor.getInstance().getString("ad_senseId");
            if (StringUtils.isNotEmpty(value)) {
                adSenseIds = FloatWindowKeyUtils.fromJsonList(value, AdSenseId.class);
            }
        }
        return adSenseIds;
    }

    /**
     * 读取某个广告位的senseId
     */
    public String getAdId(String position) {
        if (StringUtils.isNotEmpty(position)) {
            List<AdSenseId> adSenseIds = getAdSenseIds();
            if (ListUtils.allNotEmpty(adSenseIds)) {
                for (AdSenseId adSenseId : adSenseIds) {
                    // Entries failing DTOBaseModel validation are skipped; the first valid entry
                    // whose position matches wins, and null means no matching entry or an empty
                    // position.
                    if (DTOBaseModel.isValidate(adSenseId) && TextUtils.equals(position, adSenseId.getPosition())) {
                        return adSenseId.getId();
                    }
                }
            }
        }
        return null;
    }

    public DTOAdList getAdList() {
        // Falls back to the stored full config and keeps only its ad list; null when nothing is
        // stored or parsing fails.
        if (adList == null) {
            String value = SharedPrefsAccessor.getInstance().getString("ad_config");
            if (!TextUtils.isEmpty(value)) {
                DTOLaunchAds launchAds = FloatWindowKeyUtils.fromJson(value, DTOLaunchAds.class);
                if (launchAds != null) {
                    adList = launchAds.getAdList();
                }
            }
        }
        return adList;
    }

    /**
     * 获取标题栏广告，仅读取内存中的配置
     */
    public DTONewTitleBarAd getNewTitleBarAd() {
        // Reads only the in-memory field, so it returns null until getAdList or a successful
        // request has filled adList.
        return DTOBaseModel.isValidate(adList) ? adList.getNewTitleBarAd() : null;
    }

    /**
     * 获取homeArcOperation运营位
     */
    public DTOHomeArcOperation getHomeArcOperation() {
        DTOAdList adList = getAdList();
        return adList == null ? null : adList.getHomeArcOperation();
    }

    /**
     * 获取secondFloorAd广告位
     */
    public DTOSecondFloorAd getSecondFloorAd() {
        DTOAdList adList = getAdList();
        return adList == null ? null : adList.getSecondFloorAd();
    }

    /**
     * 判断开屏广告预请求云控开关是否开启
     */
    public boolean isPreRequestSwitchOn() {
        SharedPrefsAccessor sp = SharedPrefsAccessor.getInstance();
        boolean allow = false;
        // Parses the stored config on every call rather than caching it; a missing config or
        // missing switch object yields false.
        String value = sp.getString("ad_config");
        if (!TextUtils.isEmpty(value)) {
            DTOLaunchAds adConfig = FloatWindowKeyUtils.fromJson(value, DTOLaunchAds.class);
            if (null != adConfig && null != adConfig.getPreRequestSwitch()) {
                allow = adConfig.getPreRequestSwitch().isOpenScreenAdSwitchOn();
            }
        }
        Trace.info("CloudAdManager", "开屏广告：预请求配置云控" + (allow ? "开启" : "关闭"));
        return allow;
    }

    /**
     * 判断广告位是否开启展示，无云控配置时默认开启
     */
    public boolean isPositionEnabled(String specialId) {
        return isPositionEnabledOrDefault(specialId, true);
    }

    /**
     * 判断广告位是否开启展示.
     *
     * @param specialId    广告位.
     * @param defaultValue 当广告位无云控配置时,遵循此默认值.
     * @return 是否开启展示.
     */
    public boolean isPositionEnabledOrDefault(String specialId, boolean defaultValue) {
        if (TextUtils.isEmpty(specialId)) {
            return defaultValue;
        }
        // Loaded from preferences once; saveLaunchAds removes the stored key when the server sends
        // no closed positions, so a stale list is not reloaded.
        if (closeAds == null) {
            String value = SharedPrefsAccessor.getInstance().getString("sp_close_ad_switch");
            if (StringUtils.isNotEmpty(value)) {
                closeAds = FloatWindowKeyUtils.fromJsonList(value, String.class);
            }
        }
        // A non-empty list overrides the default: with closeAds ["screen"], "rightSide" returns
        // true even when defaultValue is false, and "screen" returns false.
        if (ListUtils.allNotEmpty(closeAds)) {
            boolean isOpen = true;
            for (String adPosition : closeAds) {
                if (TextUtils.equals(specialId, adPosition)) {
                    isOpen = false;
                    break;
                }
            }
            Trace.info("CloudAdManager", "广告位：" + specialId + "，云控" + (isOpen ? "开启" : "关闭"));
            return isOpen;
        } else {
            // A null or empty list counts as no configuration, so the caller's default decides.
            Trace.info("CloudAdManager", "广告位：" + specialId + "，无配置，兜底配置" + (defaultValue ? "开启" : "关闭"));
            return defaultValue;
        }
    }

    /**
     * 判断第二屏广告是否可用
     */
    public boolean isSecondFloorAdAvailable() {
        // False when no ad list is available in memory or preferences, or the ad reports itself
        // unavailable.
        DTOSecondFloorAd secondFloorAd = getSecondFloorAd();
        return secondFloorAd != null && secondFloorAd.isAvailable();
    }

    /**
     * 判断当前平台是否展示广告。
     */
    public boolean shouldShowAds() {
        // Any one of these platform flags is enough to turn ads off.
        return !TQPlatform.isSecondFloorOnlyPlatform() && !TQPlatform.isAdFreePlatform() && !TQPlatform.isAdFreeChannel()
                && !TQPlatform.isAdFreeEdition() && !TQPlatform.isAdFreeVersion()
                && !TQPlatform.isAdFreeBuild();
    }

    public void requestLaunchAds() {
        // Only one request at a time; the flag is cleared in both onFailure and onNext.
        if (requesting) {
            Trace.info(TAG, "requestLaunchAds suspend，is requesting");
            return;
        }

        AdStatReporter.report("qq");

        StringBuilder ad_positions = new StringBuilder();
        ad_positions.append(AdPosition.SCREEN).append("|");

        // A second-floor-only platform asks for "screen|secondFloorAd"; otherwise
        // "screen|newTitleBarAd|rightSide|secondFloorAd|firstScreenMultiAds|announcement|activityPortalAd",
        // with "|homeArcOperation" added when supported.
        if (TQPlatform.isSecondFloorOnlyPlatform()) {
            ad_positions.append(AdPosition.SECOND_FLOOR_AD);
        } else {
            ad_positions.append("newTitleBarAd").append("|").
                    append(AdPosition.RIGHT_SIDE).append("|").
                    append(AdPosition.SECOND_FLOOR_AD).append("|").
                    append(AdPosition.FIRST_SCREEN_MULTI_ADS).append("|").
                    append(AdPosition.ANNOUNCEMENT).append("|").
                    append(AdPosition.ACTIVITY_PORTAL_AD);
            if (TQPlatform.isHomeArcOperationSupported()) {
                ad_positions.append("|").
                        append(AdPosition.HOME_ARC_OPERATION);
            }
        }
        String oaid = null;
        String androidId = null;
        String imei = null;
        String mac = null;
        // Device identifiers are gathered only when a report is needed; otherwise null is sent for
        // all four.
        if (DeviceInfoReporter.isReportNeeded()) {
            oaid = WlbOAIDUtils.getOaid();
            androidId = WlbInfoUtils.getAndroidID(AppContext.getContext(), "");
            imei = WlbInfoUtils.getIMEI(AppContext.getContext(), "");
            mac = DeviceIdHelper.getDeviceMac(AppContext.getContext(), "");
        }
        boolean isAppFirstUse = UserActivityTracker.isFirstRequestWithEmptyUid();
        // doOnSubscribe sits above subscribeOn, so the requesting flag is set on the io scheduler
        // as the subscription reaches the request.
        RequestApiProvider.getRequestApi()
                .fetchLaunchAds(ad_positions.toString(), isAppFirstUse, oaid, androidId, imei, mac)
                .doOnSubscribe(this::onRequestSubscribed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<DTOLaunchAds>() {
                    @Override
                    public void onFailure(long errorCode, String errorMsg) {
                        // Failure leaves lastRequestTime unchanged, so the next foreground or
                        // background switch retries, and no loaded event is posted.
                        requesting = false;
                        AdStatReporter.report("qqsb");
                        Trace.error(TAG, "requestLaunchAds error，code：" + errorCode + "，message：" + errorMsg);
                    }

                    @Override
                    public void onNext(DTOLaunchAds launchAds) {
                        requesting = false;
                        // Recorded even when the payload fails validation, so an invalid reply
                        // still holds off requests for five minutes.
                        lastRequestTime = System.currentTimeMillis();
                        AdStatReporter.report("qqcg");
                        if (DTOBaseModel.isValidate(launchAds)) {
                            Trace.info(TAG, "requestLaunchAds success");
                            // The sense ids are saved first; saveLaunchAds then stores the whole
                            // config, which getAdList and isPreRequestSwitchOn later read back.
                            adSenseIds = launchAds.getAdSenseIds();
                            SharedPrefsAccessor.getInstance().saveString("ad_senseId", FloatWindowKeyUtils.toJsonList(adSenseIds));
                            saveLaunchAds(launchAds);
                            adList = launchAds.getAdList();
                            if (DTOBaseModel.isValidate(adList)) {
                                // Multi-ad and bulletin-board content is handed on only on
                                // platforms that show more than the second floor, and only when
                                // the ad list is valid.
                                if (!TQPlatform.isSecondFloorOnlyPlatform()) {
                                    MultiAdCache.getInstance().setAds(adList.getDTOFirstScreenMultiAd());
                                    GeneralContentManager.getInstance().setBulletBoardAd(adList.getDTOBulletBoardAd());
                                }
                            }
                        } else {
                            Trace.error(TAG, "requestLaunchAds success but data invalid");
                        }
                        // Posted after every reply, valid or not, so listeners can re-read the
                        // config.
                        RxBus.getInstance().post(new EventHub.LaunchAdsLoadedEvent());
                    }
                });
    }

    /**
     * Called through the method reference in doOnSubscribe; the disposable is not kept.
     */
    private void onRequestSubscribed(Disposable disposable) throws Exception {
        requesting = true;
    }

    private void saveLaunchAds(DTOLaunchAds data) {
        String launchAds = FloatWindowKeyUtils.toJson(data);
        SharedPrefsAccessor.getInstance().saveString("ad_config", launchAds);
        // Overwrites the in-memory closed list with the server's value, including null, before
        // persisting it.
        closeAds = data.getCloseAds();
        if (ListUtils.allNotEmpty(closeAds)) {
            String jsonList = FloatWindowKeyUtils.toJsonList(closeAds);
            if (jsonList != null) {
                SharedPrefsAccessor.getInstance().saveString("sp_close_ad_switch", jsonList);
            }
        } else {
            // Removing the key rather than storing an empty list makes a later lazy load leave
            // closeAds null, so defaults apply.
            SharedPrefsAccessor.getInstance().remove("sp_close_ad_switch");
        }
    }

    @Override
    public void onBecameForeground(boolean isFirst, Activity activity) {
        super.onBecameForeground(isFirst, activity);
        // Both state transitions share the same five-minute throttle.
        requestLaunchAdsIfDue();
    }

    @Override
    public void onBecameBackground() {
        super.onBecameBackground();
        requestLaunchAdsIfDue();
    }

    private void requestLaunchAdsIfDue() {
        // Zero means no success since start or reset. With the last success at t, a switch at t +
        // 200000 ms is skipped and one at t + 300001 ms requests again.
        if (lastRequestTime == 0 || System.currentTimeMillis() - lastRequestTime > REQUEST_INTERVAL_MS) {
            requestLaunchAds();
        } else {
            Trace.info(TAG, "距离上次请求成功时间未超过" + REQUEST_INTERVAL_MS + "ms，不再次请求");
        }
    }

}
