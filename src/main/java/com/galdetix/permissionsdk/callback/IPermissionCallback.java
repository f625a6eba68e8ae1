/*
 * Reports granted and denied permission items after a request, with a success flag.
 */
package com.galdetix.permissionsdk.callback;

import privacy.model.ItemConfig;

public interface IPermissionCallback {
    void onRequestPermissionResult(ItemConfig[] granted, ItemConfig[] denied, boolean success);
}
