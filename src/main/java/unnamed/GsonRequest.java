/*
 * Volley request that sends a JSON string body, adds device and app headers, and parses the reply
 * with Gson. parseNetworkResponse first reads the body as a BaseResponse to get its code, then
 * parses the same JSON again. On 200 it becomes responseClass. Other codes become a session-token
 * or clear-session model, which is turned into an ApiError. The params map from the constructor
 * doubles as the header map, so getHeaders writes into it. The cache key is extended with any
 * cacheKeyParams entries.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {
    public final String requestBody;
    public Context context;
    public final Class<T> responseClass;
    public final String bodyContentType;

    public Map<String, String> params;
    public final Response.Listener<T> listener;

    public final Gson gson;
    /**
     * Starts empty, so getCacheKey returns Volley's default key until entries are added.
     */
    public Map<String, String> cacheKeyParams = new HashMap<String, String>();

    public GsonRequest(int method, String url, String requestBody, Class<T> responseClass, Map<String, String> params,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.gson = new Gson();
        this.requestBody = requestBody;
        this.responseClass = responseClass;
        this.params = params;
        this.listener = listener;
        // The context comes from a static field and may be null; getHeaders then sends a null
        // package name and version 0.
        this.context = VolleyManager.appContext;
        this.bodyContentType = "application/json";
    }

    @Override
    public void deliverResponse(T response) {
        listener.onResponse(response);
    }

    /**
     * Returns the request body as bytes, or an empty body when none was given.
     */
    @Override
    public byte[] getBody() {
        String body = requestBody == null ? "" : requestBody;
        // A null body is sent as zero bytes. String.getBytes uses the platform default charset.
        return body.getBytes();
    }

    @Override
    public String getBodyContentType() {
        return bodyContentType != null ? bodyContentType : "application/json";
    }

    @Override
    public String getCacheKey() {
        String cacheKey = super.getCacheKey();

        if (cacheKeyParams != null && cacheKeyParams.size() > 0) {
            for (Map.Entry<String, String> entry : cacheKeyParams.entrySet()) {
                // Appends each entry as key, "=" and value onto the running key. HashMap iteration
                // order is unspecified, so the order of the entries within the key is not fixed.
                cacheKey = StringHelper.newBuilderOne(cacheKey)
                        .append(entry.getKey())
                        .append("=")
                        .append(entry.getValue()).toString();
            }
        }

        return cacheKey;
    }

    /**
     * Adds the device and application headers to the request headers.
     */
    @Override
    public Map<String, String> getHeaders() {
        // A missing or empty map is replaced. Otherwise the caller's map is filled and returned,
        // and each call overwrites the same keys.
        if (params == null || params.equals(Collections.emptyMap()))
            params = new HashMap<>();

        params.put("device_platform", "Android");
        params.put("device_os_version", Build.VERSION.RELEASE);

        String packageName = context != null ? context.getApplicationContext().getPackageName() : null;
        params.put("project_package_name", packageName);

        int appVersionCode = 0;
        try {
            if (context != null) {
                // Without a context the version stays 0.
                appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            }
            Log.i("VollyUtils", "AppVersionCode: " + appVersionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is turned into an unchecked exception, so the caller of getHeaders
            // sees it rather than a default value.
            throw new RuntimeException("Could not get package name: " + e);
        }

        params.put("device_application_version", String.valueOf(appVersionCode));

        params.put("Accept", "application/json");

        return params;
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        try {

            // Decodes the bytes using the charset named in the response's Content-Type header.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            Log.i("GsonRequest", "Response:\n" + json);

            // First pass reads only the status code. If Gson returns null, for example on an empty
            // body, the getCode call fails and the Throwable branch turns that into a ParseError.
            BaseResponse apiResponse = gson.fromJson(json, BaseResponse.class);

            // Only code 200 parses into the caller's class and keeps the HTTP cache headers.
            if (apiResponse.getCode().intValue() == 200)
                return Response.success(gson.fromJson(json, responseClass), HttpHeaderParser.parseCacheHeaders(response));

            else if ((apiResponse.getCode().intValue() == 401) && apiResponse.isTokenExpire()) {

                // On 401 with an expired token, the new session token from the body is carried as
                // the third ApiError argument.
                String newToken = gson.fromJson(json, SessionTokenResponse.class).getResponse().getSessionToken();

                Log.i("GsonRequest", "New_Token received");

                return Response.error(new ApiError(401, "Application is unable to communicate with server", newToken));
            } else if (apiResponse.getCode().intValue() == 440) {

                // Code 440 adds the id from the body when present, and an empty string otherwise.
                ClearSessionResponse clearSessionResponse = gson.fromJson(json, ClearSessionResponse.class);
                if (clearSessionResponse.getResponse() != null && clearSessionResponse.getResponse().id != null) {
                    Log.e("GsonRequest", "clearSessionResponse: " + clearSessionResponse.getResponse().id);
                    return Response.error(new ApiError(apiResponse.getCode(),
                            apiResponse.getMessage(), clearSessionResponse.getResponse().id + ""));
                }
                return Response.error(new ApiError(apiResponse.getCode(),
                        apiResponse.getMessage(), ""));
            } else {
                // Any other code whose body has type "user" is reported as code 427 with the user
                // id. For example, 403 with id 12 becomes ApiError(427, message, "12"). All
                // remaining cases keep the original code.
                ClearSessionResponse activateAccResponse = gson.fromJson(json, ClearSessionResponse.class);
                if (activateAccResponse.getResponse() != null && activateAccResponse.getResponse().type != null && activateAccResponse.getResponse().type.equals("user")) {
                    Log.e("GsonRequest", "activateAccResponse: " + activateAccResponse.getResponse().type);
                    int userId = activateAccResponse.getResponse().id;
                    return Response.error(new ApiError(427,
                            apiResponse.getMessage(), String.valueOf(userId)));
                }
                return Response.error(new ApiError(apiResponse.getCode(),
                        apiResponse.getMessage(), ""));
            }

        } catch (UnsupportedEncodingException e) {
            // Thrown when the charset named in the headers is not supported.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Response.error(new ApiError(201, "Application is unable to communicate with server", ""));
            return Response.error(new ParseError(e));
        } catch (Throwable e) {
            Response.error(new ApiError(201, "Application is unable to communicate with server", ""));
            // Any other failure while parsing, including a null first-pass result, ends as a
            // Volley ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
