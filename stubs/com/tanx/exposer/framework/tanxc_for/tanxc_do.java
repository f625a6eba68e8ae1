/*
 * Stand-in for the Tanx exposure SDK's tracker (com.tanx.exposer.framework.tanxc_for.tanxc_do, the
 * SDK's obfuscated name that the app uses), which no package registry serves: tracks one event.
 */
package com.tanx.exposer.framework.tanxc_for;

import java.util.Map;

public interface tanxc_do {
    void track(String name, int position, Object object1, Object object2, Object object3, Map<String, Object> data);
}
