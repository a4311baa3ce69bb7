/*
 * Wraps an ElementMatcher as a Condition on Anchor values and picks the test by kind: kind 0
 * compares the anchor's name, and any other kind checks the matcher's candidates.
 */
package query;

import iteration.Condition;
import app.anchor.Anchor;

public final class MatchPredicate implements Condition {
    public final int kind;
    public final ElementMatcher matcher;

    public MatchPredicate(ElementMatcher tester, int i) {
        this.kind = i;
        this.matcher = tester;
    }

    @Override
    public boolean matches(Object o) {
        int i = this.kind;
        boolean result;
        ElementMatcher elementMatcher = this.matcher;
        // Callers must pass Anchor values; any other type throws ClassCastException.
        Anchor tagTree = (Anchor) o;
        switch (i) {
            case 0:
                result = ElementMatcher.matchName(elementMatcher, tagTree);
                break;
            // Every kind other than 0, such as the 1 that ElementMatcher passes, takes this
            // branch.
            default:
                result = ElementMatcher.matchCandidates(elementMatcher, tagTree);
                break;
        }
        return result;
    }
}
