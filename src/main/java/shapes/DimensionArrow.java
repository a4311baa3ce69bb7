package shapes;

import app.descriptors.CountingDescriptor;
import app.descriptors.Descriptor;
import app.geometry.Color2;
import app.geometry.Vector32;
import app.geometry2.Matrix42;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import definitions.QuadDefinition;
import scene.render.SceneModifierFactory;

/**
 * The flat marker drawn on the floor under a measured object: a quad of the box's width and depth,
 * placed with the given matrix and filled with one translucent colour.
 */
public final class DimensionArrow extends SceneModifierFactory {
    public final QuadDefinition quad = new QuadDefinition();

    public DimensionArrow(final float width, final float depth, final Matrix42 placement, final Color2 color) {
        super();
        final float x = width / 2.0f;
        final float z = depth / 2.0f;
        // Counter-clockwise seen from above, so the face points up.
        quad.positions[0].set(x, 0.0f, -z);
        quad.positions[1].set(-x, 0.0f, -z);
        quad.positions[2].set(-x, 0.0f, z);
        quad.positions[3].set(x, 0.0f, z);
        for (final Vector32 corner : quad.positions) {
            corner.mul(placement);
        }
        quad.color.set(color);
        quad.lit = false;
        quad.doubleSided = true;
    }

    @Override
    public Descriptor create2(final ComponentContainer2 container) {
        return new CountingDescriptor("DimensionArrow", quad);
    }
}
