package app.launch.workflow;

import app.util.ListUtils;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.zalrevio.homepage.main.workflow.BaseInterceptor;
import com.zalrevio.homepage.main.workflow.UserPolicyInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * User policy chain - Coordinates user agreement related interceptors
 * <p><b>Functionality:</b></p>
 * <ul>
 *   <li>Runs the user policy interceptor</li>
 *   <li>Notifies the callback when the chain completes or is terminated</li>
 * </ul>
 *
 * <p><b>Execution flow:</b></p>
 * <ol>
 *   <li>Initialize user policy chain</li>
 *   <li>Add UserPolicyInterceptor and execute</li>
 * </ol>
 * @see UserPolicyInterceptor User agreement interceptor
 * @see PolicyCallback Policy execution callback
 */
public class UserPolicyChain implements BaseInterceptor.ProceedListener {
    private List<BaseInterceptor> interceptors;
    private PolicyCallback callback;

    @SuppressLint("CheckResult")
    public UserPolicyChain(Activity context, PolicyCallback callback) {
        interceptors = new ArrayList<>();
        this.callback = callback;
        addInterceptor(new UserPolicyInterceptor(context, this));
    }
    /**
     * Adds interceptor to the chain.
     * @param interceptor Interceptor to add
     */
    private void addInterceptor(BaseInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    @Override
    public boolean proceed() {
        BaseInterceptor interceptor = ListUtils.firstOrNull(interceptors);
        if (interceptor != null) {
            // Removed before intercept() so that a proceed() call made from inside intercept()
            // moves to the next interceptor instead of running this one again.
            interceptors.remove(interceptor);
            interceptor.intercept();
        } else {
            // An empty list reports completion on every proceed() call that reaches it, including
            // one made after terminate() has cleared the list.
            if (callback != null) {
                callback.onUserPolicyCompleted();
            }
        }
        return false;
    }

    @Override
    public void terminate() {
        // Drops the interceptors not yet run, so nothing after a refusal gets started.
        interceptors.clear();
        if (callback != null) {
            callback.onUserPolicyRefused();
        }
    }
}
