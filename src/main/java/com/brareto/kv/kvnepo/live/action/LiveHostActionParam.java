/*
 * Adapts host log events to a Bridge: logEvent packs its four arguments into a ValueSet under keys
 * 0 to 3, in parameter order, and sends them as call code 1 to the bridge given at construction.
 */
package com.brareto.kv.kvnepo.live.action;

import core.bridge.api.proto.value.util.ValueSetHelper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bytedance.android.live.base.api.ILiveHostActionParam;

import java.util.Map;

public class LiveHostActionParam implements ILiveHostActionParam {

    private Bridge bridge;

    @Override // com.bytedance.android.live.base.api.ILiveHostActionParam
    public void logEvent(boolean flag, String first, String second, Map<String, String> map) {
        // With a null bridge the event is dropped without any error.
        Caller caller = this.bridge;
        if (caller != null) {
            caller.call(1, ValueSetHelper.builder().putBoolean(0, flag).putString(1, first).putString(2, second).putMap(3, map).build(), null);
        }
    }

    public LiveHostActionParam(Bridge bridge) {
        this.bridge = bridge;
    }
}
