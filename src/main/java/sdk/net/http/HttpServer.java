/*
 * Runs HTTP requests with a fixed number of attempts and reports each outcome to a Fetcher
 * listener. sendRequest and sendRequestAsync hand executeRequest to the tracking or IO scheduler,
 * and fetchString runs a multipart upload on the IO scheduler. All of them end in notifyCallback,
 * which calls the listener's string overload on success or its int overload with the status code
 * on failure.
 */
package sdk.net.http;

import ad.feedback.log.AdLogger;
import executor.scheduler.Schedulers2;
import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.fetch.Fetcher;

import java.net.HttpURLConnection;
import java.util.Objects;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HttpServer {

    private static volatile HttpServer instance;
    /**
     * Default per-attempt values, used when a request sets no retryCodes. Its length, two, is the
     * default number of attempts.
     */
    private static final int[] retryTimeouts = new int[]{10000, 10000};
    private HttpServer() {
    }

    public static HttpServer getInstance() {
        if (instance == null) {
            synchronized (HttpServer.class) {
                if (instance == null) {
                    instance = new HttpServer();
                }
            }
        }

        return instance;
    }

    public static void dispatchCallback(int which, Fetcher whichCall, String calledStriing, long elapsedTime,
                                        int statusCode, int retryCount) {
        notifyCallback(which, whichCall, calledStriing, elapsedTime, statusCode, retryCount);
    }

    /**
     * 执行一个HttpRequest2, 在出现异常的时候通过listener返回一个error信息
     */
    public static void executeRequest(HttpServer httpServer, HttpRequest2 req) {
        Objects.requireNonNull(httpServer);
        try {
            String url = req.path;

            long elapsedTime = System.currentTimeMillis();

            BaseHttpRequest httpRequest = null;

            // The array length fixes the attempt count, and each entry is the second argument to
            // execute for that attempt. With the default array: attempt 0 gets status 500,
            // retryCount becomes 1 and the loop continues. Attempt 1 gets 500 again and retryCount
            // becomes 2, equal to the length, so the failure callback reports 500 with retryCount
            // 2.
            req.retryCount = 0;
            int[] retryCodes = req.retryCodes;
            if (retryCodes == null || retryCodes.length == 0) {
                retryCodes = retryTimeouts;
            }
            while (req.retryCount < retryCodes.length) {
                elapsedTime = System.currentTimeMillis();

                url = req.path;
                if (url.startsWith("https:")) {
                    // A new connection object is built for every attempt, and the HTTPS class is
                    // chosen only for paths starting with "https:".
                    httpRequest = new HttpsConnection(url);
                } else {
                    httpRequest = new HttpConnection(url);
                }

                String jsonReturn = httpRequest.execute(req, retryCodes[req.retryCount]);

                int statusCode = httpRequest.statusCode;
                // elapsedTime covers only the last attempt, since the start time is reset at the
                // top of each iteration.
                elapsedTime = System.currentTimeMillis() - elapsedTime;

                AdLogger.getInstance().logRequest(req, statusCode, elapsedTime);

                // Only 200 and 206 count as success, and the success callback passes status 0.
                // When followRedirects is set, the body goes through CommonUtils.decryptBase64
                // with the request method and 20 before delivery.
                if (statusCode == HttpURLConnection.HTTP_OK ||
                        statusCode == HttpURLConnection.HTTP_PARTIAL) {
                    if (req.followRedirects) {
                        String str = CommonUtils.decryptBase64(jsonReturn, req.method, 20);
                        notifyCallback(1, req.listener, str, elapsedTime, 0, req.retryCount);
                    } else {
                        notifyCallback(1, req.listener, jsonReturn, elapsedTime, 0, req.retryCount);
                    }
                    break;
                }

                req.retryCount++;
                if (req.retryCount != retryCodes.length)
                    continue;

                notifyCallback(2, req.listener, null,
                        elapsedTime, statusCode, req.retryCount);
                break;
            }
        } catch (Throwable t) {
            Logger.logError("ssp_HTTPServer", "executeRequestInExecutor: ", t);
            // Any throwable, such as one from a null path, ends with one failure callback carrying
            // status -1 and elapsed time 0.
            notifyCallback(2, req.listener, null, 0, -1, req.retryCount);
        }
    }

    /**
     * 给出业务的回调结果
     */
    private static void notifyCallback(int which, Fetcher whichCall, String calledStriing, long elapsedTime,
                                       int statusCode, int retryCount) {
        // A null listener means the result is dropped. Span.start holds the elapsed milliseconds
        // cast to int and Span.end the attempt count. Listener exceptions are logged here, so they
        // never reach the catch in executeRequest and cannot cause a second callback.
        if (whichCall != null) {
            try {
                Fetcher.Span s = new Fetcher.Span();
                s.start = (int) elapsedTime;
                s.end = retryCount;
                if (which == 1) {
                    whichCall.fetch(calledStriing, s);
                } else {
                    whichCall.fetch(statusCode, s);
                }
            } catch (Throwable t) {
                Logger.logError("ssp_HTTPServer", "callback: ", t);
            }
        }
    }

    public void sendRequest(@NonNull final HttpRequest2 req) {
        Schedulers2.getTrackingScheduler().execute(new Runnable() {
            @Override
            public void run() {
                HttpServer.executeRequest(HttpServer.this, req);
            }
        });
    }

    public void fetchString(final String strUrl, final RequestBuilder2 postHandler, final Fetcher whichCall) {
        Schedulers2.getIoScheduler().execute(new Runnable() {
            @Override
            public void run() {
                long elapsedTime = System.currentTimeMillis();

                MultipartUploader uploader = new MultipartUploader();
                String str = uploader.upload(strUrl, postHandler);

                int statusCode = uploader.responseCode;
                elapsedTime = System.currentTimeMillis() - elapsedTime;

                // Only 200 counts as success here, so 206 is reported as a failure. The attempt
                // count is always reported as 1 because the upload runs once.
                if (statusCode == 200) {
                    HttpServer.dispatchCallback(1, whichCall, str, elapsedTime, statusCode, 1);
                } else {
                    HttpServer.dispatchCallback(2, whichCall, "", elapsedTime, statusCode, 1);
                }
            }
        });
    }

    public void sendRequestAsync(@NonNull final HttpRequest2 req) {
        Schedulers2.getIoScheduler().execute(new Runnable() {
            @Override
            public void run() {
                HttpServer.executeRequest(HttpServer.this, req);
            }
        });
    }

}
