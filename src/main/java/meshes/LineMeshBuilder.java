package meshes;

import app.descriptors.CountingDescriptor;
import app.descriptors.Descriptor;
import app.geometry.Color2;
import app.geometry.Vector32;
import collection.InnerArray;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import definitions.LineDefinition;
import scene.render.SceneModifierFactory;

/**
 * A set of coloured line segments shown as one model (the floor grid, guide strips): each added
 * segment becomes a line of the model that the scene renderer builds for the entity.
 */
public final class LineMeshBuilder extends SceneModifierFactory {
    public final int kind;
    public final InnerArray<LineDefinition> lines = new InnerArray<>();

    public LineMeshBuilder(final int kind) {
        this.kind = kind;
    }

    /** Adds the segment from start to end; the points and the colour are copied. */
    public void addLine(final Vector32 start, final Vector32 end, final Color2 color) {
        addLine(start.x, start.y, start.z, end.x, end.y, end.z, color);
    }

    public void addLine(final float x1, final float y1, final float z1, final float x2, final float y2, final float z2, final Color2 color) {
        final LineDefinition line = new LineDefinition();
        line.name = "line_" + lines.size;
        line.start.set(x1, y1, z1);
        line.end.set(x2, y2, z2);
        line.color.set(color);
        lines.add(line);
    }

    @Override
    public Descriptor create2(final ComponentContainer2 sceneComponents) {
        return new CountingDescriptor(lines, "Lines");
    }
}
