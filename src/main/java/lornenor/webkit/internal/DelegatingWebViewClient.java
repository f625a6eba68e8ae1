/*
 * Wraps an app's WebViewClient so a WebView keeps the app's callbacks while adding a second source
 * of responses for resource requests. Every callback reads the public delegate field and either
 * forwards to it or falls back. The two shouldInterceptRequest overloads are the only places that
 * add behavior: the delegate is asked first, and ResourceInterceptor is consulted only when no
 * response came back. Construction can also start a background load of ResourceCache configs on
 * DownloadThreadPool, so the cache setup runs alongside the first page loads rather than before
 * them.
 */
package lornenor.webkit.internal;

import lornenor.webkit.internal.core.SdkInitializer;
import lornenor.webkit.internal.core.config.ConfigManager;
import lornenor.webkit.internal.core.init.ResourceCache;
import lornenor.intercept.ResourceInterceptor;
import webcache.download.DownloadThreadPool;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Forwards each WebViewClient callback to delegate, which may be null or replaced at any time
 * because it is public. Every call therefore checks it first. Void callbacks are dropped when it
 * is null, except those carrying a handler or callback, which fall back to the base class, as do
 * callbacks that return a value.
 */
public class DelegatingWebViewClient extends WebViewClient {

    /**
     * Read anew on every callback, so assigning a different client, or null, takes effect from the
     * next event without rebuilding this wrapper.
     */
    public WebViewClient delegate;

    public DelegatingWebViewClient(WebViewClient client) {
        this.delegate = client;

        // The checks short-circuit left to right, so initFailed and ConfigManager.getInstance()
        // are only reached once SdkInitializer reports it has run. If any check fails, no cache
        // configs are loaded by this constructor.
        if (SdkInitializer.isInitialized()
            && !SdkInitializer.initFailed
            && ConfigManager.getInstance().isCacheEnabled()) {
            // Runs on the pool's core executor and the constructor returns at once, so requests
            // that arrive early may be intercepted before loadConfigs has finished.
            DownloadThreadPool.executeCore(() -> {
                ResourceCache.loadConfigs();
            });
        }

    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (null != delegate) {
            delegate.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    /**
     * With no delegate the base class handles the two messages, so one of them is still sent and
     * the form decision is not left hanging.
     */
    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (null != delegate) {
            delegate.onFormResubmission(view, dontResend, resend);
        } else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (null != delegate) {
            delegate.onLoadResource(view, url);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if (null != delegate) {
            delegate.onPageCommitVisible(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (null != delegate) {
            delegate.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (null != delegate) {
            delegate.onPageStarted(view, url, favicon);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        // Falling back to the base class means the certificate request still gets the default
        // answer when there is no delegate. Without it the request would get no response at all.
        if (null != delegate) {
            delegate.onReceivedClientCertRequest(view, request);
        } else {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        if (null != delegate) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {
        if (null != delegate) {
            delegate.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view,
                                          HttpAuthHandler handler, String host, String realm) {
        // The handler must be answered one way or the other. Without a delegate the base class's
        // default, which cancels the request, is used instead of leaving it pending.
        if (null != delegate) {
            delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        if (null != delegate) {
            delegate.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm,
                                       String account, String args) {
        if (null != delegate) {
            delegate.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    public void onReceivedSslError(WebView view,
                                   SslErrorHandler handler, SslError error) {
        // Without a delegate the base class's default answer is applied, which cancels the load,
        // rather than leaving the SslErrorHandler with no call.
        if (null != delegate) {
            delegate.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // The boolean tells WebView whether the loss of the renderer was handled. When there is no
        // delegate, the base class decides.
        if (null != delegate) {
            return delegate.onRenderProcessGone(view, detail);
        }
        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        // Forwarded only on API 27 (O_MR1) and up. With no delegate the base class handles it.
        if (null != delegate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            delegate.onSafeBrowsingHit(view, request, threatType, callback);
        } else {
            // Also reached when a delegate is set but the device is below API 27, so on those
            // devices a delegate never sees safe-browsing hits.
            super.onSafeBrowsingHit(view, request, threatType, callback);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (null != delegate) {
            delegate.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg,
                                   Message continueMsg) {
        // Both messages go to the base class when there is no delegate, so one of them is still
        // acted on.
        if (null != delegate) {
            delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
        } else {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (null != delegate) {
            delegate.onUnhandledKeyEvent(view, event);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      WebResourceRequest request) {
        // For example, if the delegate returns null for an image URL, the interceptor is tried. If
        // the delegate returns a response, it is returned as is and the interceptor never sees
        // that request.
        WebResourceResponse resourceResponse = null;
        if (null != delegate) {
            resourceResponse = delegate.shouldInterceptRequest(view, request);
        }
        if (null == resourceResponse) {
            // The request's Uri is turned into a string, so both overloads pass the interceptor a
            // URL in the same form.
            resourceResponse = ResourceInterceptor.interceptRequest(view, request.getUrl().toString());
        }
        return resourceResponse;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The String-URL overload for older WebView versions follows the same order: delegate
        // first, then the interceptor only on a null result.
        WebResourceResponse resourceResponse = null;
        if (null != delegate) {
            resourceResponse = delegate.shouldInterceptRequest(view, url);
        }
        if (null == resourceResponse) {
            resourceResponse = ResourceInterceptor.interceptRequest(view, url);
        }
        return resourceResponse;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // The boolean decides whether WebView itself handles the key. With no delegate, the base
        // class's answer is returned so WebView always gets a defined value.
        if (null != delegate) {
            return delegate.shouldOverrideKeyEvent(view, event);
        }
        return super.shouldOverrideKeyEvent(view, event);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            WebResourceRequest request) {
        // The request-based overload for API 24 and up. The result decides whether WebView loads
        // the URL itself, and the base class is used when there is no delegate.
        if (null != delegate) {
            return delegate.shouldOverrideUrlLoading(view, request);
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The string overload serves older API levels, which only call this form. It falls back
        // the same way as the request-based overload.
        if (null != delegate) {
            return delegate.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
