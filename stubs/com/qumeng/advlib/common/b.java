/*
 * Stand-in for the Qumeng ad SDK's class registry (com.qumeng.advlib.common.b, the name the app
 * calls), which no package registry serves: c() is the registry, a() registers the implementation
 * class loaded for an SDK interface, b() looks it up (null when none was loaded).
 */
package com.qumeng.advlib.common;

import java.util.concurrent.ConcurrentHashMap;

public class b {

    private static final b instance = new b();

    private final ConcurrentHashMap<Class<?>, Class<?>> implementations = new ConcurrentHashMap<>();

    public static b c() {
        return instance;
    }

    public void a(Class<?> api, Class<?> implementation) {
        if (api != null && implementation != null) {
            implementations.put(api, implementation);
        }
    }

    public Class<?> b(Class<?> api) {
        return api == null ? null : implementations.get(api);
    }
}
