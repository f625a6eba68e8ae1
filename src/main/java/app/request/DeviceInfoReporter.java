/*
 * Sends device identifiers to the request API at most once per process. It does so only while the
 * estimated active-day count is 3 or less and the privacy state is official. getActiveDays
 * estimates today's count from stored preferences, isReportNeeded applies both limits, and
 * reportDeviceInfo2 gathers the identifiers and sends an asynchronous request.
 */
package app.request;

import app.core.http.ErrorHandlingObserver;
import app.prefs.SharedPrefsAccessor;
import app.util.AppContext;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.util.DeviceIdHelper;
import app.util.UserActivityTracker;

import android.os.Build;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.utils.Trace;
import com.statistic2345.WlbInfoUtils;
import com.statistic2345.util.WlbOAIDUtils;
import com.zalrevio.privacy.PrivacyStateManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DeviceInfoReporter {

    private static final String TAG = "RequestHelper";
    /**
     * Kept only in memory, so it starts false in every new process; it is set only when every
     * collected identifier was non-empty.
     */
    private static boolean reported = false;

    /**
     * 获取累计活跃天数
     */
    private static int getActiveDays() {
        // Time of the last active open; a stored 0 counts as a first open, giving day 1.
        long last = SharedPrefsAccessor.getInstance()
                .getLong("last_active_open_time");
        // 一共活跃了几天
        int activeDays;
        if (last == 0) {
            activeDays = 1;
        } else {
            activeDays = UserActivityTracker.getCumulativeActiveDays();
            // Counts today when the last open was on an earlier day: a stored total of 3 with a
            // last open yesterday gives 4, which stops reporting.
            if (!TimeUtils.isSameDay(last,
                    System.currentTimeMillis())) {
                // 上次打开不是今天，天数+1
                activeDays++;
            }
        }
        return activeDays;
    }

    /**
     * 判断是否需要上报设备信息
     * @return 不需要——false；需要——true
     */
    public static boolean isReportNeeded() {
        int activeDays = getActiveDays();
        if (activeDays > 3) {
            // 已经活跃过了三天以上了
            Trace.info(TAG, "isn't need report device info，init active days is " + activeDays);
            return false;
        }
        if (!PrivacyStateManager.isOfficial()) {
            // 非正式隐私状态
            Trace.info(TAG, "isn't need report device info，isn't official");
            return false;
        }

        return true;
    }

    /**
     * 上报设备信息，窗口期是前面3天，第四天不需要再上报
     */
    public static void reportDeviceInfo2(String from) {
        if (!isReportNeeded()) {
            return;
        }
        // 上报信息是否完成
        if (reported) {
            // 已经完成过不需要再发了
            Trace.info(TAG, "isn't need report device info，reportDeviceInfo has completed");
            return;
        }
        String androidId;
        String imei;
        String mac;
        String oaid = "";
        // OAID is read only on API 29 and later; older versions send it empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            oaid = WlbOAIDUtils.getOaid();
        }
        androidId = WlbInfoUtils.getAndroidID(AppContext.getContext(), "");
        imei = WlbInfoUtils.getIMEI(AppContext.getContext(), "");
        mac = DeviceIdHelper.getDeviceMac(AppContext.getContext(), "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Set from the collected values before the request runs, so a failed request still
            // marks the report done, while an empty identifier leaves it false and a later call
            // tries again.
            reported = StringUtils.isAllNotEmpty(oaid, androidId, imei, mac);
        } else {
            reported = StringUtils.isAllNotEmpty(androidId, imei, mac);
        }

        Trace.info(TAG, "reportDeviceInfo start，from："+from+"，activeDays："+getActiveDays()+"，androidId:" +androidId +"，imei："+imei+"，mac："+mac+"，oaid:" + oaid);
        // Subscribes on the io scheduler and delivers on the main thread; both outcomes are only
        // logged.
        RequestApiProvider.getRequestApi().reportDeviceInfo(oaid, androidId, imei, mac)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<DTOBaseModel>() {
                    @Override
                    public void onFailure(long errorCode, String errorMsg) {
                        Trace.error(TAG, "reportDeviceInfo onError，code："+errorCode+"，message："+errorMsg);
                    }

                    @Override
                    public void onNext(DTOBaseModel dtoBaseModel) {
                        Trace.info(TAG, "reportDeviceInfo onSuccess");
                    }
                });
    }
}
