/*
 * Base RxJava Observer that turns any error into a numeric code and a message through
 * ErrorConverter and passes them to onFailure, after first reporting parse-like errors to the
 * module bridge. It stores the subscription so dispose() can cancel the request; subclasses
 * implement onNext and onFailure.
 */
package app.core.http;

import android.util.Pair;

import app.base.BaseApplication;
import app.core.common.http.error.ErrorConverter;

import com.melvinex.core.ModuleBridge;
import com.melvinex.core.http.exception.BaseHttpException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 自定义的Observer,把原本Exception转化成 code和message
 *
 * @param <T> 数据类型
 */

public abstract class ErrorHandlingObserver<T> implements Observer<T> {

  private Disposable disposable;

  @Override
  public void onSubscribe(Disposable d) {
    disposable = d;
  }

  /**
   * 取消请求
   */
  public final void dispose() {
    // Does nothing before onSubscribe has run or after an earlier dispose.
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
  }

  @Override
  public final void onError(Throwable e) {
    Pair resultError;
    if (e instanceof BaseHttpException) {
      resultError = ErrorConverter.convertHttpException((BaseHttpException) e);
    } else {
      resultError = ErrorConverter.convertThrowable(e);
    }
    String stackTrace = e.getMessage();
    // Case-sensitive substring match on the message: an IOException with message "bad json" is
    // reported as "IOException:bad json", and a null message skips the report.
    if (stackTrace != null
        && (stackTrace.contains("JSON")
        || stackTrace.contains("json")
        || stackTrace.contains("Gson")
        || stackTrace.contains("GSON")
        || stackTrace.contains("format"))) {
      // 过滤出解析类异常
      ModuleBridge moduleBridge = BaseApplication.getInstance().getModuleBridge();
      if (moduleBridge != null) {
        moduleBridge.reportError("ApiDataFormatError", e.getClass().getSimpleName() + ":" + stackTrace);
      }
    }
    onFailure((long) resultError.first, (String) resultError.second);
  }

  /**
   * 不使用该方法
   */
  @Deprecated
  @Override
  public final void onComplete() {

  }

  /**
   * 失败
   */
  public abstract void onFailure(long code, String msg);

}
