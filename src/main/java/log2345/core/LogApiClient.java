/*
 * Sends report beans to the collector endpoints and parses the JSON replies into response models.
 * Each public report method rejects a null client or bean, turns the bean into a form map with one
 * of two builders, and hands it to executePost, which calls parseResponse. The XOR builder serves
 * sessions, event data, cheat data and installs, while the AES builder serves SDK logs. Every
 * failure, whether bad input, a failed request or an exception, comes back as null, so callers
 * cannot tell the causes apart.
 */
package log2345.core;

import log2345.annotation.ApiCall;
import app.device.header.DataReport;
import app.device.header.DurationReport;
import app.device.header.FullReport;
import app.device.header.ListReport;
import app.device.header.ReportBean;
import app.device.header.SysArriveReport;
import app.device.header.UsageReport;
import app.log.response.ApiResponse;
import app.log.response.BaseJsonModel;
import app.log.response.ConfigResponse;
import app.log.response.PayloadModel;
import app.log.response.StringListResponse;
import app.http.model.HttpResponse;
import app.common.info.CollectionUtils;
import app.common.info.TagLogger;
import app.util.crypto.AesCipher;
import app.util.crypto.Md5Utils;
import app.util.crypto.XorEncryptor;
import app.json.mapper.JsonBeanUtils;

import android.text.TextUtils;

import com.galdetix.bigdatalog.log2345.http.HttpRequest;
import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LogApiClient {
    private static final String TAG = "LogApiClient";

    @ApiCall
    public static ConfigResponse reportSession(IClientImpl clientImpl, SysArriveReport data) {
        if (clientImpl == null || data == null) {
            return null;
        }
        Map<String, String> map = buildEncodedParams(clientImpl, data, true);
        return executePost(ApiUrls.sessionUrl, map, ConfigResponse.class);
    }

    /**
     * Serialises the bean to JSON and AES-encrypts it with the app key, appending the project name
     * first when withKeySuffix is true, then signs the plain JSON. The map holds project, module,
     * data and sign. A null client or bean gives an empty map, which executePost then refuses.
     */
    private static Map<String, String> buildSignedParams(IClientImpl clientImpl, ReportBean data, boolean withKeySuffix) {
        Map<String, String> map = new HashMap<>();
        if (clientImpl == null || data == null) {
            return map;
        }
        String json = JsonBeanUtils.toJsonString(data);
        String project = clientImpl.getProjectName();
        String appKey = clientImpl.getAppKey();
        clientImpl.getModule("");
        // module 固定为 "log"
        String module = "log";
        if (TextUtils.isEmpty(module)) {
            TagLogger.getLogger(TAG).error("module is null, please add Log2345Configure.setModule(module)");
        }
        String jsonEncrypt = AesCipher.encrypt(appKey, withKeySuffix ? json + project : json);
        // The signature is the MD5 of the plain JSON followed by project, module and app key; for
        // json {}, project p and key k it hashes {}plogk.
        String signOrg = json + project + module + appKey;
        String sign = Md5Utils.stringMd5(signOrg);
        map.put("project", project);
        map.put("module", module);
        map.put("data", jsonEncrypt);
        map.put("sign", sign);
        return map;
    }

    /**
     * Builds the form map for the XOR-encoded endpoints in this order: an optional project suffix
     * on the JSON, XOR with the app key, the MD5 of the encoded text as sign, then URL encoding of
     * the data. A null client or bean gives an empty map.
     */
    private static Map<String, String> buildEncodedParams(IClientImpl clientImpl, ReportBean data, boolean withDataPrefix) {
        Map<String, String> map = new HashMap<>();
        if (clientImpl == null || data == null) {
            return map;
        }
        String json = JsonBeanUtils.toJsonString(data);
        String project = clientImpl.getProjectName();
        String appKey = clientImpl.getAppKey();
        if (withDataPrefix) {
            json += project;
        }
        String jsonEncoded = XorEncryptor.encode(appKey, json);
        // The sign is taken before URL encoding, so it matches the decoded data value and not the
        // percent-encoded one.
        String dataMd5 = Md5Utils.stringMd5(jsonEncoded);
        String encoded = null;
        // UTF-8 is always available in Java, so the catch is not expected to run; if it did, data
        // would be put as null while project and sign are still set.
        try {
            encoded = URLEncoder.encode(jsonEncoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("project", project);
        map.put("data", encoded);
        map.put("sign", dataMd5);
        return map;
    }

    /**
     * Posts a batch of duration records to the send-data action, the same endpoint that
     * reportSingleEvent uses.
     */
    @ApiCall
    public static ConfigResponse reportDataBatch(IClientImpl clientImpl, DurationReport data) {
        if (clientImpl == null || data == null) {
            return null;
        }
        Map<String, String> map = buildEncodedParams(clientImpl, data, true);
        return executePost(ApiUrls.sendDataUrl, map, ConfigResponse.class);
    }

    @ApiCall
    public static ApiResponse sendSdkLog(IClientImpl clientImpl, DataReport data) {
        if (clientImpl == null || data == null) {
            return null;
        }
        Map<String, String> map = buildSignedParams(clientImpl, data, true);
        return executePost(ApiUrls.logSdkUrl, map, ApiResponse.class);
    }

    @ApiCall
    public static ConfigResponse reportSingleEvent(IClientImpl clientImpl, FullReport data) {
        if (clientImpl == null || data == null) {
            return null;
        }
        Map<String, String> map = buildEncodedParams(clientImpl, data, true);
        return executePost(ApiUrls.sendDataUrl, map, ConfigResponse.class);
    }

    @ApiCall
    private static <T extends BaseJsonModel> T parseResponse(HttpResponse response, Class<T> clazz) {
        if (response != null && response.isOk()) {
            return JsonBeanUtils.fromJsonObject(response.toJson(), clazz);
        }
        if (TagLogger.isEnabled()) {
            TagLogger.getLogger(TAG).error("请求失败, %s", response);
        }
        return null;
    }

    @ApiCall
    private static <T extends BaseJsonModel> T executePost(String url, Map<String, String> map, Class<T> clazz) {
        if (TextUtils.isEmpty(url) || CollectionUtils.isMapEmpty(map) || clazz == null) {
            return null;
        }
        try {
            HttpResponse response = new HttpRequest.Builder()
                    .url(url).params(map).build().execute();
            return parseResponse(response, clazz);
        } catch (Exception e) {
            TagLogger.getLogger(TAG).error("execute post request error");
            return null;
        }
    }

    @ApiCall
    private static <T extends BaseJsonModel> T executeGet(String url, Class<T> clazz) {
        if (TextUtils.isEmpty(url) || clazz == null) {
            return null;
        }
        try {
            HttpResponse response = new HttpRequest.Builder()
                    .url(url).build().execute();
            return parseResponse(response, clazz);
        } catch (Exception e) {
            TagLogger.getLogger(TAG).error("execute get request error");
            return null;
        }
    }

    @ApiCall
    public static ConfigResponse reportCheatData(IClientImpl clientImpl, ListReport data) {
        if (clientImpl == null || data == null) {
            return null;
        }
        Map<String, String> map = buildEncodedParams(clientImpl, data, true);
        return executePost(ApiUrls.cheatDataUrl, map, ConfigResponse.class);
    }

    @ApiCall
    public static ConfigResponse reportInstall(IClientImpl clientImpl, UsageReport data) {
        if (clientImpl == null || data == null) {
            return null;
        }
        Map<String, String> map = buildEncodedParams(clientImpl, data, true);
        return executePost(ApiUrls.installDataUrl, map, ConfigResponse.class);
    }

    /**
     * Sends only the project name, with no encoding or signature.
     */
    public static PayloadModel fetchServerConf(IClientImpl clientImpl) {
        Map<String, String> map = new HashMap<>(1);
        map.put("project", clientImpl.getProjectName());
        return executePost(ApiUrls.serverConfUrl, map, PayloadModel.class);
    }

    @ApiCall
    public static StringListResponse fetchCheatAppList() {
        return executeGet(ApiUrls.cheatAppListUrl, StringListResponse.class);
    }

}
