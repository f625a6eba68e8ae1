/*
 * Stand-in for the Mob SDK's NetCommunicator (com.mob.tools.network), which no package registry
 * serves: posts a parameter map as JSON to a URL and returns the JSON answer as a map. The RSA
 * key the real one seals requests with is kept but not applied: the stand-in talks plain JSON.
 */
package com.mob.tools.network;

import com.mob.tools.utils.HashonHelper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class NetCommunicator {

    private static final int TIMEOUT_MS = 10000;

    public NetCommunicator(int keySize, String modulus, String exponent) {
    }

    public Object requestSynchronized(HashMap<String, Object> params, String url, boolean gzip) throws Throwable {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(HashonHelper.fromHashMap(params).getBytes("UTF-8"));
            }
            if (conn.getResponseCode() >= 400) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode() + " from " + url);
            }
            String body = NetworkHelper.readBody(conn);
            return body.isEmpty() ? new HashMap<String, Object>() : HashonHelper.fromJson(body);
        } finally {
            conn.disconnect();
        }
    }
}
