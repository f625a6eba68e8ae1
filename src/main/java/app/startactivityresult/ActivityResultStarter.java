/*
 * Static entry points for starting an activity for a result, either with a callback or with an
 * Observable of ActivityResult; each one ends in OnResultFragmentHelper.
 */
package app.startactivityresult;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.zalrevio.util.xstartactivityforresult.OnResultCallback;

import io.reactivex.Observable;

public class ActivityResultStarter {

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, OnResultCallback callback) {
        OnResultFragmentHelper.startActivityForResult(activity, intent, requestCode, callback);
    }

    public static Observable<ActivityResult> startActivityForResultRx(Activity activity, Intent intent, int requestCode) {
        return OnResultFragmentHelper.startActivityForResultRx(activity, intent, requestCode);
    }

    public static void startFragmentForResult(Fragment fragment, Intent intent, int requestCode, OnResultCallback callback) {
        // The fragment must be attached, so that getActivity returns the host activity that the
        // result fragment is added to.
        Activity activity = fragment.getActivity();
        startActivityForResult(activity, intent, requestCode, callback);
    }

    public static Observable<ActivityResult> startFragmentForResultRx(Fragment fragment, Intent intent, int requestCode) {
        // The Rx variant uses the same host lookup; the Observable comes from that activity's
        // result fragment.
        Activity activity = fragment.getActivity();
        return startActivityForResultRx(activity, intent, requestCode);
    }
}
