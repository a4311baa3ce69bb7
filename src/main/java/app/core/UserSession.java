package app.core;

import app.settings.AppPreferences;

/** The user's session with the server: the credentials of the login, which a logout forgets. */
public final class UserSession {
    /** Whether a user is logged in: their login and password are stored. */
    public boolean isActive() {
        return AppPreferences.getLogin() != null && AppPreferences.getPassword() != null;
    }
}
