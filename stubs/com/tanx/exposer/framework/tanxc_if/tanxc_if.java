/*
 * Stand-in for the Tanx exposure SDK's task listener (com.tanx.exposer.framework.tanxc_if.tanxc_if,
 * the SDK's obfuscated name that the app uses), which no package registry serves. The app only
 * passes it on, so it has no members here.
 */
package com.tanx.exposer.framework.tanxc_if;

public interface tanxc_if {
}
