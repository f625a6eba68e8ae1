/*
 * Stand-in for the Tanx device-id SDK's IGetter (com.tanx.onlyid.api), which no package registry
 * serves: receives the OAID, or the reason there is none.
 */
package com.tanx.onlyid.api;

public interface IGetter {
    void oaidSucc(String oaid);

    void oaidError(Exception e);
}
