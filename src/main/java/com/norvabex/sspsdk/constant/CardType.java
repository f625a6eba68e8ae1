package com.norvabex.sspsdk.constant;

/**
 * Layout of a reward (trueview) ad: where the player and the app card sit, by the video's and the
 * screen's orientation. TrueViewLayout and TrueViewCardView lay out by the ordinals, so the order
 * is fixed.
 */
public enum CardType {
    /**
     * Portrait video on a portrait screen, card floating at the bottom.
     */
    QY_REWARD_PORTRAIT_IN_PORTRAIT,
    /**
     * Landscape video centred on a black portrait screen.
     */
    QY_REWARD_LANDSCAPE_IN_PORTRAIT,
    /**
     * Portrait video, card as a bar sliding up from the bottom.
     */
    QY_REWARD_PORTRAIT_IN_PORTRAIT_BAR,
    /**
     * Portrait video with the card's landing page opened by itself.
     */
    QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN,
    /**
     * Landscape video on top, card below it.
     */
    QY_REWARD_LANDSCAPE_IN_PORTRAIT_CARD,
    /**
     * Landscape video on top with the card's landing page opened by itself.
     */
    QY_REWARD_LANDSCAPE_IN_PORTRAIT_AUTO_OPEN,
    /**
     * Landscape video on a landscape screen, card on the right.
     */
    QY_REWARD_LANDSCAPE_IN_LANDSCAPE,
    /**
     * Portrait video on a landscape screen, card on the right.
     */
    QY_REWARD_PORTRAIT_IN_LANDSCAPE,
    /**
     * Full-width 16:9 video on top, card filling the rest.
     */
    QY_REWARD_LANDSCAPE_TOP_IN_PORTRAIT,
    /**
     * Video on top, card on the lower 40% of the screen.
     */
    QY_REWARD_HALF_CARD_IN_PORTRAIT;

    /**
     * @param cardStyle    1 when the card's landing page opens by itself
     * @param styleType    the creative's orientation, 2 for landscape
     * @param overallStyle the reward style of the order's ui config: 1 card/bar, 2 top video, 3 half
     *                     card, 4 landscape screen
     */
    public static CardType fromStyle(int cardStyle, int styleType, int overallStyle) {
        boolean landscapeVideo = styleType == 2;
        if (cardStyle == 1) {
            return landscapeVideo ? QY_REWARD_LANDSCAPE_IN_PORTRAIT_AUTO_OPEN : QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN;
        }
        if (overallStyle == 4) {
            return landscapeVideo ? QY_REWARD_LANDSCAPE_IN_LANDSCAPE : QY_REWARD_PORTRAIT_IN_LANDSCAPE;
        }
        if (landscapeVideo) {
            switch (overallStyle) {
                case 1:
                    return QY_REWARD_LANDSCAPE_IN_PORTRAIT_CARD;
                case 2:
                    return QY_REWARD_LANDSCAPE_TOP_IN_PORTRAIT;
                case 3:
                    return QY_REWARD_HALF_CARD_IN_PORTRAIT;
                default:
                    return QY_REWARD_LANDSCAPE_IN_PORTRAIT;
            }
        }
        return overallStyle == 1 ? QY_REWARD_PORTRAIT_IN_PORTRAIT_BAR : QY_REWARD_PORTRAIT_IN_PORTRAIT;
    }
}
