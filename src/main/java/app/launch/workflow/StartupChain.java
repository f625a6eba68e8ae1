package app.launch.workflow;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.util.ListUtils;

import com.zalrevio.homepage.main.workflow.BaseInterceptor;

import java.util.ArrayList;
import java.util.List;

public class StartupChain implements BaseInterceptor.ProceedListener {

    private List<BaseInterceptor> interceptors = new ArrayList<>();

    @SuppressLint("CheckResult")
    public StartupChain(Activity activity) {
        // The flag is read once, here. If it changes later, this chain's contents do not change.
        if (!SdkInitInterceptor.isSdkInitialized()) {// Skip when SDK initialization has already run
            addInterceptor(new SdkInitInterceptor(activity, this));
        }
        // Always added last, so when SDK init is present it runs before this.
        addInterceptor(new PostPolicyInterceptor(activity,this));
    }

    /**
     * Adds interceptor to the chain.
     *
     * @param interceptor Interceptor to add
     */
    private void addInterceptor(BaseInterceptor interceptor){
        interceptors.add(interceptor);
    }

    /**
     * Proceeds chain execution to the next interceptor.
     * @return always false
     */
    @Override
    public boolean proceed() {
        BaseInterceptor interceptor = ListUtils.firstOrNull(interceptors);
        // No completion callback exists; an empty list simply ends the chain.
        if (interceptor != null) {
            interceptors.remove(interceptor);
            interceptor.intercept();
        }
        return false;
    }


    @Override
    public void terminate() {
        // Drops the interceptors not yet run and notifies no one.
        interceptors.clear();
    }
}
