// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served on Maven
// Central): the same calls the app makes, collecting and sending nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/** Analytics that keep nothing: events, user id and properties are dropped. */
public final class FirebaseAnalytics {
  private static FirebaseAnalytics instance;

  private boolean collectionEnabled = true;

  private FirebaseAnalytics() {
  }

  public static synchronized FirebaseAnalytics getInstance(final Context context) {
    if (instance == null) instance = new FirebaseAnalytics();
    return instance;
  }

  public void setAnalyticsCollectionEnabled(final boolean enabled) {
    collectionEnabled = enabled;
  }

  public void setUserId(final String id) {
    // Nothing is collected.
  }

  public void logEvent(final String name, final Bundle params) {
    // Nothing is collected.
  }

  public void setUserProperty(final String name, final String value) {
    // Nothing is collected.
  }
}
