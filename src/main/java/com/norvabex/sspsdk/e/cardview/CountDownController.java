package com.norvabex.sspsdk.e.cardview;

import sdk.ad.roll.view.ClickBean;

/**
 * A guide shown over a rewarded video (a tap hint, a shake prompt) that can run for a while and
 * turns the user's gesture into an ad click.
 */
public interface CountDownController {

    void setListener(CountDownListener listener);

    void start();

    void stop();

    void destroy();

    interface CountDownListener {

        /**
         * The guide's gesture was made: a click on the ad.
         */
        void onAdClick(ClickBean clickBean);

        /**
         * The guide's time ran out after the given delay.
         */
        void onCountDownEnd(int delayMs);
    }
}
