/*
 * Runnable that delivers one error code and message to a loader's listener; BaseAdLoader.onError
 * posts it to the loader's handler.
 */
package sdk.ad.nativead;

public class ErrorNotifier implements Runnable{

    public final BaseAdLoader loader;
    public final int code;
    public final String message;

    public ErrorNotifier(BaseAdLoader loader, int code, String message) {
        this.loader = loader;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // A Throwable from the listener is swallowed so it does not escape the looper's message
        // dispatch.
        try{
            loader.listener.onError(code, message);
        }catch (Throwable ignored){}
    }
}
