/*
 * Stand-in for the 2345 statistics SDK's WlbUtilities (com.statistic2345.util), which no package
 * registry serves: a throwable's stack trace as text.
 */
package com.statistic2345.util;

import android.util.Log;

public class WlbUtilities {

    public static String getStackTraceString(Throwable t) {
        return t == null ? null : Log.getStackTraceString(t);
    }
}
