/*
 * Switch lookup table over FeedbackKind ordinals: APP_RATING is case 1, STORE_FEEDBACK case 2, and
 * any other kind stays 0.
 */
package app.configurator5;

import app.rating.FeedbackKind;

public abstract class RatingModeSwitchMap {
    public static final int[] $SwitchMap$app$rating$FeedbackKind;

    static {
        int[] iArr = new int[FeedbackKind.values().length];
        try {
            iArr[FeedbackKind.APP_RATING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[FeedbackKind.STORE_FEEDBACK.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$app$rating$FeedbackKind = iArr;
    }
}
