/*
 * Holds a retained fragment that launches activities for results and routes each result by request
 * code to a registered callback, a one-shot RxJava subject, or both. Both maps are keyed by
 * request code, so registering the same code twice replaces the earlier entry. Each entry is
 * removed just before its result is delivered, so it fires at most once.
 */
package com.zalrevio.util.xstartactivityforresult;

import app.startactivityresult.ActivityResult;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public class OnResultFragment extends Fragment {

    private SparseArray<OnResultCallback>callbacks = new SparseArray<>();
    private SparseArray<PublishSubject<ActivityResult>> subjects = new SparseArray<>();

    public void startActivityWithCallback(Intent intent,int requestCode,OnResultCallback callback){
        callbacks.put(requestCode,callback);
        startActivityForResult(intent,requestCode);
    }

    public Observable<ActivityResult> startActivityForObservable(final Intent intent, final int requestCode){
        PublishSubject<ActivityResult> subject = PublishSubject.create();
        subjects.put(requestCode,subject);
        // The launch waits for subscription, so nothing starts until someone subscribes, and the
        // subscriber is attached before a result can arrive; each new subscription launches again.
        return subject.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                startActivityForResult(intent,requestCode);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        PublishSubject<ActivityResult> subject = subjects.get(requestCode);
        if (subject != null) {
            subjects.remove(requestCode);
            // For the same code the subject is notified before the callback, and onComplete ends
            // the stream after its single value.
            subject.onNext(new ActivityResult(requestCode, resultCode, data));
            subject.onComplete();
        }

        OnResultCallback callback = callbacks.get(requestCode);
        if (callback != null) {
            callbacks.remove(requestCode);
            callback.onActivityResult(requestCode,resultCode,data);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so both maps, across configuration changes of the host
        // activity.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
