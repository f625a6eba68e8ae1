/*
 * Runnable created by BannerListenerWrapper.onError; when the scheduler runs it, the stored code
 * and message reach the banner listener held by the wrapper.
 */
package ssp.nativead;

public class ErrorNotifier implements Runnable {

    public final BannerListenerWrapper wrapper;
    public final int errorCode;
    public final String message;

    public ErrorNotifier(BannerListenerWrapper wrapper, int errorCode, String message) {
        this.wrapper = wrapper;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public void run() {
        wrapper.listener.onError(this.errorCode, this.message);
    }
}
