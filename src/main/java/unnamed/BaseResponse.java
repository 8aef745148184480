package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The envelope every API reply has: a status code, a message and, for a stale session token, the
 * expiry flag (the reply's data then carries the new token, see SessionTokenResponse).
 */
public class BaseResponse implements Serializable {

    @SerializedName("code")
    @Expose
    public Integer code;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("token_expire")
    @Expose
    public Boolean tokenExpire;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isTokenExpire() {
        return tokenExpire != null && tokenExpire;
    }
}
