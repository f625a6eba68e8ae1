package com.norvabex.sspsdk.component.interaction;

public interface ActionCallback {
}
