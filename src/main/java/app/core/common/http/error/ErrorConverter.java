package app.core.common.http.error;

import android.util.Pair;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.melvinex.core.http.exception.BaseHttpException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * 把请求异常转成 (code, message)。HTTP 错误取响应体里的业务 code/msg，没有时取 HTTP 状态码；
 * 网络不可达为 -1，超时为 -2，数据解析失败为 -3，其余为 -4。
 */
public class ErrorConverter {
    private static final long CODE_NETWORK = -1;
    private static final long CODE_TIMEOUT = -2;
    private static final long CODE_PARSE = -3;
    private static final long CODE_UNKNOWN = -4;

    public static Pair<Long, String> convertHttpException(BaseHttpException e) {
        return new Pair<>((long) e.getCode(), e.getMessage());
    }

    public static Pair<Long, String> convertThrowable(Throwable e) {
        if (e instanceof HttpException) {
            return convertHttpError((HttpException) e);
        }
        if (e instanceof SocketTimeoutException) {
            return new Pair<>(CODE_TIMEOUT, "请求超时");
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SSLException
                || (e instanceof InterruptedIOException)) {
            return new Pair<>(CODE_NETWORK, "网络连接失败：" + e.getMessage());
        }
        if (e instanceof JsonParseException || e instanceof IllegalStateException
                || e instanceof NumberFormatException) {
            return new Pair<>(CODE_PARSE, "数据解析错误：" + e.getMessage());
        }
        if (e instanceof java.io.IOException) {
            return new Pair<>(CODE_NETWORK, "网络错误：" + e.getMessage());
        }
        return new Pair<>(CODE_UNKNOWN, e == null ? "unknown" : e.getClass().getSimpleName() + ":" + e.getMessage());
    }

    /**
     * 错误响应体形如 {"code":100,"msg":"..."}；读不到时用 HTTP 状态码和状态文字
     */
    private static Pair<Long, String> convertHttpError(HttpException e) {
        long code = e.code();
        String message = e.message();
        try {
            ResponseBody errorBody = e.response() == null ? null : e.response().errorBody();
            if (errorBody != null) {
                JsonElement element = JsonParser.parseString(errorBody.string());
                if (element.isJsonObject()) {
                    JsonObject object = element.getAsJsonObject();
                    if (object.has("code") && object.get("code").isJsonPrimitive()) {
                        code = object.get("code").getAsLong();
                    }
                    if (object.has("msg") && object.get("msg").isJsonPrimitive()) {
                        message = object.get("msg").getAsString();
                    }
                }
            }
        } catch (Exception ignored) {
            // The HTTP status stays the result when the body is not the expected JSON.
        }
        return new Pair<>(code, message);
    }
}
