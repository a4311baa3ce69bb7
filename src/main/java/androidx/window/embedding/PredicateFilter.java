/*
 * Predicate that tests an Activity or an Intent against a set of embedding filters. Which of the
 * two it tests is fixed at construction, and the matching itself is done by EmbeddingAdapter.
 */
package androidx.window.embedding;

import android.app.Activity;
import android.content.Intent;

import java.util.Set;
import java.util.function.Predicate;

public final class PredicateFilter implements Predicate {
    // 0 tests activities, any other value tests intents.
    public final int kind;
    public final Set filters;

    public PredicateFilter(Set set, int kind) {
        this.kind = kind;
        this.filters = set;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                // An argument of the wrong type throws ClassCastException in this branch, as a
                // non-Intent does in the other.
                Activity activity = (Activity) obj;
                return EmbeddingAdapter.matchesActivity(this.filters, activity);
            default:
                return EmbeddingAdapter.matchesIntent(this.filters, (Intent) obj);
        }
    }
}
