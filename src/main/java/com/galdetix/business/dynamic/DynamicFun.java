package com.galdetix.business.dynamic;

import android.content.Context;

import app.util.AppContext;

/**
 * Entry of the dynamic template module: the context its caches work in (the app's).
 */
public class DynamicFun {

    public static Context getContext() {
        return AppContext.getContext();
    }
}
