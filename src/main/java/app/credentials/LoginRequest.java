package app.credentials;

import app.auth.LoginException;
import app.network.ApiHost;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Logs in to the catalog server with a login and password and gets a bearer token.
 */
public final class LoginRequest {
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public final String login;
    public final String password;

    public LoginRequest(String login, String password) {
        this.login = login;
        this.password = password;
    }

    /**
     * Sends the credentials; a refusal (HTTP 401 or 403) throws LoginException, any other failure
     * IOException.
     */
    public CachedToken fetch() throws IOException, LoginException {
        Gson gson = new Gson();
        JsonObject body = new JsonObject();
        body.addProperty("login", login);
        body.addProperty("password", password);
        Request request = new Request.Builder()
                .url(ApiHost.baseUrl() + "login")
                .post(RequestBody.create(gson.toJson(body), JSON))
                .build();
        long sentAt = System.currentTimeMillis();
        try (Response response = client.newCall(request).execute()) {
            String text = response.body() != null ? response.body().string() : "";
            if (response.code() == 401 || response.code() == 403) {
                JsonObject error = text.isEmpty() ? null : gson.fromJson(text, JsonObject.class);
                String message = error != null && error.has("error") ? error.get("error").getAsString() : "Login refused";
                throw new LoginException(message, response.code());
            }
            if (!response.isSuccessful()) {
                throw new IOException("Login failed: HTTP " + response.code());
            }
            JsonObject answer = gson.fromJson(text, JsonObject.class);
            // The lifetime counts from the moment the request left, so the token never outlives it.
            return new CachedToken(answer.get("token").getAsString(),
                    sentAt + answer.get("expires_in").getAsLong() * 1000L);
        }
    }
}
