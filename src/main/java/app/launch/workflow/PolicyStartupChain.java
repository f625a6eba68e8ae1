package app.launch.workflow;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.util.ListUtils;

import com.zalrevio.homepage.main.workflow.BaseInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Policy startup chain - Coordinates post-policy deferred/idle related interceptors
 *
 * <p><b>Functionality:</b></p>
 * <ul>
 *   <li>Coordinates idle task interceptor</li>
 *   <li>Coordinates delayed task interceptor</li>
 *   <li>Manages execution order</li>
 * </ul>
 *
 * <p><b>Execution flow:</b></p>
 * <ol>
 *   <li>Add IdleTaskInterceptor - Non-urgent operations (idle)</li>
 *   <li>Add DelayedTaskInterceptor - Delayed non-urgent operations</li>
 * </ol>
 */
public class PolicyStartupChain implements BaseInterceptor.ProceedListener{
    private List<BaseInterceptor> interceptors = new ArrayList<>();
    @SuppressLint("CheckResult")
    public PolicyStartupChain(Activity activity){
        // Order matters. IdleTaskInterceptor calls tryProceed() before it registers its idle
        // handler, so DelayedTaskInterceptor starts right away and does not wait for idle.
        addInterceptor(new IdleTaskInterceptor(activity,this));
        addInterceptor(new DelayedTaskInterceptor(activity,this));
    }

    /**
     * Adds interceptor to the chain.
     *
     * @param interceptor Interceptor to add
     */
    private void addInterceptor(BaseInterceptor interceptor){
        interceptors.add(interceptor);
    }

    /**
     * Proceeds chain execution to the next interceptor.
     * <p>Executed tasks:</p>
     * <ul>
     *   <li>Idle task interceptor</li>
     *   <li>Delayed task interceptor</li>
     * </ul>
     * @return always false
     */
    @Override
    public boolean proceed() {
        BaseInterceptor interceptor = ListUtils.firstOrNull(interceptors);
        // No callback exists, so an empty list just ends the chain silently.
        if (interceptor != null) {
            // Removed before intercept() so that a proceed() made during intercept() moves on to
            // the next entry.
            interceptors.remove(interceptor);
            interceptor.intercept();
        }
        return false;
    }

    @Override
    public void terminate() {
        // Drops the interceptors not yet run and notifies no one.
        interceptors.clear();
    }
}
