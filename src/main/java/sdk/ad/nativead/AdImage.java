/*
 * Wraps one URL string as an SDK image whose getHttpUrl returns that string unchanged.
 */
package sdk.ad.nativead;

import com.norvabex.sspsdk.QyImage;

public class AdImage extends QyImage {

    private final String url;

    public AdImage(String url) {
        this.url = url;
    }

    @Override
    public String getHttpUrl() {
        return url;
    }

}
