/*
 * Coordinates location requests as a singleton. It collects listeners, checks the network and
 * walks an ordered provider list, acting as the ResultCallback each provider reports to.
 * executeLocationWithTimeout starts one run at a time. onResult either asks the next provider
 * after a failure or ends the run through finishLocation, which notifies and clears every
 * collected listener. The locating flag, providerIndex and the listener set are shared across
 * these calls. Only the constructor fills the provider list, and it adds a single Gaode provider.
 */
package app.locate;

import location.matcher.LocationMatcherArea;

import app.util.AppContext;
import app.util.NetworkUtils;
import app.util.StringUtils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvinex.core.utils.Trace;
import com.talrelin.locate.LocationHelper;
import com.talrelin.locate.LocationListener;
import com.talrelin.locate.api.LocationExecutor;
import com.talrelin.locate.api.LocationProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocationController extends ResultCallback implements LocationExecutor {

    private static final String TAG = LocationController.class.getSimpleName();

    private List<LocationProvider> providers = new ArrayList<>();
    /**
     * Index of the provider currently being asked; it is reset to -1 before a run so that
     * nextProvider returns the first one.
     */
    private int providerIndex;

    private boolean locating;
    private long locateStartTime;
    /**
     * Listeners waiting on the current run; a request made during a run only joins this set.
     */
    private Set<LocationListener> listeners = new HashSet<>();
    private static volatile LocationController instance;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Timeout passed to each provider in the current run; every new run overwrites it.
     */
    private long timeoutMs = 10 * 1000;

    private LocationController(int locationMode, long onlyDeviceTimeout) {
        Application application = AppContext.getApplication();
        providers.add(new GaodeLocationProvider(application, this, locationMode, onlyDeviceTimeout));
    }

    private boolean isResponseSuccess(LocationResponse response) {
        // Success needs both the success code and a matched area; a success code with no area
        // counts as a failure and moves on to the next provider.
        return response != null && response.getErrorCode() == LocationResponse.CODE_SUCCESS && response.getArea() != null;
    }

    private synchronized void finishLocation(LocationResponse response) {
        Trace.d(TAG, "finishLocation： " + response);
        Trace.d(TAG, StringUtils.format("定位时长： %dms", System.currentTimeMillis() - locateStartTime));

        // Pending main-thread callbacks are dropped before notifying. Listeners are cleared
        // before notifying, so each request is answered once.
        handler.removeCallbacksAndMessages(null);
        locating = false;
        List<LocationListener> notifyList = new ArrayList<>(listeners);
        listeners.clear();
        if (isResponseSuccess(response)) {
            Trace.d(TAG, "定位成功");
            LocationMatcherArea area = response.getArea();
            for (LocationListener listener : notifyList) {
                listener.onLocationSuccess(area, response.getProvider());
            }
            LocationHelper.handleLocationResult(response);
        } else {
            Trace.d(TAG, "定位失败");
            // Without a response, listeners get -1, which lies outside the defined CODE_ values.
            int errCode = response != null ? response.getErrorCode() : -1;
            for (LocationListener listener : notifyList) {
                listener.onLocationFailed(errCode);
            }
        }
    }


    /**
     * Double-checked locking on the volatile field. The arguments only matter on the first call;
     * later calls return the existing instance whatever they pass.
     */
    public static LocationController getInstance(int locationMode, long onlyDeviceTimeout) {
        if (instance == null) {
            synchronized (LocationController.class) {
                if (instance == null) {
                    instance = new LocationController(locationMode, onlyDeviceTimeout);
                }
            }
        }
        return instance;
    }

    @Nullable
    private LocationProvider nextProvider() {
        // Advances past the current provider. With one provider, the first call after the reset
        // returns it and the next call returns null.
        int index = providerIndex + 1;
        if (index >= 0 && index < providers.size()) {
            providerIndex = index;
            return providers.get(index);
        } else {
            return null;
        }
    }

    @Override
    public void onResult(LocationResponse response) {
        LocationProvider nextProvider = nextProvider();
        // On failure with a provider left, the next one is asked with the same timeout; otherwise
        // the run ends. With the single Gaode provider, any result ends the run.
        if (!isResponseSuccess(response) && nextProvider != null) {
            Trace.d(TAG, "重定位 :" + response);
            nextProvider.requestLocation(timeoutMs);
        } else {
            finishLocation(response);
        }
    }

    @Override
    public synchronized void cancelLocation(LocationListener l) {
        Trace.d(TAG, "cancelLocation");
        // Only removes the listener; the running request continues and is still delivered to the
        // remaining listeners.
        if (l != null && listeners.contains(l)) {
            listeners.remove(l);
        }
    }

    @Override
    public synchronized void executeLocation(@NonNull LocationListener listener) {
        Trace.d(TAG, "executeLocation");
        executeLocationWithTimeout(listener, 0);
    }

    @Override
    public void executeLocationWithTimeout(@NonNull LocationListener listener, long timeout) {
        Trace.d(TAG, "executeLocationWithTimeout，timeout:" + timeout + "ms");
        if (listener == null) {
            return;
        }
        // The listener is stored in a set, so adding it twice still notifies it only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // The listener is registered before this check, so it still receives the result of the run
        // already in progress.
        if (locating) {
            Trace.error(TAG, "executeLocationWithTimeout suspend，because is locating");
            return;
        }
        this.timeoutMs = timeout;
        locating = true;
        locateStartTime = System.currentTimeMillis();

        LocationHelper.recordDailyUserCount();
        // Without a network the run ends at once with CODE_NO_NETWORK, and no provider is asked.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getApplication())) {
            LocationResponse response = new LocationResponse();
            response.setErrorCode(LocationResponse.CODE_NO_NETWORK);
            response.setMessage("无网络连接");
            finishLocation(response);
            return;
        }
        // Reset so that nextProvider starts at index 0.
        providerIndex = -1;
        LocationProvider provider = nextProvider();
        if (provider != null) {
            provider.requestLocation(timeoutMs);
        } else {
            LocationResponse response = new LocationResponse();
            response.setErrorCode(LocationResponse.CODE_NO_PROVIDER);
            finishLocation(response);
        }
    }
}
