/*
 * Forwards asyncCall to the wrapped tanxc_do given at construction. With a null delegate each call
 * is silently dropped.
 */
package app.report.transport.callback;

import com.tanx.exposer.framework.tanxc_if.tanxc_do;
import com.tanx.exposer.framework.tanxc_if.tanxc_if;

public class CallbackDelegate implements tanxc_do {

  private tanxc_do delegate;

  public CallbackDelegate(tanxc_do delegate) {
    this.delegate = delegate;
  }

  @Override
  public void asyncCall(TaskResult result, tanxc_if taskListener) {
    if (delegate != null) {
      delegate.asyncCall(result, taskListener);
    }

  }
}
