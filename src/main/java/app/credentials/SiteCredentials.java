/*
 * Holds the login and client credentials for one site, with a slot for a cached token. The five
 * credential strings are fixed at construction and must be non-null; only cachedToken can change
 * afterwards.
 */
package app.credentials;

import kotlin.jvm.internal.Intrinsics;

public final class SiteCredentials {
  public final String username;

  public final String password;

  public final String clientId;

  public final String clientSecret;

  public final String site;

  /**
   * Not set by the constructor, so it stays null until a caller assigns it.
   */
  public String cachedToken;

  public SiteCredentials(String username, String password, String clientId, String clientSecret, String site) {
    Intrinsics.checkNotNullParameter(username, "username");
    Intrinsics.checkNotNullParameter(password, "password");
    Intrinsics.checkNotNullParameter(clientId, "clientId");
    Intrinsics.checkNotNullParameter(clientSecret, "clientSecret");
    Intrinsics.checkNotNullParameter(site, "site");
    this.username = username;
    this.password = password;
    this.clientId = clientId;
    this.clientSecret = clientSecret;
    this.site = site;
  }
}
