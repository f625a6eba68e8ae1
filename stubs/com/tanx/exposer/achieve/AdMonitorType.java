/*
 * Stand-in for the Tanx exposure SDK's AdMonitorType (com.tanx.exposer.achieve), which no package
 * registry serves: the kind of ad monitor link, an exposure or a click.
 */
package com.tanx.exposer.achieve;

public enum AdMonitorType {
    EXPOSE,
    CLICK
}
