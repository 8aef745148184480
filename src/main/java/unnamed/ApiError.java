package unnamed;

import com.android.volley.VolleyError;

/**
 * A reply whose code is not 200, as GsonRequest reports it: the code, the server's message and the
 * cause (for a 401 the replacement session token, for 440 and 427 a record id, else empty).
 */
public class ApiError extends VolleyError {

    public final int code;
    public final String errCause;

    public ApiError(int code, String message, String errCause) {
        super(message);
        this.code = code;
        this.errCause = errCause;
    }

    public int getCode() {
        return code;
    }

    public String getErrCause() {
        return errCause;
    }
}
