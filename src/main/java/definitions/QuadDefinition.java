package definitions;

import app.geometry.Color2;
import app.geometry.Vector32;

/**
 * A flat four-cornered shape (QuadModelBuilder): corners in drawing order, one normal, and a
 * single colour or one colour per corner.
 */
public final class QuadDefinition implements Rule {
    public String name;
    public final Vector32[] positions = {new Vector32(), new Vector32(), new Vector32(), new Vector32()};
    public final Vector32 normal = new Vector32(0.0F, 1.0F, 0.0F);
    public final Color2 color = new Color2(1.0F, 1.0F, 1.0F, 1.0F);
    public boolean useVertexColors;
    public final Color2[] vertexColors = {new Color2(1.0F), new Color2(1.0F), new Color2(1.0F), new Color2(1.0F)};
    public boolean depthTest = true;
    /** Lighting on the quad; background and overlay quads turn it off. */
    public boolean lit = true;
    /** Whether both faces are drawn. */
    public boolean doubleSided;
}
