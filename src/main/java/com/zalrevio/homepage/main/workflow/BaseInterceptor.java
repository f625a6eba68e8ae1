/*
 * Abstract step in a workflow chain: each subclass implements intercept() for its own check and
 * then reports back through the ProceedListener, calling proceed to let the flow continue or
 * terminate to stop it.
 */
package com.zalrevio.homepage.main.workflow;

import android.app.Activity;

import androidx.annotation.NonNull;

public abstract class BaseInterceptor {

    private final Activity activity;
    private final ProceedListener listener;

    public BaseInterceptor(Activity activity, ProceedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public abstract void intercept();

    /**
     * With no listener, proceeding does nothing.
     */
    public void tryProceed() {
        if (hasListener()) {
            getListener().proceed();
        }
    }

    @NonNull
    public Activity getActivity() {
        return activity;
    }

    public ProceedListener getListener() {
        return listener;
    }

    public boolean hasListener() {
        return listener != null;
    }

    public interface ProceedListener {
        /**
         * 放行
         */
        boolean proceed();
        void terminate();
    }
}
