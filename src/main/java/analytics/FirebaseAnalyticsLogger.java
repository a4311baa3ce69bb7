/*
 * Analytics tracker that forwards events, user id and user properties to Firebase Analytics.
 * Events become a Bundle of their string and long parameters, logged under the event's name. The
 * Firebase instance comes from the given context, and collection is switched off when the logger
 * is built.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import analytics2.AnalyticsEvent;
import analytics2.AnalyticsTracker;

public final class FirebaseAnalyticsLogger implements AnalyticsTracker {
    public final FirebaseAnalytics analytics;

    public FirebaseAnalyticsLogger(Context context) {
        Intrinsics.checkNotNullParameter(context, "appContext");
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
        this.analytics = instance;
        // Collection starts disabled, so what is logged through this instance is not sent until
        // collection is enabled again.
        this.analytics.setAnalyticsCollectionEnabled(false);
    }

    @Override // analytics2.AnalyticsTracker
    public final void onUserIdChanged(String str) {
        this.analytics.setUserId(str);
    }

    @Override // analytics2.AnalyticsTracker
    public final void track(AnalyticsEvent analyticsEvent) {
        Bundle bundle = new Bundle();
        // String parameters go in first and long ones after, so a key present in both maps keeps
        // the long value.
        for (Map.Entry entry : (Set<Map.Entry>) (Set) analyticsEvent.stringParams.entrySet()) {
            bundle.putString((String) entry.getKey(), (String) entry.getValue());
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) (Set) analyticsEvent.longParams.entrySet()) {
            // Read through Number, so any boxed numeric type in the map is accepted.
            bundle.putLong((String) entry2.getKey(), ((Number) entry2.getValue()).longValue());
        }
        this.analytics.logEvent(analyticsEvent.name, bundle);
    }

    @Override // analytics2.AnalyticsTracker
    public final void trackProperty(String str, String str2) {
        this.analytics.setUserProperty(str, str2);
    }
}
