/*
 * Stand-in for the Pangle (bykv) ad SDK's proto Caller (com.bykv.vk.openvk.api.proto), which no
 * package registry serves: one side of the SDK's call protocol, a numbered call with a value set.
 */
package com.bykv.vk.openvk.api.proto;

public interface Caller {
    <T> T call(int id, ValueSet values, Class<T> resultType);
}
