package app.scene3;

import app.anchor.Anchor;
import iteration.Condition;

/** Kind 1: a label that the given anchor also carries (two anchors overlap on it). */
public final class ComponentHolderMatcher implements Condition {
    public final Object target;
    public final int kind;

    public ComponentHolderMatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean matches(Object value) {
        if (this.kind == 1) return ((Anchor) this.target).labels.contains(value);
        throw new IllegalStateException("kind " + this.kind);
    }
}
