/*
 * Walks a list of interceptors in order, with each one deciding whether to answer or to call
 * proceed() again.
 */
package lornenor.intercept;

import android.webkit.WebResourceResponse;

import com.galdetix.lornenor.internal.intercept.Interceptor;

import java.util.List;

public class InterceptChain {

    /**
     * Starts at -1 so that the first proceed() picks index 0. With two interceptors, successive
     * calls pick 0, then 1, then return null. The index is never reset, so a chain can be walked
     * only once.
     */
    public int index = -1;
    public String url;
    public List<Interceptor> interceptors;
    public String cachePath;

    public InterceptChain(String url, String cachePath, List<Interceptor> interceptors) {
        this.url = url;
        this.interceptors = interceptors;
        this.cachePath = cachePath;
    }

    public String getCachePath() {
        return cachePath;
    }

    public String getUrl() {
        return url;
    }

    public WebResourceResponse proceed() {
        if (interceptors == null || ++index >= interceptors.size()) {
            return null;
        }

        return interceptors.get(index).intercept(this);
    }
}
