/*
 * Starts activities for result from a weakly held activity and routes each result to the callback
 * stored under its request code. startForResult stores the callback before starting, and
 * dispatchResult removes it and calls it once.
 */
package app.startactivityresult;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.zalrevio.util.xstartactivityforresult.OnResultCallback;

import java.lang.ref.WeakReference;

public class ActivityResultDispatcher {

    /**
     * Weak so the dispatcher does not keep a finished activity in memory.
     */
    private WeakReference<Activity> activityRef;

    private SparseArray<OnResultCallback> callbacks;

    public ActivityResultDispatcher(Activity activity) {
        callbacks = new SparseArray<>();
        activityRef = new WeakReference<>(activity);
    }

    private void putCallback(int requestCode, OnResultCallback callback) {
        // A second start with the same request code replaces the earlier callback.
        callbacks.put(requestCode, callback);
    }

    private OnResultCallback takeCallback(int requestCode) {
        OnResultCallback callback = callbacks.get(requestCode);
        callbacks.remove(requestCode);
        return callback;
    }

    private Activity getActivity() {
        return activityRef.get();
    }

    public void dispatchResult(int requestCode, int resultCode, Intent data) {
        if (getActivity() == null) {
            // When the activity is gone, the result is dropped and its callback stays stored.
            return;
        }
        OnResultCallback callback = takeCallback(requestCode);
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void startForResult(int requestCode, Intent intent, OnResultCallback callback) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        putCallback(requestCode, callback);
        activity.startActivityForResult(intent, requestCode);
    }
}
