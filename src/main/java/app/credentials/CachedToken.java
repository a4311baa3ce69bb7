package app.credentials;

import app.auth.LoginException;

import java.io.IOException;

/**
 * A bearer token and the time (ms since the epoch) at which the server stops accepting it.
 */
public final class CachedToken {
    public final String value;
    public final long expiresAt;

    public CachedToken(String value, long expiresAt) {
        this.value = value;
        this.expiresAt = expiresAt;
    }

    /**
     * A new token, logging in again with request.
     */
    public CachedToken refresh(LoginRequest request) throws IOException, LoginException {
        return request.fetch();
    }
}
