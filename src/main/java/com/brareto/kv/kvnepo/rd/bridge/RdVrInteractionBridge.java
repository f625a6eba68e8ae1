/*
 * Turns numbered bridge calls into callbacks on a reward video interaction listener. Codes 121101
 * to 121108 each select one listener method, and two of them carry arguments read by position from
 * the ValueSet. After dispatch the onCallFinished hook runs. call always returns null, and
 * values() returns the empty ValueSet from the constructor.
 */
package com.brareto.kv.kvnepo.rd.bridge;

import core.bridge.api.proto.value.util.ValueSetHelper;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.brareto.kv.kvnepo.TTRdVideoObject;

/**
 * Forwards bridge calls to the wrapped listener by event code.
 */
public class RdVrInteractionBridge implements Bridge {

    private final TTRdVideoObject.RdVrInteractionListener listener;
    private ValueSet valueSet;

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // A null listener ends the call early, skipping the hook.
        if (this.listener == null) {
            return null;
        }
        switch (i) {
            case 121101:
                this.listener.onShow();
                break;
            case 121102:
                this.listener.onVideoBarClick();
                break;
            case 121103:
                this.listener.onClose();
                break;
            case 121104:
                this.listener.onVideoComplete();
                break;
            case 121105:
                this.listener.onVideoError();
                break;
            case 121106:
                // Reads five values in key order (a boolean, an int, a String, an int and a
                // String) and passes them to onRdVerify unchanged.
                this.listener.onRdVerify(
                        valueSet.booleanValue(0)
                        , valueSet.intValue(1)
                        , valueSet.objectValue(2, String.class)
                        , valueSet.intValue(3)
                        , valueSet.objectValue(4, String.class));
                break;
            case 121107:
                // Passes the boolean at key 0, the int at key 1 and the Bundle at key 2 to
                // onRewardArrived.
                this.listener.onRewardArrived(
                        valueSet.booleanValue(0)
                        , valueSet.intValue(1)
                        , valueSet.objectValue(2, Bundle.class)
                );
                break;
            case 121108:
                this.listener.onSkippedVideo();
                break;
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

    public RdVrInteractionBridge(TTRdVideoObject.RdVrInteractionListener listener) {
        this.listener = listener;
        this.valueSet = ValueSetHelper.EMPTY;
    }
}
