/*
 * Logs in with the default credentials and with a wrong password. Each test runs against a catalog
 * server that is started before it and stopped after it, and whose base URL is published through
 * the api.base.url system property.
 */
package app.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.auth.LoginException;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.server.CatalogServer;

/**
 * Login against the stand-in server, whose user is the app's default login.
 */
public class LoginRequestTest {
    private CatalogServer server;

    @Before
    public void startServer() throws Exception {
        server = CatalogServer.withDefaultLogin(new File("stubs/standin/server/data"), new File("src/main/res/values"));
        server.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        // Cleared so the property set for this test's server does not outlive the test.
        System.clearProperty("api.base.url");
        server.stop();
    }

    @Test
    public void theDefaultLoginGetsATokenAndARefreshGetsAnother() throws Exception {
        LoginRequest request = new LoginRequest("demo", "demo-password");
        long before = System.currentTimeMillis();
        CachedToken token = request.fetch();
        // expiresAt is compared with the time taken just before the request, in milliseconds.
        assertTrue(token.expiresAt > before);

        CachedToken refreshed = token.refresh(request);
        assertNotEquals(token.value, refreshed.value);
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        try {
            new LoginRequest("demo", "not-the-password").fetch();
            fail("The server accepted a wrong password");
        } catch (LoginException e) {
            // The refusal is expected as a LoginException carrying code 401.
            assertEquals(401, e.code);
        }
    }
}
