package com.galdetix.host.library;

/**
 * Receives the host library's statistics events.
 */
public interface OnStatisticListener {

    void onStatistic(String pageName, String type, String position, String event);

    void onStatistic(String event);
}
