package com.brareto.kv.kvnepo;

import android.view.View;

/**
 * A native express ad of the network; its listeners are reached through the bridges in nt.bridge.
 */
public interface TTNtExpressObject {

    interface ExpressNtInteractionListener {

        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * The interaction listener of an ad that can also be dismissed.
     */
    interface NtInteractionListener extends ExpressNtInteractionListener {

        void onDismiss();
    }

    interface ExpressVideoListener {

        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoStartPlay();

        void onVideoPaused();

        void onVideoContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoComplete();

        void onClickRetry();
    }
}
