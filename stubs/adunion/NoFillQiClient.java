package adunion;

import android.os.Handler;
import android.os.Looper;

import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiSlot;

/**
 * Stands in for the ad networks (GDT, CSJ, KS, ...) behind the in-house SDK's union client. None of
 * them is part of this build, so every load answers "no fill" through the caller's listener (on
 * the main thread, as a network would), and there is no bidding token or buyer id.
 */
public class NoFillQiClient extends QiClient {

    public static final int CODE_NO_FILL = 20001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int adnType;

    public NoFillQiClient(int adnType) {
        this.adnType = adnType;
    }

    @Override
    public void loadAd(final QiSlot slot, final NativeAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(CODE_NO_FILL, noFillMessage(slot));
            }
        });
    }

    @Override
    public void loadTemplateAd(final QiSlot slot, final AdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(CODE_NO_FILL, noFillMessage(slot));
            }
        });
    }

    @Override
    public String getToken(QiSlot slot) {
        return null;
    }

    @Override
    public String getBuyerId() {
        return "";
    }

    private String noFillMessage(QiSlot slot) {
        return "no fill, adn " + adnType + ", code id " + slot.getCodeId();
    }
}
