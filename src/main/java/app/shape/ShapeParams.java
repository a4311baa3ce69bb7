package app.shape;

import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;

import app.descriptors.CountingDescriptor;
import app.descriptors.Descriptor;
import app.geometry.Color2;
import app.geometry.Vector32;
import app.geometry2.Matrix42;
import definitions.QuadDefinition;
import naming.NameGenerator;
import scene.render.SceneModifierFactory;

/**
 * A flat rectangle, width along x by depth along z, centred on the origin and placed by the
 * transform, in one colour: a tracked plane's surface, the footprint of a selection.
 */
public final class ShapeParams extends SceneModifierFactory {
    public final float width;
    public final float depth;
    public final Matrix42 transform;
    public final Color2 color;

    public ShapeParams(float width, float depth, Matrix42 transform, Color2 color) {
        this.width = width;
        this.depth = depth;
        this.transform = transform;
        this.color = color;
    }

    @Override
    public final Descriptor create2(ComponentContainer2 container) {
        QuadDefinition quad = new QuadDefinition();
        float x = width / 2.0F;
        float z = depth / 2.0F;
        quad.positions[0] = new Vector32(x, 0.0F, z).mul(transform);
        quad.positions[1] = new Vector32(x, 0.0F, -z).mul(transform);
        quad.positions[2] = new Vector32(-x, 0.0F, -z).mul(transform);
        quad.positions[3] = new Vector32(-x, 0.0F, z).mul(transform);
        quad.color.set(color);
        quad.doubleSided = true;
        return new CountingDescriptor(NameGenerator.generate("Shape"), quad);
    }
}
