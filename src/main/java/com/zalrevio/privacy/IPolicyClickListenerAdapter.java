package com.zalrevio.privacy;

/**
 * An IPolicyClickListener that ignores every call; a caller overrides only what it handles.
 */
public abstract class IPolicyClickListenerAdapter implements IPolicyClickListener {

    @Override
    public void onPositiveClick(boolean isAgree) {
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onUserProtocolClick() {
    }

    @Override
    public void onPrivacyPolicyClick() {
    }

    @Override
    public void onTeenagerProtocolClick() {
    }

    @Override
    public void onPrivacySummaryClick() {
    }
}
