package com.norvabex.sspsdk.component.interaction;

/**
 * Told when an interaction view's gesture (shake, twist, slide) was completed.
 */
public interface ActionCallback {

    void onTriggered();
}
