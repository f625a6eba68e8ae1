/*
 * Holds the attached view between onAttach and onDetach, so getView returns null and
 * isViewAttached returns false outside that window; getContext returns the Application from
 * BaseApplication, not the view's context.
 */
package app.base;

import android.content.Context;

import com.melvinex.core.framework.MvpPresenter;
import com.melvinex.core.framework.MvpView;

public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {
    private V view;

    public final Context getContext() {
        return BaseApplication.getApplication();
    }

    public V getView() {
        return view;
    }

    @Override
    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void onAttach(V mvpView) {
        this.view = mvpView;
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
