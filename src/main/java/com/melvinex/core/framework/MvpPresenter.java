package com.melvinex.core.framework;

/**
 * The presenter of an MvpView.
 */
public interface MvpPresenter<V extends MvpView> {

    void onAttach(V mvpView);

    void onDetach();

    boolean isViewAttached();
}
