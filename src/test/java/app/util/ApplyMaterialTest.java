/*
 * Checks how a material read from a model file is turned into LibGDX attributes on a
 * NamedMaterial, through both Utils.applyMaterial and AppHelpers.applyModelMaterial. The first
 * test gives each usage key a typed value and reads back the attribute it becomes. The second
 * checks that an additive alpha mode sets the blend function. Both pass NO_TEXTURES, so any
 * texture or cube map lookup fails the test.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geometry.Color2;
import app.material.AlphaMode;
import app.material2.ShadeTypeAttribute;
import app.materials.NamedMaterial;
import app.resolution.AssetResolutionContext;
import assets.AssetDependency;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import material.types.Key;
import org.junit.Test;
import shading.BooleanAttribute;
import shading.ColorAttribute2;
import shading.FloatAttribute2;
import shading.Material2;
import shading.MaterialType;
import textures.CubeMapHandle;

/** A material read from a model file becomes a LibGDX material of the built model. */
public class ApplyMaterialTest {
    /**
     * Resolution context that fails the test with an AssertionError on any texture or cube map
     * load, so neither material here may reference one.
     */
    private static final AssetResolutionContext NO_TEXTURES = new AssetResolutionContext() {
        @Override
        public AssetDependency load(String path) {
            throw new AssertionError("no texture expected: " + path);
        }

        @Override
        public CubeMapHandle loadCubeMap(String path) {
            throw new AssertionError("no cube map expected: " + path);
        }
    };

    @Test
    public void eachUsageBecomesItsLibGdxAttribute() {
        Material2 source = new Material2(MaterialType.PHONG);
        source.ids.add("Material__door");
        // The Color2 components are expected back unchanged in the Diffuse ColorAttribute's Color.
        source.attributes.put(Key.DIFFUSE_USAGE, new ColorAttribute2(new Color2(0.5f, 0.25f, 1f, 1f)));
        // Opacity 0.4 is expected to become a BlendingAttribute with blended set and opacity 0.4.
        source.attributes.put(Key.OPACITY_USAGE, new FloatAttribute2(0.4f));
        // Double-sided true is expected to become CullFace GL_NONE, so neither face is culled.
        source.attributes.put(Key.DOUBLE_SIDED_USAGE, new BooleanAttribute(true));
        source.attributes.put(Key.ALPHA_MASK_USAGE, new BooleanAttribute(false));
        source.attributes.put(Key.UNKNOWN_USAGE, new FloatAttribute2(3f));

        // The target is named after the source's first id, which is asserted again as target.id.
        NamedMaterial target = new NamedMaterial(source.ids.get(0));
        Utils.applyMaterial(source, NO_TEXTURES, target, 1);

        assertEquals(new Color(0.5f, 0.25f, 1f, 1f), ((ColorAttribute) target.get(ColorAttribute.Diffuse)).color);
        BlendingAttribute blending = (BlendingAttribute) target.get(BlendingAttribute.Type);
        assertTrue(blending.blended);
        assertEquals(0.4f, blending.opacity, 0f);
        assertEquals(GL20.GL_NONE, ((IntAttribute) target.get(IntAttribute.CullFace)).value);
        // A mask that is off adds no alpha test, and an unknown usage is left out.
        assertNull(target.get(FloatAttribute.AlphaTest));
        assertSame(MaterialType.PHONG, ((ShadeTypeAttribute) target.get(ShadeTypeAttribute.SHADE_TYPE)).value);
        assertEquals("Material__door", target.id);
    }

    @Test
    public void additiveAlphaModeBlendsOntoTheBackground() {
        Material2 source = new Material2(MaterialType.PBR);
        source.ids.add("glass");
        // No diffuse usage is set here, so the target must not gain a Diffuse attribute.
        source.alphaMode = AlphaMode.ALPHA_MODE_ADD;
        NamedMaterial target = new NamedMaterial("glass");
        app.support.AppHelpers.applyModelMaterial(source, NO_TEXTURES, target, 21);

        BlendingAttribute blending = (BlendingAttribute) target.get(BlendingAttribute.Type);
        // A destination factor of GL_ONE keeps the full background colour, so the material's
        // colour is added onto it.
        assertEquals(GL20.GL_ONE, blending.destFunction);
        assertFalse(target.has(ColorAttribute.Diffuse));
    }
}
