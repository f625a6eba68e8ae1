/*
 * Keeps the host's login state and mirrors each login or logout to the plugin side. login2 updates
 * a lazily created LoginState, then, when a PluginClient has been set, fetches its ILoginBridge
 * and forwards the same values; logout2 does the same for logout. A login made before
 * setPluginClient is stored locally but never forwarded afterwards, so the client should be set
 * first.
 */
package ads.sdk.bridge;

import com.zalbevan.protocol.ILoginBridge;
import com.galdetix.host.library.PluginClient;

/**
 * 登录相关实体类
 * 1. 设置插件客户端
 * 2. 登录、退出登录的时候同步登录相关信息给插件
 * 3. 可获取登录相关状态 LoginState 及插件客户端 PluginClient
 *
 */
public class LoginManager {

    private static PluginClient pluginClient;
    /**
     * Null until the first login2, so getLoginState can return null.
     */
    private static LoginState loginState;

    public static LoginState getLoginState() {
        return loginState;
    }

    public static void setPluginClient(PluginClient pluginClient) {
        LoginManager.pluginClient = pluginClient;
    }

    public static void login2(String account, boolean isLogin) {
        if (loginState == null) {
            loginState = new LoginState();
        }
        loginState.login(account, isLogin);

        notifyLogin(account, isLogin);
    }

    public static PluginClient getPluginClient() {
        return pluginClient;
    }

    /**
     * Returns false when no plugin client has been set.
     */
    public static boolean isFirstInstall() {
        if (pluginClient != null) {
            return pluginClient.isFirstInstall();
        }
        return false;
    }

    private static void notifyLogin(String account, boolean isLogin) {
        PluginClient pluginClient = getPluginClient();
        if (pluginClient != null) {
            ILoginBridge loginBridge = pluginClient.obtainPluginBridge(ILoginBridge.KEY, ILoginBridge.class);
            if (loginBridge != null) {
                loginBridge.login(account, isLogin);
            }
        }
    }

    public static void logout2() {
        // With no earlier login2 there is no local state to reset, but the plugin is still told to
        // log out.
        if (loginState != null) {
            loginState.logout();
        }

        PluginClient pluginClient = getPluginClient();
        if (pluginClient != null) {
            ILoginBridge loginBridge = pluginClient.obtainPluginBridge(ILoginBridge.KEY, ILoginBridge.class);
            if (loginBridge != null) {
                loginBridge.logout();
            }
        }
    }

    public static class LoginState implements ILoginBridge {

        /**
         * An empty string rather than null, and logout restores it.
         */
        private String account = "";
        private boolean isLogin = false;

        public String getAccount() {
            return account;
        }

        public boolean isLoggedIn() {
            return isLogin;
        }

        @Override
        public void login(String account, boolean isLogin) {
            this.account = account;
            this.isLogin = isLogin;
        }

        @Override
        public void logout() {
            this.account = "";
            this.isLogin = false;
        }
    }
}
