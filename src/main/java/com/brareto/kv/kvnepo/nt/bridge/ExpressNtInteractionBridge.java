/*
 * Turns numbered bridge calls into callbacks on an express interaction listener. The caller passes
 * an event code and a ValueSet; the code picks the listener method, the ValueSet's positional keys
 * supply its arguments, and then the onCallFinished hook runs. values() always returns the empty
 * ValueSet set in the constructor, and call always returns null.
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
public class ExpressNtInteractionBridge implements Bridge {

    private final TTNtExpressObject.ExpressNtInteractionListener listener;
    private ValueSet valueSet;

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // A null listener makes call return at once, so onCallFinished is skipped too.
        if (this.listener == null) {
            return null;
        }
        // Codes outside 151101 to 151104 match no case and only reach the hook; for example,
        // 151103 reads key 0 as a View, key 1 as a String and key 2 as an int.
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
                this.listener.onRenderSuccess(
                        valueSet.objectValue(0, View.class)
                        , valueSet.floatValue(1)
                        , valueSet.floatValue(2)
                );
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

    public ExpressNtInteractionBridge(TTNtExpressObject.ExpressNtInteractionListener listener) {
        this.listener = listener;
        this.valueSet = ValueSetHelper.EMPTY;
    }
}
