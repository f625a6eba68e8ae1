package com.zalbevan.protocol;

/**
 * The user's login state, passed to the plug-in.
 */
public interface ILoginBridge {

    String KEY = "ILoginBridge";

    void login(String account, boolean isLogin);

    void logout();
}
