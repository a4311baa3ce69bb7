package shading;

import app.material.AlphaMode;
import collection.InnerArray;
import material.types.Key;

import java.util.EnumMap;

/**
 * A material as read from a model file: its shading model, the ids it answers to, its attributes
 * by usage and its blend mode.
 */
public final class Material2 {
    public final MaterialType type;
    /** The ids of the material; the first one names it. */
    public InnerArray<String> ids = new InnerArray<>();
    public final EnumMap<Key, MaterialAttribute> attributes = new EnumMap<>(Key.class);
    public AlphaMode alphaMode = AlphaMode.ALPHA_MODE_DEFAULT;

    public Material2(MaterialType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Material " + this.ids + " (" + this.type + ") " + this.attributes + "\n";
    }
}
