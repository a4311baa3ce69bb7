/*
 * A libGDX IntAttribute that looks up its usage key from its type and hands out IntProperty
 * bindings. It is not final, and ShadeVersionAttribute extends it.
 */
package app.material2;

import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;

import material.properties.IntProperty;
import material.types.Key;
import rendering.base.UsageProperty;

public class IntUsageAttribute extends IntAttribute implements UsageBinding {

    public static final long NB_ATLAS_TEXTURE_TYPE = Attribute.register("nbTextureAtlas");

    /**
     * Resolved from the type in each constructor; it is UNKNOWN_USAGE for an unmapped type.
     */
    public final Key usage;

    /**
     * Both binding methods are final, so subclasses keep this IntProperty behaviour.
     */
    public final UsageProperty createBinding() {
        return new IntProperty(usage, this);
    }

    @Override
    public Attribute copy() {
        return new IntUsageAttribute(type, value);
    }

    @Override
    public final UsageProperty createBindingFor(Key usage) {
        return new IntProperty(usage, this);
    }

    public IntUsageAttribute(long type, int value) {
        super(type, value);
        this.usage = UsageMappings.getUsageOf(type);
    }

    public IntUsageAttribute(long type) {
        super(type);
        this.usage = UsageMappings.getUsageOf(type);
    }
}
