/*
 * Holds a debug flag copied from a ConfigBuilder when constructed; passing a null builder leaves
 * it at false.
 */
package com.veltetor.colormatrix.api;

import com.veltetor.colormatrix.bean.INoProGuard;

public class ColorMatrixConfig implements INoProGuard {

    private boolean debug = false;

    public ColorMatrixConfig(ConfigBuilder configBuilder) {
        if (configBuilder == null) return;
        debug = configBuilder.debug;
    }

    public static class ConfigBuilder {
        /**
         * Starts false, so build() without setDebug gives a config with debug off.
         */
        private boolean debug;

        public ConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public ColorMatrixConfig build() {
            return new ColorMatrixConfig(this);
        }
    }
}
