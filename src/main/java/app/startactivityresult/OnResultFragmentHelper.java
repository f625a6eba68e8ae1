/*
 * Starts activities for result through an OnResultFragment that is added to the activity without a
 * container view, under a fixed tag. Each call looks the fragment up by tag and adds one only if
 * none exists, so later calls reuse it. Its own start methods then take the callback or return the
 * Observable.
 */
package app.startactivityresult;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import com.zalrevio.util.xstartactivityforresult.OnResultCallback;
import com.zalrevio.util.xstartactivityforresult.OnResultFragment;

import io.reactivex.Observable;

public class OnResultFragmentHelper {

    private static final String FRAGMENT_TAG = "OnResultFragment";

    private static OnResultFragment findResultFragment(Activity activity) {
        return (OnResultFragment) activity.getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    private static OnResultFragment getOrAddResultFragment(Activity activity) {
        OnResultFragment fragment = findResultFragment(activity);
        if (fragment == null) {
            fragment = new OnResultFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            // commitAllowingStateLoss lets the add go through even after state was saved.
            // executePendingTransactions attaches the fragment at once, so it can start an
            // activity right away and a quick second call finds it by tag instead of adding
            // another.
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }


    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, OnResultCallback callback) {
        OnResultFragment fragment = getOrAddResultFragment(activity);
        fragment.startActivityWithCallback(intent, requestCode, callback);
    }

    public static Observable<ActivityResult> startActivityForResultRx(Activity activity, Intent intent, int requestCode) {
        OnResultFragment fragment = getOrAddResultFragment(activity);
        return fragment.startActivityForObservable(intent, requestCode);
    }
}
