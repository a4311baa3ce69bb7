/*
 * Checks that usage bindings carry a shade's diffuse colour, roughness and blending values onto a
 * zone's attributes. The first test copies them binding by binding; the second copies them through
 * ModelMaterial.findAttribute on whole libGDX Materials. The last test checks the reverse lookup
 * from an attribute type to a usage Key, including the fallback for an unmapped type. Each test
 * first calls UsageMappings.getTypeOf and drops its result.
 */
package material.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.descriptors.Descriptor;
import app.geometry.Color2;
import app.mesh2.ModelMaterial;
import app.material2.BlendingUsageAttribute;
import app.material2.ColorUsageAttribute;
import app.material2.FloatUsageAttribute;
import app.material2.UsageMappings;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import material.types.Key;
import org.junit.Test;
import rendering.base.UsageProperty;

/** A shade's material values carried onto the material of a model zone through usage bindings. */
public class ShadePropertiesTest {

    @Test
    public void shadeValuesReachTheZoneMaterial() {
        UsageMappings.getTypeOf(Key.DIFFUSE_USAGE);
        ColorUsageAttribute zoneDiffuse = UsageMappings.diffuse();
        ColorUsageAttribute shadeDiffuse = new ColorUsageAttribute(ColorAttribute.Diffuse, new Color(0.8f, 0.1f, 0.1f, 1f));
        // The attribute from UsageMappings.diffuse() holds the very DIFFUSE_USAGE key, as
        // assertSame checks identity.
        assertSame(Key.DIFFUSE_USAGE, zoneDiffuse.usage);

        UsageProperty zone = zoneDiffuse.createBinding();
        // copyFrom takes a binding, not an attribute, and writes through to zoneDiffuse, whose
        // color becomes 0.8, 0.1, 0.1, 1.
        zone.copyFrom(shadeDiffuse.createBinding());
        assertEquals(new Color(0.8f, 0.1f, 0.1f, 1f), zoneDiffuse.color);

        // A value set through the binding lands in the zone's attribute.
        zone.setValue(new Color2(0f, 0f, 1f, 0.5f));
        // The Color2 components pass unchanged into the libGDX Color, alpha 0.5 included.
        assertEquals(new Color(0f, 0f, 1f, 0.5f), zoneDiffuse.color);

        FloatUsageAttribute zoneRoughness = UsageMappings.roughness();
        UsageProperty roughness = zoneRoughness.createBinding();
        FloatUsageAttribute shadeRoughness = new FloatUsageAttribute(FloatUsageAttribute.ROUGHNESS_TYPE, 0.25f);
        roughness.copyFrom(shadeRoughness.createBinding());
        assertEquals(0.25f, zoneRoughness.value, 0f);
        // A binding's owner is its usage key, here ROUGHNESS_USAGE, not the attribute that made
        // it.
        assertSame(Key.ROUGHNESS_USAGE, roughness.getOwner());

        BlendingUsageAttribute zoneBlending = new BlendingUsageAttribute();
        UsageProperty opacity = zoneBlending.createBinding();
        // By these asserts, the fourth constructor argument is the opacity (0.3) and the second
        // the source function (1); copyFrom carries both.
        opacity.copyFrom(new BlendingUsageAttribute(true, 1, 2, 0.3f).createBinding());
        assertEquals(0.3f, zoneBlending.opacity, 0f);
        assertEquals(1, zoneBlending.sourceFunction);
    }

    @Test
    public void shadeIsAppliedToAZoneMaterialUsageByUsage() {
        UsageMappings.getTypeOf(Key.DIFFUSE_USAGE);
        Descriptor model = new Descriptor(Object.class, "cabinet", false);
        ModelMaterial zone = new ModelMaterial(new Material("door",
                UsageMappings.diffuse(), UsageMappings.roughness()), model);
        ModelMaterial shade = new ModelMaterial(new Material("oak",
                new ColorUsageAttribute(ColorAttribute.Diffuse, new Color(0.6f, 0.4f, 0.2f, 1f)),
                new FloatUsageAttribute(FloatUsageAttribute.ROUGHNESS_TYPE, 0.7f)), model);

        for (Key usage : new Key[] {Key.DIFFUSE_USAGE, Key.ROUGHNESS_USAGE}) {
            // findAttribute gives the binding for one usage, so each pass copies one usage:
            // diffuse, then roughness.
            zone.findAttribute(usage).copyFrom(shade.findAttribute(usage));
        }
        // The value is read back from the libGDX Material by attribute type, so the copy changed
        // the attribute held inside zone.material.
        assertEquals(new Color(0.6f, 0.4f, 0.2f, 1f), ((ColorAttribute) zone.material.get(ColorAttribute.Diffuse)).color);
        assertEquals(0.7f, ((FloatUsageAttribute) zone.material.get(FloatUsageAttribute.ROUGHNESS_TYPE)).value, 0f);
        // A usage the zone's material does not carry has no binding.
        assertNull(zone.findAttribute(Key.EMISSIVE_USAGE));
        // The two usages counted are those of the door material's two attributes.
        assertEquals(2, ModelMaterial.usagesOf(zone).size());
    }

    @Test
    public void sharedAttributeTypesResolveToTheFirstUsage() {
        UsageMappings.getTypeOf(Key.UNKNOWN_USAGE);
        // Opacity and blending share one LibGDX type; the reverse lookup gives opacity.
        assertSame(Key.OPACITY_USAGE, UsageMappings.getUsageOf(BlendingAttribute.Type));
        // An attribute type with no mapping gives UNKNOWN_USAGE, not null.
        assertSame(Key.UNKNOWN_USAGE, UsageMappings.getUsageOf(-1L));
        // The reverse lookup has no fallback: UNKNOWN_USAGE maps to no attribute type.
        assertNull(UsageMappings.getTypeOf(Key.UNKNOWN_USAGE));
    }
}
