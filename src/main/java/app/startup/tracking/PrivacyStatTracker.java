/*
 * Sends privacy-dialog action codes to a remote event endpoint, but only when
 * TQPlatform.isSpecialPlatform() is true. The constants are the action codes that callers pass to
 * reportAction. The request runs on the IO scheduler, and its outcome is only logged on the main
 * thread. Nothing is returned to the caller, and a failed report is not retried.
 */
package app.startup.tracking;

import app.core.http.ErrorHandlingObserver;
import app.request.NonUserApiProvider;
import app.util.TimeUtils;

import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.Trace;
import com.zalrevio.data.remote.model.DTOEmptyData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 隐私弹窗的统计打点助手类
 */
public class PrivacyStatTracker {

    /**
     * Used only as the log tag for the success and failure lines below.
     */
    private static final String TAG = "UserPermissionStatisticHelper";

    /**
     * Each code packs an action, a target element and a scene into one string separated by runs of
     * '#'. reportAction passes it unchanged to eventReport.
     */
    public static final String SHOW_PRIVACY_WINDOW = "show#privacyWindow##newUserGuide###doov#";

    public static final String CLICK_PRIVACY_WINDOW = "click#privacyWindow##newUserGuide###doov#";

    public static final String CLOSE_PRIVACY_WINDOW = "close#privacyWindow##newUserGuide###doov#";

    public static final String CLICK_KEEP_PRIVACY_WINDOW = "click#keepPrivacyWindow##newUserGuide###doov#";

    public static final String SHOW_KEEP_PRIVACY_WINDOW = "show#keepPrivacyWindow##newUserGuide###doov#";

    public static final String CLOSE_KEEP_PRIVACY_WINDOW = "close#keepPrivacyWindow##newUserGuide###doov#";

    public static final String CLICK_KEEP_GUEST = "click#keepGuest##newUserGuide###doov#";



    /**
     * 上报隐私弹窗相关的行为
     *
     * @param action 行为标识
     */
    public static void reportAction(String action) {
        // 仅在特定平台上报
        if (!TQPlatform.isSpecialPlatform()) {
            // On other platforms the method sends no request and writes no log line.
            return;
        }
        // The timestamp is taken when reportAction is called, not when the request actually runs
        // on the IO thread.
        NonUserApiProvider.getNonUserApi()
                .eventReport(action, TimeUtils.getTimestamp())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<DTOEmptyData>() {
                    @Override
                    public void onFailure(long code, String message) {
                        // On failure only the action, the error code and the message are logged.
                        Trace.error(TAG, "report action " + action + " onError，code：" + code + "，message：" + message);
                    }

                    @Override
                    public void onNext(DTOEmptyData dtoEmptyData) {
                        Trace.d(TAG, "report action " + action + " onSuccess");
                    }
                });
    }
}
