package exception;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;

import org.json.JSONException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * A failed request or stream step, with a code: the HTTP status for HTTP errors, the response's own
 * code where a caller throws one, or one of the codes below.
 */
@JsonAdapter(ApiException.Serializer.class)
public class ApiException extends RuntimeException {

    /** Anything else that broke the stream (for the login chain: a cache step). */
    public static final int UNKNOWN = -1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;
    public static final int SSL_ERROR = 1005;

    private final int code;

    /** The message is the cause's own message. */
    public ApiException(Throwable cause, int code) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = code;
    }

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Turns any stream error into an ApiException; an ApiException is returned as it is. */
    public static ApiException fromThrowable(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            return new ApiException(e, ((HttpException) e).code());
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return withCause(new ApiException("数据解析错误", PARSE_ERROR), e);
        }
        if (e instanceof SocketTimeoutException) {
            return withCause(new ApiException("网络连接超时", TIMEOUT_ERROR), e);
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return withCause(new ApiException("网络连接异常", NETWORK_ERROR), e);
        }
        if (e instanceof SSLException) {
            return withCause(new ApiException("证书验证失败", SSL_ERROR), e);
        }
        if (e instanceof IOException) {
            return withCause(new ApiException("网络连接异常", NETWORK_ERROR), e);
        }
        return new ApiException(e, UNKNOWN);
    }

    private static ApiException withCause(ApiException ex, Throwable cause) {
        ex.initCause(cause);
        return ex;
    }

    @Override
    public String toString() {
        return "ApiException{code=" + code + ", message=" + getMessage() + "}";
    }

    /** Gson can't reach Throwable's own fields on newer JVMs, so only code and message are written. */
    static class Serializer implements JsonSerializer<ApiException> {
        @Override
        public JsonElement serialize(ApiException src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject json = new JsonObject();
            json.addProperty("code", src.code);
            json.addProperty("message", src.getMessage());
            return json;
        }
    }
}
