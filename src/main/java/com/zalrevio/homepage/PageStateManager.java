/*
 * Drives the small status strip in the home page title bar that shows weather refresh progress,
 * and decides whether and how a refresh of the base area starts. Callers bind the title view
 * first. setPageState then runs each change through lazily built rotation and collapse animators
 * and resource lookups, and a one-second timer turns a success state back into the hidden initial
 * state. updatePageState checks network, location permission, ongoing location and staleness, then
 * shows a state, asks for permission, requests a location or hands the area to WeatherUpdater. Two
 * string sets on the singleton remember across calls which areas were requested and which are
 * locating.
 */
package com.zalrevio.homepage;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.util.AppContext;
import app.base.RxBus;
import statistics.EventBuilder;
import statistics.StatisticsService;
import app.util.DensityUtil;
import app.util.DialogUtils;
import app.util.NetworkUtils;
import app.util.StringUtils;
import app.util.ViewUtils;
import app.location.core.model.LocationRequestListener;
import app.location.core.model.AreaResult;
import permission.core.PermissionNames.PermissionGroups;
import app.weather.helper.AreaWeatherManager;
import app.permission.cover.PermissionHelper;
import app.permission.cover.PermissionCoverView;
import app.weather.update.core.WeatherUpdater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import user.area.store.LocationAreaRepository;
import com.galdetix.epermission.EPermission;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.sdkmanager.permission.PermissionType;
import com.zalrevio.view.LocationHintDialog;
import com.talrelin.locate.manager.LocationManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Shows the weather update state (loading, success, failure, ...) on the home page title bar.
 */
public class PageStateManager {
    /**
     * Page state values kept in mCurPageState. INIT (0) is the hidden strip, and each other value
     * shows it with its own text, colour and icon.
     */
    public static final int PAGE_STATE_NO_NET = 5;
    private static final String TAG = "PageStateManager";
    private static final String TAG_WEATHER_UPDATE = "WeatherUpdate";
    public static final int PAGE_STATE_INIT = 0;
    public static final int PAGE_STATE_SUCCESS = 2;
    public static final int PAGE_STATE_LOADING = 1;
    public static final int PAGE_STATE_FAIL_NET = 3;
    public static final int PAGE_STATE_FAIL_OTHER = 4;
    public static final int PAGE_STATE_NO_LOCATION_PERMISSION = 6;
    private static final long SUCCESS_TO_INIT_DELAY = 1000L;
    private static final long SHOW_ANIM_DURATION = 300L;
    /**
     * One full 0 to 360 degree turn of the loading icon takes two seconds, and the turn repeats.
     */
    private static final long LOADING_ROTATE_DURATION = 2000L;
    private static final long HIDE_ANIM_DURATION = 300L;
    /**
     * The collapse animation ends at one pixel rather than zero; the view is then set GONE when
     * the animation fraction reaches 1.
     */
    private static final int HIDDEN_HEIGHT = 1;
    /**
     * 15 minutes, 900000 ms; cached weather older than this makes needAutoRefresh return true.
     */
    private static final long AUTO_REFRESH_INTERVAL = TimeUnit.MINUTES.toMillis(15L);
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile PageStateManager sInstance = null;
    private ObjectAnimator mLoadingAnimator;
    private View mTitleView;
    private ValueAnimator mHideAnimator;
    /**
     * Set from outside after a location finishes, so the next updatePageState fetches weather
     * without locating again; that call clears it once used.
     */
    private boolean mJustLocationDone;
    /**
     * Pending timer that turns SUCCESS into INIT; disposed by each bound setPageState call and by
     * release.
     */
    private Disposable mSuccessToInitDisposable;
    /**
     * Last background flag given to setShowOnWhiteBackground; it chooses the icon and colour
     * variants.
     */
    private boolean mIsShowOnWhiteBg;
    /**
     * Set when the user picks an exact location in the hint dialog. The next updatePageState that
     * passes the permission check clears it and forces a refresh of a location area.
     */
    private boolean mRequestedExactLocation;
    /**
     * These views are filled by ButterKnife in bindTitleView and are null before it.
     */
    @BindView(R.id.iv_main_frag_page_state)
    public ImageView mIvPageState;
    @BindView(R.id.ll_main_merge_page_state)
    public View mLlPageState;
    @BindView(R.id.tv_main_frag_page_state)
    public TextView mTvPageState;
    /**
     * Full height of the strip in pixels, 14 dp. The strip is reset to it when leaving INIT, and
     * the hide animator is first built to collapse from it.
     */
    private int mPageStateHeight = DensityUtil.dp2px(14.0F);
    private int mCurPageState = PAGE_STATE_INIT;
    /** Areas whose weather has already been requested. */
    private Set<String> mRequestedAreas = new HashSet<>();
    /** Areas that are currently locating. */
    private Set<String> mLocatingAreas = new HashSet<>();

    private PageStateManager() {}

    /**
     * Maps a state to its text resource, or 0 for INIT and unknown values so the caller keeps the
     * current text. The no-permission case also reports a show event each time it is looked up.
     */
    private int getStateTextRes(int pageState) {
        switch (pageState) {
            case PAGE_STATE_LOADING:
                return R.string.page_state_loading;
            case PAGE_STATE_SUCCESS:
                return R.string.page_state_success;
            case PAGE_STATE_FAIL_NET:
                return R.string.page_state_fail_net;
            case PAGE_STATE_FAIL_OTHER:
                return R.string.page_state_fail_other;
            case PAGE_STATE_NO_NET:
                return R.string.page_state_no_net;
            case PAGE_STATE_NO_LOCATION_PERMISSION:
                statNoLocationPermissionShow();
                return R.string.page_state_no_location_permission;
            default:
                return 0;
        }
    }

    /**
     * Double-checked lazy creation: the unsynchronized check skips locking once the instance
     * exists, and the second check inside the lock stops two threads from creating two instances.
     */
    public static PageStateManager getInstance() {
        if (sInstance == null) {
            synchronized (PageStateManager.class) {
                if (sInstance == null) {
                    sInstance = new PageStateManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the icon for loading and success, where the black variants apply only off the Zdb
     * and light-style platforms on a white background. Error states set the error icon directly on
     * the view and, like INIT, return 0, so refreshStateViews leaves the icon alone.
     */
    private int getStateIconRes(int pageState, boolean isShowOnWhiteBg) {
        switch (pageState) {
            case PAGE_STATE_LOADING:
                return !TQPlatform.isZdb() && !TQPlatform.isLightStyle() && isShowOnWhiteBg
                        ? R.drawable.icon_main_frag_page_state_loading_black : R.drawable.ic_page_status_loading;
            case PAGE_STATE_SUCCESS:
                if (!TQPlatform.isZdb() && !TQPlatform.isLightStyle()) {
                    return isShowOnWhiteBg ? R.drawable.icon_main_frag_page_state_success_black
                            : R.drawable.icon_main_frag_page_state_success;
                }
                return R.drawable.icon_main_frag_page_state_success_zdb;
            case PAGE_STATE_FAIL_NET:
            case PAGE_STATE_FAIL_OTHER:
            case PAGE_STATE_NO_NET:
            case PAGE_STATE_NO_LOCATION_PERMISSION:
                mIvPageState.setImageResource(R.drawable.icon_main_frag_page_state_error);
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * Loading and success share colours: black on Zdb or light style, otherwise chosen by
     * background. Failure colours depend only on the background. INIT returns 0 and keeps the
     * current colour.
     */
    private int getStateTextColorRes(int pageState, boolean isShowOnWhiteBg) {
        switch (pageState) {
            case PAGE_STATE_LOADING:
            case PAGE_STATE_SUCCESS:
                if (!TQPlatform.isZdb() && !TQPlatform.isLightStyle()) {
                    return isShowOnWhiteBg ? R.color.text_color_page_state_white_bg_success
                            : R.color.text_color_page_state_trans_bg_success;
                }
                return R.color.black;
            case PAGE_STATE_FAIL_NET:
            case PAGE_STATE_FAIL_OTHER:
            case PAGE_STATE_NO_NET:
            case PAGE_STATE_NO_LOCATION_PERMISSION:
                return isShowOnWhiteBg ? R.color.text_color_page_state_white_bg_fail
                        : R.color.text_color_page_state_trans_bg_fail;
            default:
                return 0;
        }
    }

    /**
     * Runs the animation for entering a state and reads mCurPageState as the old state, so it must
     * run before that field is updated. Entering INIT from a shown state collapses the strip,
     * entering LOADING starts the rotation, and entering SUCCESS schedules the return to INIT.
     * Failure states start nothing.
     */
    private void startStateAnimation(int newPageState) {
        if (newPageState != PAGE_STATE_INIT) {
            if (newPageState != PAGE_STATE_LOADING) {
                if (newPageState == PAGE_STATE_SUCCESS) {
                    // go back to the init state a moment after success
                    mSuccessToInitDisposable = Observable.timer(SUCCESS_TO_INIT_DELAY, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(l -> {
                                // Runs on the main thread after one second unless a newer
                                // setPageState disposes it first. For example, LOADING, then
                                // SUCCESS, then LOADING again within the second keeps the strip
                                // shown.
                                Trace.d(TAG, "setPageState(PAGE_STATE_INIT) in success");
                                setPageState(PAGE_STATE_INIT);
                            });
                }
            } else if (mCurPageState != PAGE_STATE_LOADING) {
                // Not restarted when already loading, so repeated LOADING calls keep one
                // continuous rotation.
                mLoadingAnimator.start();
                mTvPageState.setText("\u6b63\u5728\u66f4\u65b0\u4e2d...");
                ViewUtils.setTextColor(mTvPageState, "#ffffff");
                mIvPageState.setImageResource(R.drawable.ic_page_status_loading);
            }
        } else if (mCurPageState != PAGE_STATE_INIT) {
            Trace.d(TAG, "mHideAnimator.start()");
            // Starts from the measured height rather than mPageStateHeight, so the collapse begins
            // wherever the strip currently is.
            mHideAnimator.setIntValues(mLlPageState.getHeight(), HIDDEN_HEIGHT);
            mHideAnimator.start();
        }
    }

    /**
     * Undoes the old state before the new one starts, and does nothing when the state is
     * unchanged. Leaving INIT cancels any running collapse, makes the strip visible and restores
     * its full height; leaving LOADING ends the rotation.
     */
    private void endPreviousState(int newPageState) {
        int curPageState = mCurPageState;
        if (curPageState == newPageState) {
            return;
        }
        if (curPageState != PAGE_STATE_INIT) {
            if (curPageState == PAGE_STATE_LOADING) {
                mLoadingAnimator.end();
            }
        } else {
            Trace.d(TAG, "mShowAnimator.start()");
            mLlPageState.setVisibility(View.VISIBLE);
            mHideAnimator.cancel();
            mLlPageState.getLayoutParams().height = mPageStateHeight;
            mLlPageState.requestLayout();
        }
    }

    /**
     * Builds both animators once, on the first bound setPageState call, because they need the
     * bound views; later calls reuse them.
     */
    private void initAnimators() {
        if (mLoadingAnimator == null) {
            (mLoadingAnimator = ObjectAnimator.ofFloat(mIvPageState, "rotation", new float[]{0.0F, 360.0F}))
                    .setDuration(LOADING_ROTATE_DURATION);
            mLoadingAnimator.setInterpolator(new LinearInterpolator());
            // -1 is ValueAnimator.INFINITE, so the icon turns until the animator is ended or
            // cancelled.
            mLoadingAnimator.setRepeatCount(-1);
        }
        if (mHideAnimator == null) {
            (mHideAnimator = ValueAnimator.ofInt(mPageStateHeight, HIDDEN_HEIGHT)).addUpdateListener(animator -> {
                mLlPageState.getLayoutParams().height = (Integer) animator.getAnimatedValue();
                mLlPageState.requestLayout();
                // At the last frame the strip becomes GONE so it takes no space while in INIT;
                // endPreviousState makes it visible again.
                if (animator.getAnimatedFraction() >= 1.0F) {
                    mLlPageState.setVisibility(View.GONE);
                }
            });
            mHideAnimator.setDuration(HIDE_ANIM_DURATION);
        }
    }

    /**
     * Skips repainting when the state does not change, which also keeps the no-permission show
     * event from being reported again.
     */
    private void refreshStateViewsIfChanged(int newPageState) {
        if (mCurPageState == newPageState) {
            return;
        }
        refreshStateViews(newPageState, mIsShowOnWhiteBg);
    }

    private void statNoLocationPermissionShow() {
        EventBuilder event = new EventBuilder();
        event.setAction("show").setPosition("btl").setPage("homePage").setEventId("dwqxwkq");
        StatisticsService.report(event);
    }

    /**
     * Reports a refresh start. updatePageState reports twice for one call when that call is both
     * user forced and due for an automatic refresh.
     */
    private void statRequestSuccess(boolean isAutoRefresh) {
        EventBuilder event = new EventBuilder();
        event.setAction("requestSuccess").setPosition(isAutoRefresh ? "zdsx" : "sdsx").setPage("homepage");
        StatisticsService.report(event);
    }

    /**
     * Applies text, colour and icon for a state; each lookup that returns 0 leaves that attribute
     * as it is. Colours are resolved through the application context.
     */
    private void refreshStateViews(int pageState, boolean isShowOnWhiteBg) {
        int textRes = getStateTextRes(pageState);
        if (textRes != 0) {
            mTvPageState.setText(textRes);
        }
        int textColorRes = getStateTextColorRes(pageState, isShowOnWhiteBg);
        if (textColorRes != 0) {
            mTvPageState.setTextColor(AppContext.get().getResources().getColor(textColorRes));
        }
        int iconRes = getStateIconRes(pageState, isShowOnWhiteBg);
        if (iconRes != 0) {
            mIvPageState.setImageResource(iconRes);
        }
    }

    /**
     * Must run before setPageState does anything. A null view is ignored and leaves any earlier
     * binding in place.
     */
    public void bindTitleView(View titleView) {
        if (titleView != null) {
            mTitleView = titleView;
            ButterKnife.bind(this, titleView);
        }
    }

    /**
     * Stops the rotation and the pending SUCCESS timer, then drops the singleton so the next
     * getInstance builds a new, unbound instance.
     */
    public void release() {
        if (mLoadingAnimator != null) {
            mLoadingAnimator.cancel();
        }
        if (mSuccessToInitDisposable != null && !mSuccessToInitDisposable.isDisposed()) {
            mSuccessToInitDisposable.dispose();
        }
        sInstance = null;
    }

    /**
     * Stores the page's area (after it was located again) in the user's city list.
     */
    public void saveMenuArea(DBMenuArea area) {
        if (area != null) {
            LocationAreaRepository.getInstance().newOrUpdate(area);
        }
    }

    public void changeArea(DBMenuArea area) {
        WeatherUpdater.changeArea(AppContext.get(), area);
    }

    /**
     * Shows LOADING, then passes the base area from AreaModel, not a caller-given area, to
     * WeatherUpdater along with the unchanged scene string.
     */
    public void fetchWeather(boolean isUserForceRefresh, String scene) {
        Trace.info(TAG_WEATHER_UPDATE, "start fetch weather\uff0cscene\uff1a" + scene);
        setPageState(PAGE_STATE_LOADING);
        WeatherUpdater.update(AppContext.get(), AreaModel.getInstance().getBaseArea(),
                isUserForceRefresh, scene);
    }

    public boolean isNoLocationPermissionState() {
        return mCurPageState == PAGE_STATE_NO_LOCATION_PERMISSION;
    }

    /**
     * Null or empty flags count as not locating.
     */
    public boolean isLocating(String areaFlag) {
        return StringUtils.isNotEmpty(areaFlag) ? mLocatingAreas.contains(areaFlag) : false;
    }

    /**
     * On light-style and Zdb platforms the strip always counts as being on a white background,
     * whatever flag was stored.
     */
    public boolean isShowOnWhiteBackground() {
        if (!TQPlatform.isLightStyle() && !TQPlatform.isZdb()) {
            return mIsShowOnWhiteBg;
        }
        return true;
    }

    public void removeLocatingArea(String areaFlag) {
        if (StringUtils.isNotEmpty(areaFlag)) {
            mLocatingAreas.remove(areaFlag);
        }
    }

    /**
     * Repaints the current state with the new flag before storing it, since refreshStateViews
     * takes the flag as an argument. Repainting the no-permission state reports its show event
     * again.
     */
    public void setShowOnWhiteBackground(boolean isShowOnWhiteBg) {
        refreshStateViews(mCurPageState, isShowOnWhiteBg);
        mIsShowOnWhiteBg = isShowOnWhiteBg;
    }

    /**
     * An area needs an automatic refresh if it was never requested or its cached data is older than
     * {@link #AUTO_REFRESH_INTERVAL}.
     */
    public boolean needAutoRefresh(DBMenuArea area) {
        boolean needRefresh = false;
        if (area != null && StringUtils.isNotEmpty(area.getAreaFlag())) {
            if (mRequestedAreas.contains(area.getAreaFlag())) {
                AreaWeatherInfo info = AreaWeatherManager.getInstance().getWeather(area);
                // Only a positive data version is compared, as a millisecond time against now.
                // Math.abs makes a future version count by its distance too. For example, a
                // version 10 minutes old gives false and one 20 minutes old gives true.
                if (info != null && info.getDataVersion() > 0L) {
                    return Math.abs(System.currentTimeMillis() - info.getDataVersion()) > AUTO_REFRESH_INTERVAL
                            ? true : needRefresh;
                }
            }
            // Reached when the area was never requested or has no usable cached data.
            return true;
        }
        // A null area or an empty flag never refreshes.
        return false;
    }

    public void removeRequestedArea(String areaFlag) {
        if (StringUtils.isNotEmpty(areaFlag)) {
            mRequestedAreas.remove(areaFlag);
        }
    }

    /**
     * Requested keys for an AOI area are the area id and the AOI id joined by an underscore. Only
     * the area id is checked, so a null AOI id forms the key with the text null.
     */
    public void removeRequestedAoiArea(String areaId, String aoiId) {
        if (StringUtils.isNotEmpty(areaId)) {
            mRequestedAreas.remove(areaId + "_" + aoiId);
        }
    }

    public void setJustLocationDone(boolean justLocationDone) {
        mJustLocationDone = justLocationDone;
    }

    public void addRequestedArea(String areaFlag) {
        if (StringUtils.isNotEmpty(areaFlag)) {
            mRequestedAreas.add(areaFlag);
        }
    }

    public void addLocatingArea(String areaFlag) {
        if (StringUtils.isNotEmpty(areaFlag)) {
            mLocatingAreas.add(areaFlag);
        }
    }

    /**
     * Ignored until bindTitleView has run. Order matters: the helpers below compare against the
     * old mCurPageState, which is written last. From LOADING to SUCCESS, the rotation ends, the
     * return timer starts and the success look is applied.
     */
    public void setPageState(int newPageState) {
        Trace.d(TAG, "setPageState() called, cur -> new: " + mCurPageState + " -> " + newPageState);
        if (mTitleView == null) {
            return;
        }
        // Each state change cancels a pending return to INIT, so an older success cannot hide a
        // newer state.
        Disposable disposable = mSuccessToInitDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            mSuccessToInitDisposable.dispose();
            Trace.d(TAG, "mSuccessToInitDisposable.dispose()");
        }
        // Success and failure results become the no-permission state when a location area exists
        // but location permission is missing. LOADING, NO_NET and INIT pass through unchanged.
        if ((newPageState == PAGE_STATE_SUCCESS || newPageState == PAGE_STATE_FAIL_NET
                || newPageState == PAGE_STATE_FAIL_OTHER) && AreaModel.getInstance().hasLocationArea()
                && !PermissionHelper.isLocationGranted()) {
            newPageState = PAGE_STATE_NO_LOCATION_PERMISSION;
        }
        initAnimators();
        endPreviousState(newPageState);
        startStateAnimation(newPageState);
        refreshStateViewsIfChanged(newPageState);
        mCurPageState = newPageState;
    }

    /**
     * Handles the base area in a fixed order: missing area, ongoing location, area change in
     * progress, no network, location area without permission, then the normal refresh check. Each
     * early exit sets the state, if any, that explains why it stopped.
     */
    public void updatePageState(FragmentActivity activity, boolean isUserForceRefresh, String scene) {
        String desc = "scene\uff1a" + scene + "\uff0ctype\uff1a"
                + (isUserForceRefresh ? "userForceRefresh" : "autoRefresh");
        DBMenuArea area = AreaModel.getInstance().getBaseArea();
        if (area == null) {
            Trace.w(TAG_WEATHER_UPDATE, "updatePageState suspend\uff0cbaseArea is null" + desc);
            return;
        }
        String areaDesc = "area\uff1a" + area.getAreaName() + "(" + area.getAreaFlag() + ")\uff0c" + desc;
        Trace.d(TAG_WEATHER_UPDATE, "updatePageState invoke\uff0c" + areaDesc);
        String areaFlag = area.getAreaFlag();
        // An automatic refresh waits for an ongoing location of the same area; a user refresh goes
        // ahead.
        if (!isUserForceRefresh && isLocating(areaFlag)) {
            Trace.d(TAG_WEATHER_UPDATE, "updatePageState suspend\uff0cis locating");
            return;
        }
        if (WeatherUpdater.isAreaChanging(area)) {
            Trace.d(TAG_WEATHER_UPDATE, "updatePageState suspend\uff0clast areaChanged not end, set loading");
            setPageState(PAGE_STATE_LOADING);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(AppContext.get())) {
            Trace.d(TAG_WEATHER_UPDATE, "updatePageState suspend\uff0cno net");
            setPageState(PAGE_STATE_NO_NET);
            // Without network and without cached weather, an event carrying no data is posted for
            // the area.
            if (AreaWeatherManager.getInstance().getWeather(area) == null) {
                RxBus.getInstance()
                        .post(new EventHub.WeatherDataEvent(area, null, null, false, isUserForceRefresh));
            }
            return;
        }
        // Computed before the permission branch so that branch can also decide whether anything
        // starts.
        boolean needAutoRefresh = needAutoRefresh(area);
        boolean location = area.isLocation();
        if (location && !PermissionHelper.isLocationGranted()) {
            setPageState(PAGE_STATE_NO_LOCATION_PERMISSION);
            // Without permission and with nothing due, the no-permission state stays and nothing
            // is requested.
            if (!isUserForceRefresh && !needAutoRefresh) {
                Trace.d(TAG_WEATHER_UPDATE,
                        "updatePageState suspend\uff0clocation area but no permission\uff0cauto refresh check fail");
            } else {
                if (isUserForceRefresh) {
                    statRequestSuccess(false);
                }
                if (needAutoRefresh) {
                    statRequestSuccess(true);
                }
                // After a failed location, the stored location area is refreshed as it is.
                if (TextUtils.equals(Scene.LOCATE_FAILED, scene)) {
                    Trace.info(TAG_WEATHER_UPDATE,
                            "updatePageState start\uff0clocation area but no permission and location failed\uff0cuse old location area\uff0crequest weather");
                    fetchWeather(isUserForceRefresh, scene);
                    return;
                }
                Trace.info(TAG_WEATHER_UPDATE,
                        "updatePageState start\uff0clocation area but no permission\uff0crequest permission");
                // When the user asked for it, a hint dialog is shown; its exact-location choice
                // marks mRequestedExactLocation for the next call and opens settings through
                // EPermission.
                if (TextUtils.equals(Scene.USER_REQUEST_LOCATE_PERMISSION, scene)) {
                    LocationHintDialog dialog = new LocationHintDialog();
                    dialog.setOnClickListener(new LocationHintDialog.OnClickListener() {
                        @Override
                        public void onExactLocation() {
                            mRequestedExactLocation = true;
                            EPermission.runtime(activity, PermissionGroups.LOCATION)
                                    .openSettings(activity, 0);
                        }

                        @Override
                        public void onCancel() {}

                        @Override
                        public void onDismiss() {}
                    });
                    DialogUtils.show(activity, dialog);
                } else {
                    // Otherwise the area is marked as locating, which makes automatic refreshes
                    // wait until the network location request completes. A cover view is shown
                    // while the permission request runs and removed after it.
                    addLocatingArea(areaFlag);
                    PermissionCoverView permissionTipPopup = new PermissionCoverView(activity);
                    LocationManager.requestLocation(activity, LocationManager.createNetworkRequest(),
                            new LocationRequestListener() {
                        @Override
                        public void onLocationRequestComplete(AreaResult result) {
                            // Unmarks the area, then posts the result with the forced flag of this
                            // call.
                            PageStateManager.this.removeLocatingArea(areaFlag);
                            RxBus.getInstance()
                                    .post(new EventHub.LocationResultEvent(result, isUserForceRefresh));
                        }

                        @Override
                        public void onPermissionRequestComplete(boolean granted, boolean neverAsk) {
                            PermissionCoverView popup = permissionTipPopup;
                            if (popup != null) {
                                popup.removeCover();
                            }
                        }

                        @Override
                        public void onPermissionRequestStart() {
                            super.onPermissionRequestStart();
                            PermissionCoverView popup = permissionTipPopup;
                            if (popup != null) {
                                popup.showCover(PermissionType.LOCATE);
                            }
                        }
                    });
                }
            }
            return;
        }
        // after the user asked for an exact location, a location area is refreshed once
        if (mRequestedExactLocation) {
            mRequestedExactLocation = false;
            // Only location areas are forced, but the flag is cleared for any area that reaches
            // this point.
            if (location) {
                needAutoRefresh = true;
            }
        }
        // When nothing is due and the refresh is not forced, the strip is hidden.
        if (!isUserForceRefresh && !needAutoRefresh) {
            Trace.d(TAG_WEATHER_UPDATE, "updatePageState suspend\uff0cauto refresh check fail");
            setPageState(PAGE_STATE_INIT);
        } else {
            if (isUserForceRefresh) {
                statRequestSuccess(false);
            }
            if (needAutoRefresh) {
                statRequestSuccess(true);
            }
            // A location area is located first unless a location just finished. On this path the
            // method fetches no weather itself; it only posts the LocationResultEvent.
            if (location && !mJustLocationDone) {
                Trace.d(TAG_WEATHER_UPDATE, "updatePageState\uff0cisn't just location\uff0cstart location");
                setPageState(PAGE_STATE_LOADING);
                LocationManager.requestLocation(activity, LocationManager.createUserRefreshRequest(isUserForceRefresh),
                        new LocationRequestListener() {
                    @Override
                    public void onLocationRequestComplete(AreaResult result) {
                        Trace.d(TAG_WEATHER_UPDATE,
                                "updatePageState\uff0conLocationRequestComplete\uff0cresult\uff1a"
                                        + (result == null ? false : result.isSuccess()));
                        RxBus.getInstance()
                                .post(new EventHub.LocationResultEvent(result, isUserForceRefresh));
                    }
                });
            } else {
                // The just-located flag is used once: cleared here so the next call locates again.
                if (mJustLocationDone) {
                    mJustLocationDone = false;
                    Trace.info(TAG_WEATHER_UPDATE, "updatePageState start\uff0cjustLocationDone\uff0crequest weather");
                } else {
                    Trace.info(TAG_WEATHER_UPDATE, "updatePageState start\uff0cnormal area\uff0crequest weather");
                }
                fetchWeather(isUserForceRefresh, scene);
            }
        }
    }

    /**
     * Scene strings passed through updatePageState into fetchWeather; LOCATE_FAILED and
     * USER_REQUEST_LOCATE_PERMISSION choose branches in the no-permission path.
     */
    public interface Scene {
        String INIT = "init";
        String LOCATE_FAILED = "locate_failed";
        String USER_REQUEST_LOCATE_PERMISSION = "user_request_locate_permission";
    }
}
