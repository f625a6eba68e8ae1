package com.zalrevio.privacy;

/**
 * What the privacy policy guide reports: the user's answer, a failure to show the guide, and taps
 * on the policy links in its text.
 */
public interface IPolicyClickListener {

    /**
     * @param isAgree true when the user agreed to the policies, false when the user chose to only
     *                browse (tourist mode)
     */
    void onPositiveClick(boolean isAgree);

    /** The user refused and leaves the app. */
    void onNegativeClick();

    /** The guide could not be shown. */
    void onError();

    void onUserProtocolClick();

    void onPrivacyPolicyClick();

    void onTeenagerProtocolClick();

    void onPrivacySummaryClick();
}
