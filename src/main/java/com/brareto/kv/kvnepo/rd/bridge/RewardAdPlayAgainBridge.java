/*
 * Relays a play-again condition request to a controller. On code 122101, the int at key 0 and a
 * PlayAgainCallback built around the Bridge at key 1 go to getPlayAgainCondition, so any reply can
 * travel through that callback while call itself returns null.
 */
package com.brareto.kv.kvnepo.rd.bridge;

import core.bridge.api.proto.value.util.ValueSetHelper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.brareto.kv.kvnepo.TTRdVideoObject;
import com.brareto.kv.kvnepo.common.bridge.listener.impl.callback.PlayAgainCallback;

/**
 * Forwards play-again condition requests to the wrapped controller.
 */
public class RewardAdPlayAgainBridge implements Bridge {

    private final TTRdVideoObject.RewardAdPlayAgainController controller;
    private ValueSet valueSet;

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // Without a controller the call returns before the hook; codes other than 122101 only run
        // the hook.
        if (this.controller == null) {
            return null;
        }
        if (i == 122101) {
            this.controller.getPlayAgainCondition(
                    valueSet.intValue(0)
                    , new PlayAgainCallback(valueSet.objectValue(1, Bridge.class))
            );
        }
        onCallFinished(i, valueSet, cls);
        return null;
    }

    @Override
    public ValueSet values() {
        return this.valueSet;
    }

    // Hook run after every dispatched call; does nothing by default.
    public void onCallFinished(int i, ValueSet valueSet, Class cls) {
    }

    public RewardAdPlayAgainBridge(TTRdVideoObject.RewardAdPlayAgainController controller) {
        this.controller = controller;
        this.valueSet = ValueSetHelper.EMPTY;
    }
}
