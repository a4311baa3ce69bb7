// Stand-in for io.branch.referral.Branch of the Branch deep-link SDK (not served). No Branch
// service is reachable here, so a session start resolves no deep link: the callback gets empty
// referring parameters and no error, and the app goes on with the link of its own intent.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONObject;

public class Branch {
    private static Branch instance;
    private boolean trackingDisabled;
    private boolean sessionInitialised;

    /** Told the deep-link parameters of a session start, or its error. */
    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static synchronized Branch getInstance() {
        if (instance == null) instance = new Branch();
        return instance;
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    public void disableTracking(boolean disableTracking) {
        trackingDisabled = disableTracking;
    }

    public boolean isTrackingDisabled() {
        return trackingDisabled;
    }

    /** Forgets the current session, so the next start begins a new one. */
    public void resetUserSession() {
        sessionInitialised = false;
    }

    /** Starts a session for an activity, with the link that opened it. */
    public static class InitSessionBuilder {
        private final Activity activity;
        private Uri data;
        private BranchReferralInitListener callback;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public void init() {
            getInstance().sessionInitialised = true;
            if (callback != null) callback.onInitFinished(new JSONObject(), null);
        }
    }
}
