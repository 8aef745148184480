/*
 * Gson model of a reply whose "data" object carries a "token" string. It inherits other fields
 * from BaseResponse. tokenOf reads the token without failing on missing parts.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SessionResponse extends BaseResponse {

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
     * The session token of a guest login reply; null when the reply or its data is missing.
     */
    public static String tokenOf(SessionResponse reply) {
        return reply != null && reply.getResponse() != null ? reply.getResponse().getSessionToken() : null;
    }

    public class SessionData implements Serializable {

        /**
         * The session token is read from the "token" key inside the data object.
         */
        @SerializedName("token")
        @Expose
        public String sessionToken;

        public String getSessionToken() {
            return sessionToken;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

    }
}
