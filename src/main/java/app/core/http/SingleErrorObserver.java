/*
 * Single-value counterpart of ErrorHandlingObserver that converts errors with the same
 * ErrorConverter calls and forwards them to onFailure, but keeps no Disposable and reports nothing
 * to the module bridge.
 */
package app.core.http;

import android.util.Pair;

import app.core.common.http.error.ErrorConverter;

import com.melvinex.core.http.exception.BaseHttpException;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * 自定义的SingleObserver,把原本Exception转化成 code和message
 *
 * @param <T> 数据类型
 */

public abstract class SingleErrorObserver<T> implements SingleObserver<T> {

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public final void onError(Throwable e) {
    Pair resultError;
    if (e instanceof BaseHttpException) {
      resultError = ErrorConverter.convertHttpException((BaseHttpException) e);
    } else {
      resultError = ErrorConverter.convertThrowable(e);
    }
    // ErrorConverter's pair must hold a Long and a String, or these casts throw.
    onFailure((long) resultError.first, (String) resultError.second);
  }

  /**
   * 失败
   */
  public abstract void onFailure(long code, String msg);

}
