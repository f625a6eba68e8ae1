/*
 * Stand-in for the Pangle (bykv) ad SDK's proto Bridge (com.bykv.vk.openvk.api.proto), which no
 * package registry serves: a Caller that also exposes its own values.
 */
package com.bykv.vk.openvk.api.proto;

public interface Bridge extends Caller {
    ValueSet values();
}
