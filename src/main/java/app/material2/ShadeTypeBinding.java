/*
 * A UsageProperty view over a ShadeTypeAttribute. Reads and writes go straight to the attribute's
 * value field, so changes show on the attribute at once.
 */
package app.material2;

import material.types.Key;
import shading.MaterialType;
import rendering.base.UsageProperty;

public final class ShadeTypeBinding implements UsageProperty {
    public final ShadeTypeAttribute attribute;

    @Override
    public void copyFrom(UsageProperty usageProperty) {
        // The source property must hold a MaterialType, or the cast throws ClassCastException.
        final var source = (MaterialType) usageProperty.getValue();
        this.attribute.value = source;
    }

    @Override
    public Object getValue() {
        return attribute.value;
    }

    @Override
    public void setValue(Object value) {
        final var material = (MaterialType) value;
        this.attribute.value = material;
    }

    public ShadeTypeBinding(ShadeTypeAttribute attribute) {
        this.attribute = attribute;
    }

    /**
     * Reports UNKNOWN_USAGE as owner, whatever the attribute holds.
     */
    @Override
    public Key getOwner() {
        return Key.UNKNOWN_USAGE;
    }
}
