/*
 * Stand-in for the Octopus ad SDK's IBidding (com.octopus.ad), which no package registry serves:
 * how the app tells an ad whether it won or lost the price bidding.
 */
package com.octopus.ad;

public interface IBidding {
    void sendWinNotice(int price);

    void sendLossNotice(int price, String reasonCode, String winnerAdn);
}
