package com.norvabex.sspsdk.constant;

/**
 * The kind of slot an ad is requested for. getValue is the type code sent to the ad server ("y"),
 * getQcValue the code used in qc mode.
 */
public enum AdSlotType {
    UNKNOW(0, "0"),
    ROLL(1, "roll"),
    SPLASH(2, "splash"),
    BANNER(3, "banner"),
    REWARD(4, "reward"),
    INTERSTITIAL(5, "interstitial"),
    FULL_SCREEN(6, "full_screen"),
    INNERNATIVEREWARD(7, "inner_native_reward");

    private final int value;
    private final String qcValue;

    AdSlotType(int value, String qcValue) {
        this.value = value;
        this.qcValue = qcValue;
    }

    public int getValue() {
        return value;
    }

    public String getQcValue() {
        return qcValue;
    }
}
