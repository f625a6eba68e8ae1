/*
 * Holds the new-user locate branch fetched from the pre-config endpoint and the loading dialog
 * shown while OppoNewUserLocateManager waits for it. requestConfig fetches on the IO scheduler and
 * posts the config's branch, or 0 when the request fails or returns no config. The LiveData is
 * created lazily by its getter, so the requester and the waiting observer share one instance per
 * activity-scoped view model.
 */
package com.zalrevio.homepage.locateGuide;

import app.core.http.ErrorHandlingObserver;
import app.util.AppContext;
import app.util.CommandDispatcher;
import app.request.NonUserApiProvider;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.melvinex.core.utils.Trace;
import com.melvinex.core.widget.LoadingDialogToast;
import com.zalrevio.data.remote.model.DTOPreConfig;

import io.reactivex.schedulers.Schedulers;

public class PreConfigViewModel extends ViewModel {

    private static final String LOG_TAG = "PreConfigViewModel";

    private MutableLiveData<Integer> locateBranchLiveData;
    private LoadingDialogToast loadingDialog;

    public static PreConfigViewModel getInstance(Activity activity) {
        if (AppContext.isActivityAlive(activity)) {
            return ViewModelProviders.of((FragmentActivity) activity).get(PreConfigViewModel.class);
        }
        return null;
    }

    /**
     * Clears the reference after dismissing, so repeated calls do nothing and showLoadingDialog
     * can replace the dialog.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    public MutableLiveData<Integer> getLocateBranchLiveData() {
        if (locateBranchLiveData == null) {
            locateBranchLiveData = new MutableLiveData<>();
        }
        return locateBranchLiveData;
    }

    public void requestConfig() {
        // Returns without a request, leaving the branch unset.
        if (!OppoNewUserLocateManager.isChannelSupported()) {
            Trace.info(LOG_TAG, "requestConfig suspend,isn't support");
            return;
        }
        // No observeOn is applied, so the handlers run on the subscription's background thread;
        // postValue hands each value to the main thread.
        NonUserApiProvider.getNonUserApi().preConfig()
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorHandlingObserver<DTOPreConfig>() {
                    @Override
                    public void onFailure(long code, String message) {
                        Trace.error(LOG_TAG, "requestConfig onError，code:" + code + "，message:" + message);

                        getLocateBranchLiveData().postValue(0);
                    }

                    @Override
                    public void onNext(DTOPreConfig config) {
                        Trace.info(LOG_TAG, "requestConfig success");

                        if (config != null) {
                            Trace.info(LOG_TAG, "requestConfig，config:" + config);

                            getLocateBranchLiveData().postValue(config.getNewUserLocateBranch());
                        } else {
                            getLocateBranchLiveData().postValue(0);
                        }
                    }
                });
    }

    public void showLoadingDialog(FragmentActivity globalContext, String toastText) {
        // Dismisses any current dialog first so only one is held and shown at a time.
        dismissLoadingDialog();
        loadingDialog = CommandDispatcher.createLoadingDialog(toastText);
        loadingDialog.show(globalContext.getSupportFragmentManager(), "loadingDialog");
    }

}
