package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A 401 reply for an expired session token: its data carries the replacement token.
 */
public class SessionTokenResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public TokenData response;

    public TokenData getResponse() {
        return response;
    }

    public class TokenData implements Serializable {

        @SerializedName("new_token")
        @Expose
        public String sessionToken;

        public String getSessionToken() {
            return sessionToken;
        }
    }
}
