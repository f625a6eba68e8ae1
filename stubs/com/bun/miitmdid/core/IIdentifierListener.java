/*
 * Stand-in for the MSA OAID SDK's IIdentifierListener (com.bun.miitmdid.core), which no package
 * registry serves: told whether the device supports OAID, with its supplier.
 */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
