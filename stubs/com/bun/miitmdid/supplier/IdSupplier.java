/*
 * Stand-in for the MSA OAID SDK's IdSupplier (com.bun.miitmdid.supplier), which no package
 * registry serves: what a device that supports OAID hands back.
 */
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    void shutDown();
}
