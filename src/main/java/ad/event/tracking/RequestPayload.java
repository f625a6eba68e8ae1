package ad.event.tracking;

import android.os.Build;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONStringer;

import java.util.Map;

import ad.order.AdResponse;
import app.device.info.DeviceInfo;
import sdk.support.util.AppLifecycle;
import sdk.support.util.CommonUtils;
import ssp.nativead.SdkGlobals;

/**
 * One event of a pingback body. PingbackManager fills the fields its body kind uses (the field
 * names are theirs: e.g. requestTag is the event tag "t", sourceType the request id "rid"), and
 * writeJson adds the fields common to every body: the device, the app and the response.
 */
public class RequestPayload {

    @Nullable
    private final AdResponse adResponse;

    public String requestTag;
    public String appId;
    public String appVersion;
    public String bannerClickUrl;
    public String osVersion;
    public String deviceModel;
    public String sourceType;
    public String mixerParams;
    public String creativeId;
    public String networkType;
    public String sendTime;
    public String sessionToken;
    public long channelId;
    public int retryCount;
    public int pageSize;
    public int pageIndex;
    public Map<String, Object> reportParams;
    public Map<String, Object> extraParams;

    public RequestPayload(@Nullable AdResponse adResponse) {
        this.adResponse = adResponse;
    }

    /**
     * Writes the common fields into the open JSON object.
     */
    public void writeJson(JSONStringer json) throws JSONException {
        DeviceInfo device = DeviceInfo.getInstance();
        CommonUtils.putJsonValue(json, "u", device.getDeviceId());
        CommonUtils.putJsonValue(json, "a", device.getSdkId());
        CommonUtils.putJsonValue(json, "v", device.getVersionName());
        CommonUtils.putJsonValue(json, "os", Build.VERSION.RELEASE);
        CommonUtils.putJsonValue(json, "m", Build.MODEL);
        CommonUtils.putJsonValue(json, "an", AppLifecycle.getContext().getPackageName());
        CommonUtils.putJsonValue(json, "apid", SdkGlobals.getAppId());
        CommonUtils.putJsonValue(json, "r", "1.10.0");
        if (adResponse != null) {
            CommonUtils.putJsonValue(json, "ri", adResponse.getRequestId());
            CommonUtils.putJsonValue(json, "sid", adResponse.getSessionId());
        }
    }
}
