/*
 * A libGDX FloatAttribute that carries a usage key and defines the custom float attribute types
 * that UsageMappings lists. Its bindings wrap the attribute in a FloatProperty.
 */
package app.material2;

import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;

import material.properties.FloatProperty;
import material.types.Key;
import rendering.base.UsageProperty;

public final class FloatUsageAttribute extends FloatAttribute implements UsageBinding {

    /**
     * Each register call adds an alias to libGDX's global attribute registry and returns its type
     * value. They run when the class loads, so the constants are set before UsageMappings reads
     * them.
     */
    public static final long DIFFUSE_COEF_TYPE = register("diffuseCoeff");
    public static final long SPECULAR_COEF_TYPE = register("specularCoeff");
    public static final long ROUGHNESS_TYPE = register("roughness");
    public static final long METALLIC_TYPE = register("metallic");
    public static final long TEXTURE_ROTATION_TYPE = register("textureRotation");
    public static final long ENVIRONMENT_COEFF_TYPE = register("environment_coeff");

    public final Key usage;

    public UsageProperty createBinding() {
        return new FloatProperty(usage, this);
    }

    @Override
    public Attribute copy() {
        return new FloatUsageAttribute(type, value);
    }

    @Override
    public UsageProperty createBindingFor(Key usage) {
        return new FloatProperty(usage, this);
    }

    public FloatUsageAttribute(long type, float value) {
        super(type, value);
        this.usage = UsageMappings.getUsageOf(type);
    }

    /**
     * The value defaults to 0, so UsageMappings factories such as roughness() start at 0.
     */
    public FloatUsageAttribute(long type) {
        super(type, 0f);
        this.usage = UsageMappings.getUsageOf(type);
    }
}
