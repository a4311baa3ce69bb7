package app.mesh2;

import app.descriptors.Descriptor;
import app.material2.UsageBinding;
import app.material2.UsageMappings;
import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.Material;
import java.util.ArrayList;
import java.util.List;
import material.types.Key;
import model.MaterialSlot;
import rendering.base.UsageProperty;

/**
 * The LibGDX material of a drawn part, with the model it belongs to; its values are read and
 * changed through usage bindings.
 */
public final class ModelMaterial implements MaterialSlot {
    public final Material material;
    public final Descriptor source;

    public ModelMaterial(Material material, Descriptor source) {
        this.material = material;
        this.source = source;
    }

    /** The attributes of the material that can be bound to a usage. */
    /** The material renamed to the given id (the material group it stands for). */
    public ModelMaterial(Material material, String id, Descriptor source) {
        this(material, source);
        material.id = id;
    }

    public static List<Attribute> usagesOf(ModelMaterial material) {
        List<Attribute> usages = new ArrayList<>();
        for (Attribute attribute : material.material) {
            if (attribute instanceof UsageBinding) {
                usages.add(attribute);
            }
        }
        return usages;
    }

    /** A binding to the material's value for the usage, or null when the material has none. */
    /** The binding of the usage, after giving the material an empty texture attribute of that usage if it has none. */
    public UsageProperty attributeSlot(Key usage) {
        Long type = UsageMappings.getTypeOf(usage);
        if (type != null && !this.material.has(type)) {
            this.material.set(new app.material2.TextureUsageAttribute(type));
        }
        return findAttribute(usage);
    }

    public UsageProperty findAttribute(Key usage) {
        Long type = UsageMappings.getTypeOf(usage);
        Attribute attribute = type == null ? null : this.material.get(type);
        return attribute instanceof UsageBinding ? ((UsageBinding) attribute).createBindingFor(usage) : null;
    }
}
