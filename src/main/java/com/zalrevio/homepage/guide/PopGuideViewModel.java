/*
 * Asks the backend whether to show a home-page pop guide and publishes the outcome through one
 * LiveData of (source, info) pairs. requestPopGuide first marks GuideState as requested, then
 * stops early when isGuideDisabled holds or no current area is known. Otherwise it queries with
 * the area's network type and id plus the first installed version name on an IO thread. Each of
 * these paths posts a pair keyed by the caller's source string, with a null info meaning no guide,
 * so observers can tell which request a result answers.
 */
package com.zalrevio.homepage.guide;

import app.util.AppContext;
import app.util.UserActivityTracker;
import app.weather.widget.util.WidgetSupport;
import app.widget.util.WidgetPrefs;
import app.widget.util.WidgetProviderHelper;
import app.weather.home.guide.GuideState;

import android.app.Activity;
import android.os.Build;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.core.http.ErrorHandlingObserver;
import app.request.RequestApiProvider;

import com.melvinex.core.utils.BrandUtil;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.homepage.bean.DTOHomePopInfo;
import com.zalrevio.homepage.model.AreaModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PopGuideViewModel extends ViewModel {

    public static final String TAG = "PopGuideViewModel";

    private MutableLiveData<Pair<String, DTOHomePopInfo>> popGuideLiveData = new MutableLiveData<>();

    /**
     * Static accessor for the same LiveData that getPopGuideLiveData returns.
     */
    public static MutableLiveData<Pair<String, DTOHomePopInfo>> liveDataOf(PopGuideViewModel viewModel) {
        return viewModel.popGuideLiveData;
    }

    /**
     * True means the guide is suppressed: below Android O, on restricted brands, where widgets are
     * unsupported, or when a widget is already added or a compatible one exists; only a
     * widget-capable device with no widget yet gets false.
     */
    private boolean isGuideDisabled() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        if (BrandUtil.isRestrictedBrand() || BrandUtil.isRestrictedSubBrand()) {
            return true;
        }
        if (!WidgetSupport.isWidgetSupported()) {
            return true;
        }
        boolean noWidget = !WidgetPrefs.hasWidgetAdded() && !WidgetProviderHelper.hasAnyCompatibleWidget();
        return !noWidget;
    }

    /**
     * Returns null when the activity is not alive; the activity must be a FragmentActivity so the
     * instance is scoped to it.
     */
    public static PopGuideViewModel getInstance(Activity activity) {
        if (AppContext.isActivityAlive(activity)) {
            return ViewModelProviders.of((FragmentActivity) activity).get(PopGuideViewModel.class);
        }
        return null;
    }

    public void requestPopGuide(final String source) {
        // Set before any check, so the flag records the attempt even when no request is sent.
        GuideState.popGuideRequested = true;

        boolean isDisabled = isGuideDisabled();
        if (isDisabled) {
            Trace.error(TAG, source +  "，getPopGuide canceled, all switch are OPENED");
            popGuideLiveData.postValue(new Pair<>(source, null));
            return;
        }

        DBMenuArea city = AreaModel.getInstance().getCurrentArea();
        if (city == null) {
            Trace.error(TAG, source + "，getPopGuide error，city == null");
            popGuideLiveData.postValue(new Pair<>(source, null));
            return;
        }
        int netAreaType = city.getRealNetAreaType();
        int netAreaId = city.getRealNetAreaId();
        // 查询引导需要传入安装的第一个版本
        String firstInstallVersionName = UserActivityTracker.getFirstInstallVersionName();
        Trace.info(TAG, source + " ,widgetIsOpen: " + isDisabled + " ,netAreaType: " + netAreaType
                + " ,netAreaId: " + netAreaId + " ,firstInstallVersionName: " + firstInstallVersionName);

        // Past the early return isDisabled is false here, so it is sent as false; the call runs on
        // the IO scheduler and results arrive on the main thread.
        RequestApiProvider.getRequestApi().getHomePopInfo(netAreaType, netAreaId, isDisabled,
                firstInstallVersionName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<DTOHomePopInfo>() {
                    @Override
                    public void onFailure(long code, String message) {
                        Trace.error(TAG, source + "，getPopGuide error，code:" + code + "，msg:" + message);

                        // A failure posts a null info rather than nothing, so observers keyed on
                        // this source still get an answer.
                        popGuideLiveData.postValue(new Pair<>(source, null));
                    }

                    @Override
                    public void onNext(DTOHomePopInfo dtoHomePopInfo) {
                        Trace.info(TAG, source + "，getPopGuide success");

                        popGuideLiveData.postValue(new Pair<>(source, dtoHomePopInfo));
                    }
                });
    }

    public MutableLiveData<Pair<String, DTOHomePopInfo>> getPopGuideLiveData() {
        return popGuideLiveData;
    }
}
