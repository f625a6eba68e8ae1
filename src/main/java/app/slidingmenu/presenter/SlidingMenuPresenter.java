/*
 * Presenter for the sliding-menu city list: it keeps a cached copy of AreaModel's menu areas,
 * pushes it to the view, and handles deleting, reordering, choosing the default area, and adding
 * an area from a location request. The selected position lives in the AreaModel singleton as an
 * index into that list. So every change to the list first records the selected area's
 * areaId/aoiId, then finds that area again after the change. subscribeAll registers the RxBus
 * handlers that reload the list, and onDetach cancels any pending location request and unregisters
 * them.
 */
package app.slidingmenu.presenter;

import app.base.BaseApplication;
import app.base.BasePresenter;
import app.base.RxBus;
import app.location.core.model.AreaResult;
import app.location.core.model.LocationRequestListener;
import app.permission.cover.PermissionCoverView;
import app.prefs.SharedPrefsAccessor;
import app.util.AppContext;
import app.util.AppResourceUtils;
import app.util.CommandDispatcher;
import app.util.ListUtils;
import app.util.StringUtils;
import location.matcher.LocationMatcherArea;
import statistics.EventBuilder;
import statistics.StatisticsService;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.PageStateManager;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.homepage.slidingmenu.SlidingMenuMvpView;
import com.zalrevio.sdkmanager.permission.PermissionType;
import com.zalrevio.utils.LocationPreConditionHelper;
import com.talrelin.locate.manager.LocationManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边栏页面的 Presenter 类，用于接受 View 层的事件传递，并将处理结果反馈给 View 层
 */
public class SlidingMenuPresenter extends BasePresenter<SlidingMenuMvpView> {

    /**
     * Local copy of AreaModel.getMenuAreas(), replaced as a whole on each reload; positions from
     * the view and AreaModel's selected index both index into it. It starts empty, so size checks
     * work before the first load.
     */
    private List<DBMenuArea> areaList = new ArrayList<>();

    /**
     * Handle of the pending location request; it is null when none is running, and cancelLocation
     * and onDetach use it to stop the request.
     */
    private LocationManager.LocationControl locationControl;

    @Override
    public void onDetach() {
        // The location request is cancelled before unregistering, so a late location result cannot
        // add an area for a view that is going away.
        cancelLocation();
        RxBus.unregister(this);
        super.onDetach();
    }

    private void cancelLocation() {
        if (locationControl != null) {
            locationControl.cancelLocationRequest();
            // Clearing the handle keeps a later cancelLocation call from cancelling the same
            // request twice.
            locationControl = null;
        }
    }

    /**
     * Wraps the located area as a menu area and saves it. It then opens the city at position 0 of
     * the reloaded list and tells other subscribers that the list changed. A null area does
     * nothing.
     */
    private void addLocatedArea(LocationMatcherArea area) {
        if (area != null) {
            DBMenuArea menuArea = new DBMenuArea(area);
            AreaModel.getInstance().saveArea(BaseApplication.getApplication(), menuArea);
            if (isViewAttached()) {
                refreshAreaList();
            }
            // openCityPage returns at once when the view is detached, so this only navigates while
            // the view is shown.
            openCityPage(0);
            RxBus.getInstance().post(new EventHub.AreaListChangedEvent());
        }
    }

    /**
     * Sends a statistics event with fixed position and item codes; trackAction is called with
     * ACTION_CLICK from requestLocation and with ACTION_SHOW from the city-list handler.
     */
    private void trackAction(String action) {
        if (StringUtils.allNotEmpty(action)) {
            EventBuilder eventBuilder = new EventBuilder();
            eventBuilder.setAction(action)
                    .setPosition("wdcs")
                    .setItem("ljdw");
            StatisticsService.send(eventBuilder);
        }
    }

    /**
     * Declared to throw Exception so it fits Consumer.accept as a method reference in
     * subscribeAreaEvent.
     */
    private void onAreaEvent(EventHub.AreaDataChangedEvent event) throws Exception {
        if (event != null && isViewAttached()) {
            refreshAreaList();
        }
    }

    /**
     * Reloads the list only while a view is attached. When the view is detached, areaList keeps
     * its old contents.
     */
    private void refreshAreaList() {
        if (isViewAttached()) {
            areaList = AreaModel.getInstance().getMenuAreas();
            getView().notifyDataSetChanged(areaList);
        }
    }

    /**
     * Sets AreaModel's selected index to the entry whose areaId and aoiId both match, and keeps
     * the previous index when nothing matches. It then clamps the index; an empty list leaves the
     * selection unchanged.
     */
    private void selectAreaById(String areaId, String aoiId) {
        if (areaList == null || areaList.size() < 1) {
            return;
        }

        // 原来选中的位置
        int curSelectIndex = AreaModel.getInstance().getSelectedIndex();
        if (StringUtils.allNotEmpty(areaId)) {
            for (int i = 0, size = areaList.size(); i < size; i++) {
                if (areaList.get(i) != null &&
                        TextUtils.equals(areaId, areaList.get(i).getAreaId()) &&
                        TextUtils.equals(aoiId, areaList.get(i).getAoiId())) {
                    curSelectIndex = i;
                    break;
                }
            }
        }

        // 选中位置超出列表时前移一位，小于 0 时选中第一个
        if (curSelectIndex >= 0) {
            // For example, with three areas and index 2 selected, deleting that area leaves two
            // areas and no match, so 2 becomes 1. The clamp moves back only one place, which is
            // enough after a single deletion.
            curSelectIndex = curSelectIndex >= areaList.size() ? curSelectIndex - 1 : curSelectIndex;
        } else {
            curSelectIndex = 0;
        }

        AreaModel.getInstance().setSelectedIndex(curSelectIndex);
    }

    /**
     * Unlike selectAreaById, the loop does not stop at the first match, so the last matching entry
     * sets the index; without a match the index stays as AreaModel holds it.
     */
    private void reselectMatchingArea(String areaId, String aoiId) {
        if (ListUtils.allNotEmpty(areaList)) {
            int size = areaList.size();
            for (int i = 0; i < size; i++) {
                DBMenuArea menuArea = areaList.get(i);
                if (menuArea != null && TextUtils.equals(areaId, menuArea.getAreaId()) && TextUtils.equals(aoiId,
                        menuArea.getAoiId())) {
                    AreaModel.getInstance().setSelectedIndex(i);
                }
            }
        }
    }

    /**
     * 订阅城市列表相关消息
     */
    private void subscribeCityListEvent() {
        // Handles the result of loading the city list. On success it may refresh weather, report
        // the location button and update the background; on failure it restores the view's edit
        // and swipe-menu states.
        RxBus.getInstance().register(this, EventHub.CityListResultEvent.class, new Consumer<EventHub.CityListResultEvent>() {
            @Override
            public void accept(EventHub.CityListResultEvent event) throws Exception {
                if (event != null && isViewAttached()) {
                    if (event.isSuccess()) {
                        // 获取城市列表成功
                        refreshCityListIfEmpty();
                        if (getView().isLocationBtnVisible()) {
                            // reportAction is used because trackAction is private to the outer
                            // class and this code runs inside the anonymous consumer.
                            reportAction(SlidingMenuPresenter.this, ACTION_SHOW);
                        }
                        getView().checkAndUpdateSlidingBg();
                    } else {
                        // 获取城市列表失败，恢复编辑状态
                        getView().restoreEditState();
                        getView().restoreSwipeMenuState();
                    }
                }
            }

            /**
             * 城市列表为空时重新检查城市列表
             */
            private void refreshCityListIfEmpty() {
                // Calls LeftCityWeatherCache.refreshWeather only when the cached areaList has no
                // entries.
                if (!ListUtils.allNotEmpty(areaList)) {
                    Trace.logVerboseDefault("Empty city list, execute checkCityListAvailable...");
                    LeftCityWeatherCache.refreshWeather();
                }
            }
        });
    }

    /**
     * 订阅城市数据相关消息
     */
    private void subscribeAreaEvent() {
        RxBus.getInstance().register(this, EventHub.AreaDataChangedEvent.class, this::onAreaEvent);
    }

    /**
     * 订阅天气数据改变的消息
     */
    private void subscribeWeatherDataEvent() {
        // Any weather data change reloads the whole list, because the view shows the areas from
        // the list pushed by refreshAreaList.
        RxBus.getInstance().register(this, EventHub.SlidingWeatherDataChanged.class, new Consumer<EventHub.SlidingWeatherDataChanged>() {
            @Override
            public void accept(EventHub.SlidingWeatherDataChanged event) throws Exception {
                if (isViewAttached()) {
                    refreshAreaList();
                }
            }
        });
    }

    /**
     * Finds the first area flagged as default. If it is not international, it shows a toast and
     * saves it through AreaModel. It always reloads the list afterwards, so the view reflects what
     * AreaModel stores.
     */
    private void applyDefaultArea() {
        DBMenuArea newDefaultArea = null;
        for (int i = 0; i < areaList.size(); i++) {
            if (areaList.get(i).isDefault()) {
                newDefaultArea = areaList.get(i);
                break;
            }
        }

        if (newDefaultArea != null && !newDefaultArea.isInternational()) {
            if (isViewAttached()) {
                final String areaName = newDefaultArea.getWidgetDisplayedName() +
                        AppResourceUtils.getAppString(R.string.slide_menu_set_notice_city);
                getView().showToast(areaName + "成功");
            }
            AreaModel.getInstance().saveArea(BaseApplication.getApplication(), newDefaultArea);
        }

        refreshAreaList();
    }

    /**
     * Sends a click event with fixed position and page codes each time setDefaultArea runs.
     */
    private void trackSetDefaultClick() {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAction(ACTION_CLICK)
                .setPosition("swmr")
                .setPage("tjcsy");
        StatisticsService.send(eventBuilder);
    }

    /**
     * 删除指定位置的城市，并恢复原来选中的城市
     * @param change
     */
    private void selectArea(int change) {
        if (change < 0 || change > areaList.size()) {
            return;
        }
        DBMenuArea selectedArea = areaList.get(change);
        if (selectedArea == null) {
            return;
        }

        // 原来选中的位置
        int oldSelectIndex = AreaModel.getInstance().getSelectedIndex();
        // These are the ids of the selected area before deletion; if no valid selection can be
        // read they keep their initial values.
        String areaId = "";
        String aoiId = "0";
        if (ListUtils.allNotEmpty(areaList) && oldSelectIndex >= 0 && oldSelectIndex < areaList.size()) {
            DBMenuArea oldSelectedArea = areaList.get(oldSelectIndex);
            if (oldSelectedArea != null) {
                areaId = oldSelectedArea.getAreaId();
                aoiId = oldSelectedArea.getAoiId();
            }
        }

        // areaList is reassigned right away instead of through refreshAreaList, so selectAreaById
        // searches the list after deletion even when the view is detached.
        AreaModel.getInstance().deleteArea(BaseApplication.getApplication(), selectedArea);
        areaList = AreaModel.getInstance().getMenuAreas();

        final String finalAreaId = areaId;
        final String finalAoiId = aoiId;
        // If areas remain, the old selection is found again and the list changes are broadcast. If
        // none remain, the attached view switches to the choose-city screen.
        if (AreaModel.getInstance().hasAreas()) {
            // 根据原来选中的城市重新设置选中位置
            selectAreaById(finalAreaId, finalAoiId);
            refreshAreaList();
            RxBus.getInstance().post(new EventHub.AreaListChangedEvent());
        } else {
            // 跳转到选择城市页面
            if (isViewAttached()) {
                getView().switchToChooseCity();
            }
        }
    }

    /**
     * The position is passed to selectArea, which deletes the area at that position. The call
     * happens only when the position is below the list size and a view is attached.
     */
    public void onAreaClick(int position) {
        if (position < areaList.size()) {
            if (isViewAttached()) {
                selectArea(position);
            }
        }
    }

    /**
     * Builds an action_select_city intent carrying the area and AOI ids of the given position, and
     * hands it to the view for the main activity. It then posts SlidingMenuStateEvent(false).
     */
    public void openCityPage(final int position) {
        if (!isViewAttached()) {
            return;
        }

        // Any exception here, such as a position outside the list, is printed, and neither the
        // intent nor the menu-state event is sent.
        try {
            String cityId = areaList.get(position).getAreaId();
            String aoiId = areaList.get(position).getAoiId();
            Intent intent = new Intent();
            intent.setAction("action_select_city");
            intent.putExtra("redirect_city_id", cityId);
            intent.putExtra("redirect_city_aoi_id", aoiId);
            intent.putExtra("from_sliding_menu", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
            getView().openSpecificCityForMainActivity(intent);
            RxBus.getInstance().post(new EventHub.SlidingMenuStateEvent(false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The handlers are registered with this presenter as owner; RxBus.unregister(this) in onDetach
     * removes them.
     */
    public void subscribeAll() {
        // 订阅城市数据相关消息
        subscribeAreaEvent();
        // 订阅天气数据改变的消息
        subscribeWeatherDataEvent();
        // 订阅城市列表相关消息
        subscribeCityListEvent();
        LeftCityWeatherCache.load();
    }

    /**
     * Moves an area from oldIndex to newIndex in AreaModel and keeps the same area selected. For
     * example, if index 0 was selected and it moves to 2, reselectMatchingArea sets the index to
     * 2.
     */
    public void onAreaMoved(int oldIndex, int newIndex) {
        if (!ListUtils.allNotEmpty(areaList)) {
            return;
        }

        // 原来选中的地址id
        int oldSelectIndex = AreaModel.getInstance().getSelectedIndex();
        String areaId = "";
        String aoiId = "0";
        if (oldSelectIndex >= 0 && oldSelectIndex < areaList.size()) {
            DBMenuArea oldSelectedArea = areaList.get(oldSelectIndex);
            if (oldSelectedArea != null) {
                areaId = oldSelectedArea.getAreaId();
                aoiId = oldSelectedArea.getAoiId();
            }
        }

        // The ids were read before the move because the selected index still points at the old
        // position after it.
        AreaModel.getInstance().moveArea(oldIndex, newIndex);
        refreshAreaList();
        reselectMatchingArea(areaId, aoiId);
        RxBus.getInstance().post(new EventHub.AreaListChangedEvent());
    }

    /**
     * Records that the set-default control was used. It then flags only the entry at the given
     * position as default and saves that choice through applyDefaultArea.
     */
    public void setDefaultArea(int position) {
        trackSetDefaultClick();

        SharedPrefsAccessor.getInstance().saveBoolean("have_click_set_default_city", true);

        // Every other entry is cleared, so at most one area is marked default; a position outside
        // the list clears them all.
        for (int i = 0; i < areaList.size(); i++) {
            if (i == position) {
                areaList.get(i).setDefault(true);
            } else {
                areaList.get(i).setDefault(false);
            }
        }

        applyDefaultArea();
    }

    /**
     * Starts a coarse location request for the menu's locate button and returns early when the
     * activity is not usable. A permission cover is shown while permission is asked, and a
     * successful result adds the located area to the list.
     */
    public void requestLocation(FragmentActivity activity) {
        if (AppContext.isInvalid(activity)) {
            return;
        }

        trackAction(ACTION_CLICK);
        // Any earlier request is cancelled first, so locationControl only ever holds the latest
        // request.
        cancelLocation();
        final PermissionCoverView coverView = new PermissionCoverView(activity);
        locationControl = LocationManager.requestLocation(activity, LocationManager.createCoarseRequest(), new LocationRequestListener() {
            @Override
            public void onPermissionRequestStart() {
                coverView.showCover(PermissionType.LOCATE);
            }

            @Override
            public void onPermissionRequestComplete(boolean doRefreshDataByLocation, boolean isDeniedByNeverAsk) {
                // The hint dialog is shown only when data will not refresh from location and
                // permission was denied with never-ask. In every other case the cover is removed
                // at once.
                if (!doRefreshDataByLocation && isDeniedByNeverAsk) {
                    LocationPreConditionHelper.showLocationHintDialog(activity, new LocationPreConditionHelper.ILocationPermissionDialogListener() {
                        @Override
                        public void onDialogDismiss() {
                            coverView.removeCover();
                        }

                        @Override
                        public void onRetentionDialogBlocked() {
                            coverView.removeCover();
                            CommandDispatcher.showMessage(activity, "定位失败");
                        }
                    });
                } else {
                    coverView.removeCover();
                }
            }

            @Override
            public void onLocationRequestComplete(AreaResult areaResult) {
                Trace.info(LocationManager.TAG, "onLocationRequestComplete SlidingMenu");

                // A null result adds nothing, and the just-location-done flag is set only for a
                // non-null result.
                if (areaResult != null) {
                    PageStateManager.getInstance().setJustLocationDone(true);
                    addLocatedArea(areaResult.getArea());
                }
            }
        });
    }

    private static final String ACTION_CLICK = "click";
    private static final String ACTION_SHOW = "show";

    /**
     * Static entry points that forward to the presenter's private methods, so they can be called
     * with a presenter instance from other code.
     */
    public static void reportAction(SlidingMenuPresenter presenter,String action){
        presenter.trackAction(action);
    }

    /**
     * Returns the presenter's own areaList object, so later reloads replace the field and do not
     * change a list already returned.
     */
    public static List getAreaList(SlidingMenuPresenter presenter){
        return presenter.areaList;
    }

    public static void handleLocatedArea(SlidingMenuPresenter presenter,LocationMatcherArea area){
        presenter.addLocatedArea(area);
    }

    public static void refreshAreaListFrom(SlidingMenuPresenter presenter){
        presenter.refreshAreaList();
    }
}
