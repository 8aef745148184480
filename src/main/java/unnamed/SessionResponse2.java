/*
 * Gson model for a response whose "data" object carries a session token under the "token" key. The
 * shared fields come from BaseResponse.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SessionResponse2 extends BaseResponse {
    @SerializedName("data")
    @Expose
    public SessionData response;

    public SessionData getResponse() {
        return response;
    }

    public void setResponse(SessionData response) {
        this.response = response;
    }

    /**
     * A non-static inner class, so every SessionData instance holds a reference to an enclosing
     * SessionResponse2.
     */
    public class SessionData implements Serializable {
        public String getSessionToken() {
            return sessionToken;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        @SerializedName("token")
        @Expose
        public String sessionToken;
    }
}
