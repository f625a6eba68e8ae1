package app.core.common.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.melvinex.core.handler.IHandler;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that passes its messages to an IHandler held weakly, so a pending message
 * does not keep a page alive; once the target is collected, messages are dropped.
 */
public class SharkCallback extends Handler {

    private final WeakReference<IHandler> targetRef;

    public SharkCallback(IHandler target) {
        this(Looper.getMainLooper(), target);
    }

    public SharkCallback(Looper looper, IHandler target) {
        super(looper);
        targetRef = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        IHandler target = targetRef.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }
}
