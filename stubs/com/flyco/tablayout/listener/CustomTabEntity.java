/*
 * Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout.listener), which no package
 * registry serves: what one tab of a CommonTabLayout shows.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();

    String getTabKey();

    /** URL of a Lottie animation played when the tab is selected, or empty */
    String getTabSelectedLottie();
}
