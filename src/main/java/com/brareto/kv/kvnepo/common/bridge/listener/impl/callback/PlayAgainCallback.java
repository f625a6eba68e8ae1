package com.brareto.kv.kvnepo.common.bridge.listener.impl.callback;

public interface PlayAgainCallback {
}
