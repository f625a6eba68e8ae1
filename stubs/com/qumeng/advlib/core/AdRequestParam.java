/*
 * Stand-in for the Qumeng ad SDK's AdRequestParam (com.qumeng.advlib.core), which no package
 * registry serves: slot, ad type, extras and load listener of one ad request.
 */
package com.qumeng.advlib.core;

import android.os.Bundle;

public class AdRequestParam {

    final String adslotID;
    final int adType;
    final Bundle extraBundle;
    final ADLoadListener listener;

    private AdRequestParam(Builder b) {
        adslotID = b.adslotID;
        adType = b.adType;
        extraBundle = b.extraBundle;
        listener = b.listener;
    }





    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject adObject);

        void onAdFailed(String message);
    }

    public static class Builder {
        private String adslotID;
        private int adType;
        private Bundle extraBundle;
        private ADLoadListener listener;

        public Builder adslotID(String slotId) {
            this.adslotID = slotId;
            return this;
        }

        public Builder adType(int type) {
            this.adType = type;
            return this;
        }

        public Builder extraBundle(Bundle bundle) {
            this.extraBundle = bundle;
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public AdRequestParam build() {
            return new AdRequestParam(this);
        }
    }
}
