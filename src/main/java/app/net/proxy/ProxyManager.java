/*
 * Holds process-wide proxy state in plain static fields: an enabled flag that is true by default,
 * and a NetProxy that stays null until setProxy is called.
 */
package app.net.proxy;

import com.amap.apis.utils.core.api.NetProxy;
import com.loc.p;

/**
 * 网络代理管理类，外部通过该类对网络代理进行管理
 */
public class ProxyManager {

  private static boolean proxyEnabled = true;

  private static NetProxy proxy;

  public static boolean isProxyEnabled() {
    return proxyEnabled;
  }

  public static NetProxy getProxy() {
    return proxy;
  }

  public static void setProxyEnabled(boolean enabled) {
    proxyEnabled = enabled;
  }

  //设置debug模式
  public static void setDebugMode(boolean on) {
    p.a(on);
  }

  public static void setProxy(NetProxy proxy) {
    ProxyManager.proxy = proxy;
  }
}
