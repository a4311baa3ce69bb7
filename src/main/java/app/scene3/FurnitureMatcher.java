/*
 * Predicate bound to one Anchor owner. Kinds 0 and 2 compare the owner with another Anchor, and
 * kinds 1 and 3 compare it with a String, through CompositeObj or ElementMatcher helpers.
 */
package app.scene3;

import app.anchor.Anchor;
import iteration.Condition;
import query.ElementMatcher;

public final class FurnitureMatcher implements Condition {
    public final int kind;
    public final Anchor owner;

    public FurnitureMatcher(Anchor owner, int flag) {
        this.kind = flag;
        this.owner = owner;
    }

    @Override
    public boolean matches(Object obj) {
        int flag = this.kind;
        Anchor owner = this.owner;
        switch (flag) {
            case 0:
                return CompositeObj.overlappingAnchors(owner, (Anchor) obj);
            case 1:
                return CompositeObj.anchorHasName(owner, (String) obj);
            case 2:
                return ElementMatcher.containsMatch(owner, (Anchor) obj);
            // Any kind above 2 lands here and expects a String argument.
            default:
                return ElementMatcher.containsText(owner, (String) obj);
        }
    }
}
