/*
 * A custom libGDX attribute that holds a mutable MaterialType under its own registered shadeType
 * type. It exposes that value through a ShadeTypeBinding.
 */
package app.material2;

import com.badlogic.gdx.graphics.g3d.Attribute;

import material.types.Key;
import shading.MaterialType;
import rendering.base.UsageProperty;

public final class ShadeTypeAttribute extends Attribute implements UsageBinding {
    @Override
    public UsageProperty createBinding() {
        final Key usage = Key.DIFFUSE_COEF_USAGE;
        return new ShadeTypeBinding(this);
    }

    /**
     * Public and mutable; ShadeTypeBinding writes to it directly.
     */
    public MaterialType value;

    public static final long SHADE_TYPE = register("shadeType");

    /**
     * Orders by type first. For equal types it casts other and compares the MaterialType values,
     * so value must be non-null on both sides.
     */
    @Override
    public int compareTo(Attribute other) {
        if (this.type != other.type) return Long.compare(this.type, other.type);
        final var casted = (ShadeTypeAttribute) other;
        return this.value.compareTo(casted.value);
    }

    @Override
    public Attribute copy() {
        return new ShadeTypeAttribute(this.value);
    }

    /**
     * Ignores the requested key, so this gives the same binding as createBinding.
     */
    @Override
    public UsageProperty createBindingFor(Key usage) {
        return new ShadeTypeBinding(this);
    }

    public ShadeTypeAttribute(MaterialType value) {
        super(SHADE_TYPE);
        this.value = value;
    }
}
