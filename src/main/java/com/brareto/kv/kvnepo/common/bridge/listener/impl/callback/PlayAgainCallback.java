package com.brareto.kv.kvnepo.common.bridge.listener.impl.callback;

import android.os.Bundle;

import com.brareto.kv.kvnepo.TTRdVideoObject;
import com.bykv.vk.openvk.api.proto.Bridge;

import core.bridge.api.proto.value.util.ValueSetHelper;

/**
 * Sends a play-again controller's answer back over the bridge that asked (call 122101), as call
 * 122102 with the condition in slot 0.
 */
public class PlayAgainCallback implements TTRdVideoObject.RewardAdPlayAgainController.Callback {

    public static final int CALL_CONDITION_RETURN = 122102;

    private final Bridge bridge;

    public PlayAgainCallback(Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onConditionReturn(Bundle condition) {
        if (bridge != null) {
            bridge.call(CALL_CONDITION_RETURN, ValueSetHelper.builder().putObject(0, condition).build(), Void.class);
        }
    }
}
