package com.zalrevio.event;

import app.location.core.model.AreaResult;

import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.bganim.home.DTOHomeBg;
import com.zalrevio.data.remote.model.weather.DTOWeather;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.homepage.tab.DTOTab;

import java.util.List;
import java.util.Set;

/**
 * The events posted on app.base.RxBus. RxBus delivers an event to every subscriber of its class
 * or of a superclass, so an event that is posted under one name and subscribed under another
 * extends the subscribed one.
 */
public class EventHub {

    // ---- app and ads ----

    public static class AppReadyEvent {
        /**
         * Set once the main page is ready, for code that checks after the event was posted.
         */
        public static boolean isAppReady;
    }

    public static class AbTestChangedEvent {
    }

    /**
     * The launch ad config arrived (CloudAdManager2), so the cached ad list can be used.
     */
    public static class CachedAdListEvent {
    }

    public static class AdConfigLoadedEvent extends CachedAdListEvent {
    }

    public static class LaunchAdsLoadedEvent extends AdConfigLoadedEvent {
    }

    public static class ShowHomeGuideDialogEvent {
    }

    public static class ShowInterstitialEvent {
    }

    public static class DismissEvent {
    }

    // ---- main page, tabs and drawer ----

    public static class ChangeFragEvent {
        private final int targetFragment;
        private final long delayTime;

        public ChangeFragEvent(int targetFragment, long delayTime) {
            this.targetFragment = targetFragment;
            this.delayTime = delayTime;
        }

        public int getTargetFragment() {
            return targetFragment;
        }

        public long getDelayTime() {
            return delayTime;
        }
    }

    public static class TabConfigUpdateEvent {
        private final List<DTOTab> tabList;

        public TabConfigUpdateEvent(List<DTOTab> tabList) {
            this.tabList = tabList;
        }

        public List<DTOTab> getTabList() {
            return tabList;
        }
    }

    public static class TabConfigEvent extends TabConfigUpdateEvent {
        public TabConfigEvent(List<DTOTab> tabs) {
            super(tabs);
        }
    }

    public static class TabRefreshEvent {
    }

    public static class RefreshMainUiEvent {
    }

    /**
     * The H5 page asked for the weather info to be refreshed.
     */
    public static class RefreshEvent extends RefreshMainUiEvent {
    }

    public static class MainDataRefreshEvent {
    }

    public static class BackToHomeEvent {
    }

    public static class NewsTabEvent {
    }

    public static class HomePageSelectedEvent {
    }

    public static class HomeBgChangedEvent {
        private final DTOHomeBg homeBg;

        public HomeBgChangedEvent(DTOHomeBg homeBg) {
            this.homeBg = homeBg;
        }

        public DTOHomeBg getHomeBg() {
            return homeBg;
        }
    }

    /**
     * Opens or closes the city drawer of the main page.
     */
    public static class AreaSwitchEvent {
        private final boolean openDrawer;
        private final boolean animate;

        public AreaSwitchEvent(boolean openDrawer, boolean animate) {
            this.openDrawer = openDrawer;
            this.animate = animate;
        }

        public boolean shouldOpenDrawer() {
            return openDrawer;
        }

        public boolean isAnimate() {
            return animate;
        }
    }

    public static class ToggleDrawerEvent extends AreaSwitchEvent {
        public ToggleDrawerEvent(boolean open) {
            super(open, true);
        }
    }

    public static class SlidingMenuStateEvent extends AreaSwitchEvent {
        public SlidingMenuStateEvent(boolean open) {
            super(open, true);
        }
    }

    /**
     * Posted by the city screens right before they return to the main page.
     */
    public static class CitySelectEvent extends AreaSwitchEvent {
        public CitySelectEvent(boolean openDrawer, boolean animate) {
            super(openDrawer, animate);
        }
    }

    public static class CityChangeEvent extends AreaSwitchEvent {
        public CityChangeEvent(boolean openDrawer, boolean animate) {
            super(openDrawer, animate);
        }
    }

    public static class ReturnToMainEvent extends AreaSwitchEvent {
        public ReturnToMainEvent(boolean openDrawer, boolean animate) {
            super(openDrawer, animate);
        }
    }

    // ---- areas ----

    /**
     * The list of areas changed; a non-null area is the newly located area.
     */
    public static class UpdateAreasEvent {
        public DBMenuArea area;
    }

    public static class AreaListChangedEvent extends UpdateAreasEvent {
    }

    public static class AreaAddedEvent extends UpdateAreasEvent {
        public final DBMenuArea addedArea;

        public AreaAddedEvent(DBMenuArea addedArea) {
            this.addedArea = addedArea;
        }
    }

    public static class AreaDeletedEvent {
    }

    /**
     * The main page has rebuilt its pages for a changed area list.
     */
    public static class AreaDataChangedEvent {
    }

    public static class AreaInfoChangedEvent extends AreaDataChangedEvent {
    }

    public static class SelectedAreaEvent {
        public final DBMenuArea area;

        public SelectedAreaEvent(DBMenuArea area) {
            this.area = area;
        }
    }

    public static class CityListResultEvent {
        private final boolean success;

        public CityListResultEvent(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    // ---- location and privacy ----

    public static class LocationEvent {
        private final String tag;

        public LocationEvent(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * The user agreed to the policy in the tourist guide opened for scene.
     */
    public static class PolicyAgreeEvent extends LocationEvent {
        public PolicyAgreeEvent(String scene) {
            super(scene);
        }

        public String getScene() {
            return getTag();
        }
    }

    public static class LocateResultEvent {
        public final AreaResult result;
        public final boolean hasTriedAreaChange;

        public LocateResultEvent(AreaResult result, boolean hasTriedAreaChange) {
            this.result = result;
            this.hasTriedAreaChange = hasTriedAreaChange;
        }
    }

    public static class LocationResultEvent extends LocateResultEvent {
        public LocationResultEvent(AreaResult result, boolean isUserForceRefresh) {
            super(result, isUserForceRefresh);
        }
    }

    public static class LocateSuccessEvent {
    }

    public static class LocationRequestEvent {
        public String coordinateParam;
        public String areaId;
        public int netAreaId;
        public int netAreaType;
        public String locationSource;
    }

    public static class GuideWeatherParam {
        public String coordinateParam;
        public String areaId;
        public int netAreaId;
        public int netAreaType;
        public String locationFlag;
    }

    // ---- weather ----

    public static class WeatherResultEvent {
        public final DBMenuArea area;
        public final AreaWeatherInfo areaWeatherInfo;
        public final DTOWeather dtoWeather;
        public final boolean success;
        public final boolean isUserForceRefresh;
        public long errorCode;

        public WeatherResultEvent(DBMenuArea area, AreaWeatherInfo areaWeatherInfo, DTOWeather dtoWeather,
                                  boolean success, boolean isUserForceRefresh) {
            this.area = area;
            this.areaWeatherInfo = areaWeatherInfo;
            this.dtoWeather = dtoWeather;
            this.success = success;
            this.isUserForceRefresh = isUserForceRefresh;
        }
    }

    public static class WeatherDataEvent extends WeatherResultEvent {
        public WeatherDataEvent(DBMenuArea area, AreaWeatherInfo areaWeatherInfo, DTOWeather dtoWeather,
                                boolean success, boolean isUserForceRefresh) {
            super(area, areaWeatherInfo, dtoWeather, success, isUserForceRefresh);
        }
    }

    public static class WeatherDataReadyEvent {
    }

    public static class WeatherIconEvent {
    }

    public static class ForecastResultEvent {
        public String areaId;
        public List<?> forecastList;
    }

    public static class SlidingWeatherDataChanged {
    }

    /**
     * The drawer's weather cache changed.
     */
    public static class WeatherChangedEvent extends SlidingWeatherDataChanged {
    }

    // ---- fifteen-day page ----

    public static class SelectDateEvent {
        private final String dateKey;

        public SelectDateEvent(String dateKey) {
            this.dateKey = dateKey;
        }

        public String getDateKey() {
            return dateKey;
        }
    }

    public static class ScrollNextPageEvent {
    }

    // ---- voice and IP guide ----

    public static class StopVoiceEvent {
    }

    public static class VoicePlayEvent {
    }

    public static class SmartVoiceEvent {
    }

    public static class FetchIpGuideDataEvent {
    }

    public static class PlayIpGuideVoiceEvent {
    }

    // ---- push and shortcuts ----

    public static class AliasEvent {
        private final int sequence;
        private final int errorCode;
        private String alias;

        public AliasEvent(int sequence, int errorCode) {
            this.sequence = sequence;
            this.errorCode = errorCode;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }
    }

    public static class PushTagEvent {
        private final int action;
        private final int errorCode;
        private final Set<String> tags;

        public PushTagEvent(int action, int errorCode, Set<String> tags) {
            this.action = action;
            this.errorCode = errorCode;
            this.tags = tags;
        }

        public int getAction() {
            return action;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public Set<String> getTags() {
            return tags;
        }
    }

    public static class PinShortcutEvent {
        public final boolean success;

        public PinShortcutEvent(boolean success) {
            this.success = success;
        }
    }

    public static class ShortcutEvent {
        public final boolean success;

        public ShortcutEvent(boolean success) {
            this.success = success;
        }
    }
}
