package androidx.constraintlayout.core.state;

import app.anchor.Anchor;
import app.mesh2.ModelMaterial;
import app.model.furniture.ItemTypeFlags;
import app.poi.ConfigPoint;
import iteration.Condition;
import model.RenderNode;

/**
 * The app's name matcher (a merged holder): a Condition that compares one property of the value
 * with the string s, the property depending on the kind.
 * 1, 6: a binding whose server value is s; 7: a binding whose server value contains s;
 * 2: a configuration point made for the zone s; 3: an anchor label equal to s;
 * 12: a render node named s; 13: a render node whose material is the zone s;
 * 14: an anchor with the id s.
 */
public final class a_2 implements Condition {
    public final String s;
    public final int kind;

    public a_2(final String s, final int kind) {
        this.s = s;
        this.kind = kind;
    }

    @Override
    public boolean matches(final Object value) {
        switch (kind) {
            case 1:
            case 6:
                return value != null && s.equals(((ItemTypeFlags) value).serverValue);
            case 7:
                return value != null && ((ItemTypeFlags) value).serverValue.contains(s);
            case 2:
                return value instanceof ConfigPoint && s.equals(((ConfigPoint) value).anchorData.id);
            case 3:
                return s.equals(value);
            case 12:
                return value != null && s.equals(((RenderNode) value).id());
            case 13:
                return value instanceof RenderNode && ((RenderNode) value).getMaterial() instanceof ModelMaterial
                        && s.equals(((ModelMaterial) ((RenderNode) value).getMaterial()).material.id);
            case 14:
                return value != null && s.equalsIgnoreCase(((Anchor) value).id);
            default:
                throw new IllegalStateException("a_2 kind " + kind);
        }
    }
}
