/*
 * Looks up area information for a chosen geographic point and publishes it through lazily created
 * LiveData in a ViewModel scoped to an activity. requestAreaInfo runs the geo request on the io
 * scheduler and delivers results on the main thread. On success it fills in the caller's AOI id,
 * name and coordinates before posting; on failure it posts null. Subscriptions are gathered in a
 * CompositeDisposable that onCleared clears.
 */
package com.zalrevio.homepage.city;

import app.core.http.ErrorHandlingObserver;
import app.util.AppContext;
import app.request.RequestApiProvider;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.zalrevio.data.remote.RequestApi;
import com.talrelin.locate.model.DTOAreaInfoByName;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SelectCityViewModel extends ViewModel {

    private MutableLiveData<DTOAreaInfoByName> areaInfoLiveData;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Reads the field directly without creating it, so it returns null until getAreaInfo has run
     * once.
     */
    public static MutableLiveData liveDataOf(SelectCityViewModel model) {
        return model.areaInfoLiveData;
    }

    /**
     * Returns null when the activity isn't alive. Otherwise the activity must be a
     * FragmentActivity, and repeated calls for that activity return the same instance.
     */
    public static SelectCityViewModel obtainViewModel(Activity activity) {
        if (AppContext.isActivityAlive(activity)) {
            return ViewModelProviders.of((FragmentActivity) activity).get(SelectCityViewModel.class);
        }
        return null;
    }

    public void requestAreaInfo(double longitude, double latitude, String aoiId, String aoiName) {
        // Creates the LiveData before the callbacks call liveDataOf, which would otherwise return
        // null.
        getAreaInfo();
        RequestApiProvider.createApi(RequestApi.class).getAreaInfoByGeo(longitude, latitude, false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                // Collects the subscription so that clearing the composite in onCleared disposes
                // it.
                disposables.add(disposable);
            }
        }).subscribe(new ErrorHandlingObserver<DTOAreaInfoByName>() {
            @Override
            public void onFailure(long code, String message) {
                // Failure posts null, so observers must handle a null area.
                SelectCityViewModel.liveDataOf(SelectCityViewModel.this).setValue(null);
            }

            @Override
            public void onNext(DTOAreaInfoByName areaInfo) {
                areaInfo.setAoiId(aoiId);
                areaInfo.setAoiName(aoiName);
                areaInfo.setLongitude(longitude);
                areaInfo.setLatitude(latitude);
                // When the response has no full name, the area name is used in its place.
                if (TextUtils.isEmpty(areaInfo.getFullName())) {
                    areaInfo.setFullName(areaInfo.getAreaName());
                }
                SelectCityViewModel.liveDataOf(SelectCityViewModel.this).setValue(areaInfo);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }

    public LiveData<DTOAreaInfoByName> getAreaInfo() {
        if (this.areaInfoLiveData == null) {
            this.areaInfoLiveData = new MutableLiveData<>();
        }
        return this.areaInfoLiveData;
    }
}
