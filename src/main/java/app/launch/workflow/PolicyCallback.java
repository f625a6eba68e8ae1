package app.launch.workflow;

/**
 * Policy callback - Notifies when user policy flow completes
 */
public abstract class PolicyCallback {
    /**
     * Called when the user policy chain has no more interceptors to run.
     */
    public void onUserPolicyCompleted(){

    }

    /**
     * Called when the user policy chain is terminated.
     */
    public void onUserPolicyRefused(){

    }
}
