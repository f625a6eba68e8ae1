package com.melvinex.core.framework;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A screen with a presenter: the presenter is created by initialisePresenter and attached to the
 * page (when the page is its MvpView) before the page is built, and detached when the page is
 * destroyed.
 */
public abstract class BaseMvpActivity<P extends MvpPresenter> extends BaseActivity {
    protected P mPresenter;

    public abstract P initialisePresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = initialisePresenter();
        if (mPresenter != null && this instanceof MvpView) {
            mPresenter.onAttach((MvpView) this);
        }
        super.onCreate(savedInstanceState);
    }

    public boolean isPresenterNonNull() {
        return mPresenter != null;
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        super.onDestroy();
    }
}
