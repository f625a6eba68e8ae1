package com.norvabex.sspsdk.component.interaction;

/**
 * An interaction view that listens for its gesture only while its ad is visible.
 */
public interface VisibilityAware {

    void onVisible();

    void onInvisible();
}
