/*
 * Fetches a once-a-day voice broadcast guide for the current area and hands it to registered
 * listeners. A single instance, created lazily by getInstance, subscribes to location events on
 * RxBus from its instance initializer. On each event it skips the work if a request is already in
 * flight or the guide was shown today; otherwise it builds request parameters from the current
 * area and calls the guide-weather API on an IO thread. A valid response is tagged with the area
 * id and posted to a main-thread Handler, which caches it in KeyValueStore and notifies each
 * listener. Statistics events record the request, its success and its failure.
 */
package com.zalrevio.homepage.voice;

import app.core.http.ErrorHandlingObserver;
import app.base.RxBus;
import statistics.StatisticsService;
import statistics.EventBuilder;
import app.storage.KeyValueStore;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.request.RequestApiProvider;
import app.prefs.SharedPrefsAccessor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.melvinex.repository.db.model.LocationInfo;
import com.zalrevio.data.remote.RequestApi;
import com.zalrevio.event.EventHub;
import com.zalrevio.homepage.bean.DTOVoiceGuide;
import com.zalrevio.homepage.model.AreaModel;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VoiceGuideManager {
    public static final String GUIDE_TAG_KEY = "voice_guide_tag";
    public static final String NEW_GUIDE_SHOWN_KEY = "voice_new_guide_is_show";
    /**
     * Holds a date string; shouldShowGuide compares it with today's date.
     */
    public static final String GUIDE_SHOWED_KEY = "is_voice_guide_showed";
    private static VoiceGuideManager instance;
    /**
     * Set just before the network call and cleared in both the success and the failure callback;
     * onLocationEvent starts no new request while it is true.
     */
    public static boolean isRequesting = false;
    public static boolean isGuideEnabled = false;
    private List<VoiceGuideDataListener> listeners = new ArrayList<>();

    // Caches the guide data and notifies listeners on the main thread
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only messages with what == 1 that carry a DTOVoiceGuide are handled, which matches
            // what sendGuideMessage posts.
            if (msg.what == 1 && msg.obj instanceof DTOVoiceGuide) {
                DTOVoiceGuide dtoVoiceGuide = (DTOVoiceGuide) msg.obj;
                // The guide is cached before any listener runs, so a listener that reads
                // KeyValueStore already sees the new value.
                KeyValueStore.put(GUIDE_TAG_KEY, dtoVoiceGuide);
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).voiceGuideChanged(dtoVoiceGuide);
                }
            }
        }
    };

    public static void reportVoiceGuideEvent(String action) {
        reportEvent(action);
    }

    private static void requestGuideWeather(EventHub.GuideWeatherParam param) {
        if (param == null) {
            return;
        }
        isRequesting = true;
        reportVoiceGuideEvent("request");
        Trace.info("VoiceGuideManager", " coordinateParam = " + param.coordinateParam + " areaName = " + param.netAreaType + "  areaId = " + param.areaId);

        // Only subscribeOn is applied, so onNext runs off the main thread; that is why the result
        // goes through sendGuideMessage rather than straight to the listeners.
        RequestApiProvider.createApi(RequestApi.class).getGuideWeather(param.netAreaId, param.netAreaType, param.locationFlag, param.coordinateParam)
                .subscribeOn(Schedulers.io()).subscribe(new ErrorHandlingObserver<DTOVoiceGuide>() {
            @Override
            public void onFailure(long errCode, String errMsg) {
                isRequesting = false;
                reportVoiceGuideEvent("requestFail");
            }

            @Override
            public void onNext(DTOVoiceGuide t) {
                isRequesting = false;
                reportVoiceGuideEvent("requestSuccess");
                // An invalid response is dropped after the success event has already been
                // reported, and listeners are not called.
                if (DTOBaseModel.isValidate(t)) {
                    t.setAreaId(param.areaId);
                    getInstance().sendGuideMessage(t);
                }
            }
        });
    }

    private static void reportEvent(String action) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAction(action)
                .setEventModule("userGuidance")
                .setPage("homePage")
                .setPosition("voiceBroadcast");
        StatisticsService.send(eventBuilder);
    }

    /**
     * The first call creates the instance, and creating it registers the location subscription
     * through the instance initializer.
     */
    public static VoiceGuideManager getInstance() {
        if (instance == null) {
            instance = new VoiceGuideManager();
        }
        return instance;
    }

    public void addDataListener(VoiceGuideDataListener voiceGuideDataListener) {
        // Null and duplicate listeners are ignored; listeners are notified in the order they were
        // added.
        if (voiceGuideDataListener != null && !listeners.contains(voiceGuideDataListener)) {
            listeners.add(voiceGuideDataListener);
        }
    }

    public boolean isNewGuideShown() {
        boolean isShow = SharedPrefsAccessor.getInstance().getBoolean(NEW_GUIDE_SHOWN_KEY);
        return isShow;
    }

    public boolean shouldShowGuide() {
        String showedTime = SharedPrefsAccessor.getInstance().getString(GUIDE_SHOWED_KEY);
        // Returns true when no date is stored or the stored date differs from today. For example,
        // a stored value of yesterday's date gives true, and a stored value of today's date gives
        // false.
        if (!StringUtils.isNotEmpty(showedTime) || !showedTime.equals(TimeUtils.getTodayDate())) {
            return true;
        }
        return false;
    }

    private void onLocationEvent(EventHub.LocationEvent locationInfoEvent) throws Exception {
        if (isRequesting || !shouldShowGuide()) {
            return;
        }

        DBMenuArea currentArea = AreaModel.getInstance().getCurrentArea();

        // Without a current area no request is made.
        if (currentArea == null) {
            return;
        }

        String areaId = currentArea.getAreaId();
        int netAreaId = currentArea.getRealNetAreaId();
        int netAreaType = currentArea.getRealNetAreaType();
        String areaName = "";
        String coordinateParam = null;
        boolean isLocation = currentArea.isLocation();
        LocationInfo locationInfo = currentArea.getLocationInfo();
        // The location flag becomes "location" for any located area whose location info is valid.
        // Coordinates are taken only when, in addition, the net area type is 2; otherwise the flag
        // stays empty and the coordinates stay null.
        if (isLocation && DTOBaseModel.isValidate(locationInfo)) {
            areaName = "location";
            if (netAreaType == 2) {
                coordinateParam = locationInfo.getCoordinateParam();
            }
        }

        String coordinates = "";
        EventHub.GuideWeatherParam param = new EventHub.GuideWeatherParam();
        param.coordinateParam = DTOBaseModel.isValidate(locationInfo) ? locationInfo.getCoordinateParam() : coordinates;
        param.coordinateParam = coordinateParam;
        param.areaId = areaId;
        param.netAreaId = netAreaId;
        param.netAreaType = netAreaType;
        param.locationFlag = areaName;
        requestGuideWeather(param);
    }

    {
        // Registers onLocationEvent as the handler for every LocationEvent posted to RxBus, tied
        // to this instance.
        RxBus.getInstance().register(this, EventHub.LocationEvent.class, this::onLocationEvent);
    }

    public void markNewGuideShown() {
        SharedPrefsAccessor.getInstance().saveBoolean(NEW_GUIDE_SHOWN_KEY, true);
    }

    public void removeDataListener(VoiceGuideDataListener voiceGuideDataListener) {
        listeners.remove(voiceGuideDataListener);
    }

    public void sendGuideMessage(DTOVoiceGuide dtoVoiceGuide) {
        Message message = new Message();
        message.obj = dtoVoiceGuide;
        // The what value must match the check in handleMessage, or the message is ignored.
        message.what = 1;
        handler.sendMessage(message);
    }

    public interface VoiceGuideDataListener {
        void voiceGuideChanged(DTOVoiceGuide dtoVoiceGuide);
    }
}
