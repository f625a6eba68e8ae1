/*
 * Provides a process-wide event bus built on one PublishSubject. post pushes any object to the
 * current subscribers, and events posted before a subscription exists are not replayed to it.
 * register filters events by class, subscribes on the io scheduler and delivers on the Android
 * main thread. It also files the subscription under a caller-supplied lifecycle key. The static
 * unregister call disposes every subscription under that key, so callers must pair each key's
 * register calls with one unregister.
 */
package app.base;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class RxBus {
    private final PublishSubject<Object> subject = PublishSubject.create();
    /**
     * RxBus单例
     */
    private static RxBus instance = null;
    /**
     * Lifecycle与观察对象映射
     */
    private static ConcurrentHashMap<Object, List<CompositeDisposable>> lifecycleDisposables = new ConcurrentHashMap<>();

    private RxBus() {

    }

    public static synchronized RxBus getInstance() {
        if (null == instance) {
            instance = new RxBus();
        }
        return instance;
    }

    /**
     * 返回事件的被观察者
     * @return io.reactivex.Observable
     */
    public Observable<Object> toObservable() {
        return subject;
    }

    /**
     * 通知消息
     */
    public void post(Object message) {
        // Locking on the subject serializes onNext calls made from several threads, since a
        // Subject expects its calls one at a time.
        synchronized (subject) {
            subject.onNext(message);
        }
    }

    public <T> void register(@NonNull Object lifecycle, final Class<T> eventType, @NonNull Consumer<T> onNext) {
        // ofType is an instanceof filter, so events of subclasses of eventType are delivered too.
        Disposable disposable = toObservable().ofType(eventType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
        CompositeDisposable compositeDisposable = new CompositeDisposable(disposable);
        List<CompositeDisposable> disposables = lifecycleDisposables.get(lifecycle);
        if (null == disposables) {
            disposables = new ArrayList<>();
        }
        // Each call adds a new entry, so registering the same consumer twice under one key
        // delivers every event twice until that key is unregistered.
        disposables.add(compositeDisposable);
        lifecycleDisposables.put(lifecycle, disposables);
    }

    /**
     * 根据生命周期对象解除注册绑定
     */
    public static void unregister(@NonNull Object lifecycle) {
        // Removing the entry first means a later register with the same key starts a fresh list;
        // an unknown key does nothing.
        List<CompositeDisposable> disposables = lifecycleDisposables.remove(lifecycle);
        if (null != disposables && disposables.size() > 0) {
            for (CompositeDisposable compositeDisposable : disposables) {
                if (null != compositeDisposable) {
                    //解除订阅
                    compositeDisposable.dispose();
                }
            }
        }
    }
}
