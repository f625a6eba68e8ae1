/*
 * Adapts any object to IRewardVideoListener by finding a no-argument method with the callback's
 * name on that object and calling it through reflection. Each interface callback only passes its
 * own name to invokeCallback. equals and hashCode are based on the target object, so a new wrapper
 * around the same object equals one that was registered earlier.
 */
package app.ads.rewardvideo;

import com.we.model.rewardvideo.IRewardVideoListener;

import java.lang.reflect.Method;

public class ReflectiveRewardListener implements IRewardVideoListener {
    private final Object target;
    public ReflectiveRewardListener(Object object) {
        this.target = object;
    }

    // 通过反射调用目标对象上同名的无参方法
    private void invokeCallback(String methodName) {

        Object hostInstance = target;
        if (hostInstance == null){
            return;
        }
        try {
            Class<?> listenerClass = hostInstance.getClass();
            if (listenerClass != null) {
                // getDeclaredMethod finds only methods declared on the target's own class,
                // including private ones, and not inherited ones. A missing method throws
                // NoSuchMethodException, which the catch below prints and otherwise ignores.
                Method callbackMethod = listenerClass.getDeclaredMethod(methodName);
                if (callbackMethod != null) {
                    // Needed so that private or package-private callbacks on the target can be
                    // invoked.
                    callbackMethod.setAccessible(true);
                    callbackMethod.invoke(target);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ReflectiveRewardListener.class != obj.getClass()) {
            return false;
        }
        ReflectiveRewardListener other = (ReflectiveRewardListener) obj;
        boolean b;
        // Equality delegates to the target, so RewardVideoAds.removeReflectListener can build a
        // fresh wrapper that still equals the registered one.
        if (this.target != null) {
            b = this.target.equals(other.target);
        } else {
            b = other.target == null;
        }
        return b;
    }

    @Override
    public int hashCode() {
        // Uses the target's hash, with 0 for a null target, so that it agrees with equals.
        return this.target != null ? this.target.hashCode() : 0;
    }

    @Override
    public void onAdClick() {
        invokeCallback("onAdClick");
    }

    @Override
    public void onAdClose() {
        invokeCallback("onAdClose");
    }

    @Override
    public void onAdFail() {
        invokeCallback("onAdFail");
    }

    @Override
    public void onAdSuccess() {
        invokeCallback("onAdSuccess");
    }

    @Override
    public void onSkipVideo() {
        invokeCallback("onSkipVideo");
    }

    @Override
    public void onVideoAdFinish() {
        invokeCallback("onVideoAdFinish");
    }

    @Override
    public void onVideoAdStartPlay() {
        invokeCallback("onVideoAdStartPlay");
    }
}
