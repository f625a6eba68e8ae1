/*
 * Stand-in for the MSA OAID SDK's JLibrary (com.bun.miitmdid.core), which no package registry
 * serves. The real one loads the SDK's native part; this stand-in has none to load and only
 * notes that the entry ran.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    static volatile boolean entered;

    public static void InitEntry(Context context) {
        entered = context != null;
    }
}
