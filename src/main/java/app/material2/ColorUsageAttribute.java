/*
 * A libGDX ColorAttribute that keeps the material usage key for its attribute type and creates
 * ColorProperty bindings that point back at itself.
 */
package app.material2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;

import material.properties.ColorProperty;
import material.types.Key;
import rendering.base.UsageProperty;

public final class ColorUsageAttribute extends ColorAttribute implements UsageBinding {
    /**
     * Looked up once in each constructor from the type; it is UNKNOWN_USAGE when the type has no
     * entry in UsageMappings.
     */
    public final Key usage;

    @Override
    public UsageProperty createBinding() {
        return new ColorProperty(usage, this);
    }

    /**
     * The copy is built from type and color, so its usage is looked up again from the type.
     */
    @Override
    public Attribute copy() {
        return new ColorUsageAttribute(type, color);
    }

    /**
     * Binds under the given key rather than the stored usage.
     */
    @Override
    public UsageProperty createBindingFor(Key usage) {
        return new ColorProperty(usage, this);
    }

    public ColorUsageAttribute(long type, Color defaultValue) {
        super(type, defaultValue);
        this.usage = UsageMappings.getUsageOf(type);
    }

    public ColorUsageAttribute(long type, float r, float g, float b, float a) {
        super(type, r, g, b, a);
        this.usage = UsageMappings.getUsageOf(type);
    }

    public ColorUsageAttribute(long type) {
        super(type);
        this.usage = UsageMappings.getUsageOf(type);
    }
}
