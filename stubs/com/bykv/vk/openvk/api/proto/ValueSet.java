/*
 * Stand-in for the Pangle (bykv) ad SDK's proto ValueSet (com.bykv.vk.openvk.api.proto), which no
 * package registry serves: numbered values carried by a call.
 */
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    int intValue(int key);

    long longValue(int key);

    float floatValue(int key);

    boolean booleanValue(int key);

    <T> T objectValue(int key, Class<T> type);
}
