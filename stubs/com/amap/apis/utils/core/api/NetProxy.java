/*
 * Stand-in for the AMap SDK's NetProxy (com.amap.apis.utils.core.api), which no package registry
 * serves. The app only holds a reference of this type (ProxyManager), so it has no members.
 */
package com.amap.apis.utils.core.api;

public class NetProxy {
}
