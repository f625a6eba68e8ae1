package com.zalrevio.privacy;

import app.prefs.SharedPrefsAccessor;

/**
 * The user's answer to the privacy policy, kept in prefs. Until the policy dialog is answered the
 * state is NONE; agreeing makes the user OFFICIAL, declining keeps the app in TOURISTS (guest)
 * mode, where data collection and the SDKs stay off until the user agrees later.
 */
public class PrivacyStateManager {
    private static final String KEY_PRIVACY_STATE = "privacy_state";

    public enum PrivacyState {
        NONE, TOURISTS, OFFICIAL
    }

    private static PrivacyState state;

    public static synchronized PrivacyState getPrivacyState() {
        if (state == null) {
            String saved = SharedPrefsAccessor.getInstance().getString(KEY_PRIVACY_STATE, PrivacyState.NONE.name());
            try {
                state = PrivacyState.valueOf(saved);
            } catch (IllegalArgumentException e) {
                state = PrivacyState.NONE;
            }
        }
        return state;
    }

    public static synchronized void setPrivacyState(PrivacyState privacyState) {
        if (privacyState == null) {
            return;
        }
        state = privacyState;
        SharedPrefsAccessor.getInstance().saveString(KEY_PRIVACY_STATE, privacyState.name());
    }

    // ---- agreed (official user) ----

    public static boolean isPrivacyAgreed() {
        return getPrivacyState() == PrivacyState.OFFICIAL;
    }

    public static boolean isAgreed() {
        return isPrivacyAgreed();
    }

    public static boolean isPolicyAgreed() {
        return isPrivacyAgreed();
    }

    public static boolean isOfficial() {
        return isPrivacyAgreed();
    }

    public static boolean isOfficialMode() {
        return isPrivacyAgreed();
    }

    public static boolean isPrivacyNotAgreed() {
        return !isPrivacyAgreed();
    }

    /**
     * SDK and UI init waits for consent.
     */
    public static boolean shouldDeferInit() {
        return !isPrivacyAgreed();
    }

    // ---- tourist (guest) mode ----

    public static boolean isTouristMode() {
        return getPrivacyState() == PrivacyState.TOURISTS;
    }

    public static boolean isTourist() {
        return isTouristMode();
    }

    public static boolean isTouristState() {
        return isTouristMode();
    }

    public static boolean isTouristsMode() {
        return isTouristMode();
    }

    public static boolean isGuestMode() {
        return isTouristMode();
    }

    public static boolean isRestrictedMode() {
        return isTouristMode();
    }

    /**
     * In tourist mode, features that need consent lead to the tourist guide instead.
     */
    public static boolean isGuideRequired() {
        return isTouristMode();
    }

    public static boolean shouldShowGuide() {
        return isTouristMode();
    }

    public static boolean isShowTouristGuide() {
        return isTouristMode();
    }

    // ---- not answered yet ----

    /**
     * The policy dialog has not been answered yet, so the privacy guide comes first.
     */
    public static boolean needsPrivacyGuide() {
        return getPrivacyState() == PrivacyState.NONE;
    }

    public static boolean isPrivacyPopupShown() {
        return needsPrivacyGuide();
    }
}
