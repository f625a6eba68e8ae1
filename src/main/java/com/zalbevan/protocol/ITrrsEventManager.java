package com.zalbevan.protocol;

import java.util.HashMap;

/**
 * Common events posted to the plug-in's event reporting.
 */
public interface ITrrsEventManager {

    String KEY = "ITrrsEventManager";

    void postCommonTrrsEvent(HashMap<String, Object> params);
}
