package com.norvabex.sspsdk;

import android.view.View;

/**
 * Loaded roll (pre-roll) ads, played one after the other in one view.
 */
public interface IQyRoll {

    View getRollView();

    int getAdCount();

    int getTotalDuration();

    void setRollInteractionListener(IRollAdInteractionListener listener);

    void destroy();

    interface IRollAdInteractionListener {

        void onAdStart(int index);

        void onAdClick(int index, String clickArea);

        void onAdComplete(int index);

        void onAdError(int index);

        void onAdSkipped();

        void onAllComplete();
    }
}
