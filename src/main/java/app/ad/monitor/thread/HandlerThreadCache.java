/*
 * Holds one static HashMap from string keys to HandlerThread instances for shared use.
 */
package app.ad.monitor.thread;

import android.os.HandlerThread;

import java.util.HashMap;

public final class HandlerThreadCache {

	public static final HashMap<String, HandlerThread> threads = new HashMap<>();

}
