package app.anchor;

import app.avatar.NodeTransform;
import app.geometry.Vector32;
import collection.InnerArray;
import iteration.Condition;

/**
 * One anchor point of a model: where a linked model hangs (female) or how it hangs (male). Its
 * labels name the anchors it connects with; its transform places the linked model, and a non-zero
 * symmetry offset mirrors it about the plane normal to that offset.
 */
public class Anchor extends NodeTransform {
    public final String id;
    public final String name;
    public final InnerArray labels;
    public final Vector32 offset = new Vector32();

    public Anchor(String id, String name, InnerArray labels) {
        this.id = id;
        this.name = name;
        this.labels = labels != null ? labels : new InnerArray();
    }

    /** Whether one of the labels satisfies the condition. */
    public boolean any(Condition condition) {
        return this.labels.any(condition);
    }

    @Override
    public String toString() {
        return "Anchor{" + this.id + ", " + this.name + ", " + this.labels + "}";
    }
}
