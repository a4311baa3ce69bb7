package app.rating;

import bf.e;

import hg.a_2;

/**
 * Which kind of feedback is being asked for.
 */
public enum FeedbackKind {
    APP_RATING,
    STORE_FEEDBACK;

    private static final a_2 ENTRIES = e.T(values());

    public static a_2 getEntries() {
        return ENTRIES;
    }
}
