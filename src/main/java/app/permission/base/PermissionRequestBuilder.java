/*
 * Abstract action that pairs a PermissionHandler with the permission names and list callback to
 * request. The setters return this, so calls can be chained before the request is run.
 */
package app.permission.base;

import app.permission.callback.ListPermissionCallback;

/**
 * 权限请求器
 */
public abstract class PermissionRequestBuilder<T extends PermissionHandler> extends PermissionAction {

    public T handler;

    public String[] permissions;

    public ListPermissionCallback callback;

    /**
     * The handler must not be null, because its context is read for the superclass before the
     * field is set.
     */
    public PermissionRequestBuilder(T handler) {
        super(handler.getContext());
        this.handler = handler;
    }

    /**
     * 设置请求回调
     */
    public PermissionRequestBuilder setCallback(ListPermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 设置请求权限组
     */
    public PermissionRequestBuilder setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }
}
