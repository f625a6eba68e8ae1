/*
 * Turns numbered bridge calls into callbacks on an interaction listener, using the same codes and
 * argument keys as ExpressNtInteractionBridge plus 151105 for onDismiss. The event code chooses
 * the method, the passed ValueSet supplies arguments by key, and onCallFinished runs afterwards.
 * call always returns null, and values() returns the empty ValueSet assigned in the constructor.
 */
package com.brareto.kv.kvnepo.nt.bridge;

import core.bridge.api.proto.value.util.ValueSetHelper;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.brareto.kv.kvnepo.TTNtExpressObject;

/**
 * Forwards bridge calls to the wrapped listener by event code.
 */
public class NtInteractionBridge implements Bridge {

    private final TTNtExpressObject.NtInteractionListener listener;
    private ValueSet valueSet;

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // With no listener, nothing is dispatched and the hook does not run.
        if (this.listener == null) {
            return null;
        }
        // A code matching none of 151101 to 151105 does nothing except reach the hook.
        switch (i) {
            case 151101:
                this.listener.onClicked(
                        valueSet.objectValue(0, View.class)
                        , valueSet.intValue(1)
                );
                break;
            case 151102:
                this.listener.onShow(
                        valueSet.objectValue(0, View.class)
                        , valueSet.intValue(1)
                );
                break;
            case 151103:
                this.listener.onRenderFail(
                        valueSet.objectValue(0, View.class)
                        , valueSet.objectValue(1, String.class)
                        , valueSet.intValue(2)
                );
                break;
            case 151104:
                // Keys 1 and 2 are read as floats and passed to onRenderSuccess after the View at
                // key 0.
                this.listener.onRenderSuccess(
                        valueSet.objectValue(0, View.class)
                        , valueSet.floatValue(1)
                        , valueSet.floatValue(2)
                );
                break;
            case 151105:
                this.listener.onDismiss();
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

    public NtInteractionBridge(TTNtExpressObject.NtInteractionListener listener) {
        this.listener = listener;
        this.valueSet = ValueSetHelper.EMPTY;
    }
}
