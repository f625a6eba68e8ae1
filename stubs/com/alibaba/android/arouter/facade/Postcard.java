/*
 * Stand-in for ARouter's Postcard (com.alibaba:arouter-api 1.5.2, see launcher/ARouter): one
 * navigation request (path, group, the deep link's uri, the extras and flags of the activity to
 * start) and, once its route is found, the route's destination and type and the provider it gives.
 */
package com.alibaba.android.arouter.facade;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

public final class Postcard extends RouteMeta {

    private final Uri uri;
    private final Bundle mBundle = new Bundle();
    private int flags;
    private IProvider provider;

    public Postcard(String path, String group, Uri uri) {
        setPath(path);
        setGroup(group);
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return mBundle;
    }

    public int getFlags() {
        return flags;
    }

    public IProvider getProvider() {
        return provider;
    }

    public void setProvider(IProvider provider) {
        this.provider = provider;
    }

    public Postcard withSerializable(String key, Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    public Postcard addFlags(int flag) {
        flags |= flag;
        return this;
    }

    /**
     * Starts the route's activity, or returns its provider; null when no route matches the path.
     */
    public Object navigation() {
        return ARouter.getInstance().navigation(this);
    }
}
