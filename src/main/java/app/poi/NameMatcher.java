package app.poi;

import app.anchor.Anchor;
import app.mesh2.ModelMaterial;
import app.model.furniture.ItemTypeFlags;
import iteration.Condition;
import model.RenderNode;

/**
 * The app's name matcher (a merged holder): a Condition that compares one property of the value
 * with matchText, the property depending on the kind.
 * 1, 6: a binding whose server value is matchText; 7: a binding whose server value contains matchText;
 * 2: a configuration point made for the zone matchText; 3: an anchor label equal to matchText;
 * 12: a render node named matchText; 13: a render node whose material is the zone matchText;
 * 14: an anchor with the id matchText.
 */
public final class NameMatcher implements Condition {
    public final String matchText;
    public final int kind;

    public NameMatcher(final String matchText, final int kind) {
        this.matchText = matchText;
        this.kind = kind;
    }

    @Override
    public boolean matches(final Object value) {
        switch (kind) {
            case 1:
            case 6:
                return value != null && matchText.equals(((ItemTypeFlags) value).serverValue);
            case 7:
                return value != null && ((ItemTypeFlags) value).serverValue.contains(matchText);
            case 2:
                return value instanceof ConfigPoint && matchText.equals(((ConfigPoint) value).anchorData.id);
            case 3:
                return matchText.equals(value);
            case 12:
                return value != null && matchText.equals(((RenderNode) value).id());
            case 13:
                return value instanceof RenderNode && ((RenderNode) value).getMaterial() instanceof ModelMaterial
                        && matchText.equals(((ModelMaterial) ((RenderNode) value).getMaterial()).material.id);
            case 14:
                return value != null && matchText.equalsIgnoreCase(((Anchor) value).id);
            default:
                throw new IllegalStateException("NameMatcher kind " + kind);
        }
    }
}
