/*
 * Turns numbered bridge calls into callbacks on an express video listener. Each code from 152101
 * to 152108 selects one listener method, which reads any arguments from positional keys of the
 * passed ValueSet, and then onCallFinished runs. call always returns null, and values() returns
 * the empty ValueSet set at construction.
 */
package com.brareto.kv.kvnepo.nt.bridge;

import core.bridge.api.proto.value.util.ValueSetHelper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.brareto.kv.kvnepo.TTNtExpressObject;

/**
 * Forwards bridge calls to the wrapped video listener by event code.
 */
public class ExpressVideoBridge implements Bridge {

    private final TTNtExpressObject.ExpressVideoListener listener;
    private ValueSet valueSet;

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // Without a listener the call returns before the hook.
        if (this.listener == null) {
            return null;
        }
        // Unknown codes fall through the switch and only trigger the hook.
        switch (i) {
            case 152101:
                this.listener.onVideoLoad();
                break;
            case 152102:
                this.listener.onVideoError(valueSet.intValue(0),
                        valueSet.intValue(1)
                );
                break;
            case 152103:
                this.listener.onVideoStartPlay();
                break;
            case 152104:
                this.listener.onVideoPaused();
                break;
            case 152105:
                this.listener.onVideoContinuePlay();
                break;
            case 152106:
                // Progress arrives as two longs at keys 0 and 1, passed in that order; code 152102
                // likewise hands onVideoError the ints at keys 0 and 1.
                this.listener.onProgressUpdate(valueSet.longValue(0),
                        valueSet.longValue(1)
                );
                break;
            case 152107:
                this.listener.onVideoComplete();
                break;
            case 152108:
                this.listener.onClickRetry();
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

    public ExpressVideoBridge(TTNtExpressObject.ExpressVideoListener listener) {
        this.listener = listener;
        this.valueSet = ValueSetHelper.EMPTY;
    }
}
