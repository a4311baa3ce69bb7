// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served on Maven
// Central): the same calls the app makes, collecting and sending nothing. As Firebase does, an event
// logged while collection is enabled is written to the "FA" log; while it is disabled, it is dropped.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Analytics that keep nothing: events are only logged (while collection is on), user id and properties dropped. */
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
    if (!collectionEnabled) return;
    final StringBuilder text = new StringBuilder("Logging event: ").append(name);
    for (final String key : params.keySet()) text.append(", ").append(key).append('=').append(params.get(key));
    Log.v("FA", text.toString());
  }

  public void setUserProperty(final String name, final String value) {
    // Nothing is collected.
  }
}
