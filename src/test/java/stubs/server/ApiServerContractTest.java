package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import unnamed.BaseResponse;
import unnamed.SessionResponse;
import unnamed.SessionTokenResponse;

/**
 * The server stand-in's session contract, read with the app's own reply classes: a guest login
 * through a fixed host of the code gives a token, and a stale token is answered 401 with the
 * expiry flag and a replacement token that then works.
 */
public class ApiServerContractTest {
    /**
     * Kept short so that the 500 ms sleep below outlasts it.
     */
    private static final long TOKEN_LIFETIME_MS = 400;
    private ApiServer server;
    private final Gson gson = new Gson();

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(Paths.get("stubs/data"), TOKEN_LIFETIME_MS);
        // This runs before any request, since the guest login below goes to a fixed host address
        // and not to baseUrl().
        server.useForApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void guestLoginThenStaleTokenIsAnswered401WithANewToken() throws Exception {
        SessionResponse login = gson.fromJson(
                post("https://api.example/api/public/api/doLoginForGuest", "{}", null), SessionResponse.class);
        assertEquals(200, login.getCode().intValue());
        String token = login.getResponse().getSessionToken();

        String cardCall = server.baseUrl() + "api/public/api/getJsonData";
        // A fresh token is accepted on the card call.
        assertEquals(200, gson.fromJson(post(cardCall, "{\"json_id\":1001}", token), BaseResponse.class).getCode().intValue());

        // With a 400 ms lifetime this sleeps 500 ms, so the token is stale by the next call.
        Thread.sleep(TOKEN_LIFETIME_MS + 100);
        String stale = post(cardCall, "{\"json_id\":1001}", token);
        BaseResponse refused = gson.fromJson(stale, BaseResponse.class);
        assertEquals(401, refused.getCode().intValue());
        assertTrue(refused.isTokenExpire());
        // The refusal's body is read a second time as SessionTokenResponse, which carries the
        // replacement token.
        String newToken = gson.fromJson(stale, SessionTokenResponse.class).getResponse().getSessionToken();
        assertNotEquals(token, newToken);

        assertEquals(200, gson.fromJson(post(cardCall, "{\"json_id\":1001}", newToken), BaseResponse.class).getCode().intValue());
        // A token that was never issued gets code 400 with no expiry flag, unlike the stale
        // token's 401.
        BaseResponse unknown = gson.fromJson(post(cardCall, "{\"json_id\":1001}", "not-issued"), BaseResponse.class);
        assertEquals(400, unknown.getCode().intValue());
        assertFalse(unknown.isTokenExpire());
    }

    /**
     * Posts the body as UTF-8 JSON, adding a Bearer header only when token is non-null, and
     * returns the reply text.
     */
    private static String post(String url, String body, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) connection.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The transport status is 200 even for refusals, so the contract's status lives only in
        // the body's code field.
        assertEquals(200, connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
