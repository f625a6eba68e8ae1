/*
 * Adapts one EventListener into an OkHttp listener factory that hands the same instance to every
 * call, so all calls share its state.
 */
package app.net.okhttp;

import okhttp3.Call;
import okhttp3.EventListener;

public final class WrappedEventListenerFactory implements EventListener.Factory {
  public final EventListener listener;

  public WrappedEventListenerFactory(final EventListener listener) {
    this.listener = listener;
  }

  @Override
  public EventListener create(final Call call) {
    return listener;
  }
}
