package query;

import app.scene3.CompositeObj;
import collection.InnerArray;
import iteration.BodyFilter;
import iteration.Condition;
import app.anchor.Anchor;
import tree.AccessorySlots;

/** Matches an object by revision, then by a named tag tree that shares a value with one of the candidates. */
public final class ElementMatcher implements Condition {
    public final String name;
    public final long revision;
    public final InnerArray candidates;

    public ElementMatcher(String name, long revision, InnerArray candidates) {
        this.name = name;
        this.revision = revision;
        this.candidates = candidates;
    }

    /**
     * True if any value in the tree equals the text exactly, case included.
     */
    private static boolean anyTextMatch(Anchor tagTree, String text) {
        return tagTree.any(text::equals);
    }

    private static boolean anyChildMatch(Anchor tagTree, Anchor childTagTree) {
        // Values of the child tree are cast to String, so a non-string value throws.
        return childTagTree.any(value -> anyTextMatch(tagTree, (String) value));
    }

    /** True if the child tree shares a value with the tree. */
    public static boolean containsMatch(Anchor tagTree, Anchor childTagTree) {
        return anyChildMatch(tagTree, childTagTree);
    }

    /** True if a value of the tree equals the text. */
    public static boolean containsText(Anchor tagTree, String text) {
        return anyTextMatch(tagTree, text);
    }

    public static boolean matchName(ElementMatcher tester, Anchor tagTree) {
        return tester.nameEquals(tagTree);
    }

    private boolean nameEquals(Anchor tagTree) {
        // Name comparison ignores case, unlike the exact value comparison in anyTextMatch.
        return tagTree.name.equalsIgnoreCase(name);
    }

    public static boolean matchCandidates(ElementMatcher tester, Anchor tagTree) {
        return tester.anyCandidate(tagTree);
    }

    private boolean anyCandidate(Anchor tagTree) {
        // True when some candidate tree shares at least one value with the given tree.
        return candidates.any(child -> anyChildMatch(tagTree, (Anchor) child));
    }

    @Override
    public boolean matches(Object obj) {
        // Expects an AccessorySlots and reads its scene's anchor list.
        CompositeObj furniture = ((AccessorySlots) obj).scene;
        InnerArray anchors = furniture.anchors.items;

        // A negative revision matches any model id; otherwise the ids must be equal.
        if (revision >= 0 && revision != furniture.modelId) return false;
        // With no candidates to compare, a revision match alone is enough.
        if (candidates == null || candidates.isEmpty()) return true;
        // Keeps anchors whose name matches, then asks whether any of them shares a value with a
        // candidate.
        return new BodyFilter(new MatchPredicate(this, 0), anchors).any(new MatchPredicate(this, 1));
    }
}
