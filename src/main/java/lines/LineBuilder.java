package lines;

import app.descriptors.CountingDescriptor;
import app.descriptors.Descriptor;
import app.geometry.Color2;
import app.geometry.Vector32;
import collection.InnerArray;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import definitions.LineDefinition;
import definitions.Rule;
import scene.render.SceneModifierFactory;

/**
 * Line segments drawn as one model for an entity (the scene renderer builds it): each segment goes
 * from a start to an end point in one colour, built as a STRAIGHTLINE part.
 */
public final class LineBuilder extends SceneModifierFactory {
    /** As the callers give it (1 for the statistics overlay); every kind is built the same way. */
    public final int kind;
    public final InnerArray<LineDefinition> lines = new InnerArray<>();

    public LineBuilder(final int kind) {
        this.kind = kind;
    }

    /** Adds the segment from start to end; the points are copied, so the callers may reuse them. */
    public void addLine(final Vector32 start, final Vector32 end, final Color2 color) {
        final LineDefinition line = new LineDefinition();
        line.start.set(start);
        line.end.set(end);
        line.color.set(color);
        lines.add(line);
    }

    @Override
    public Descriptor create2(final ComponentContainer2 sceneComponents) {
        return new CountingDescriptor("Lines", lines.toArray(new Rule[0]));
    }
}
