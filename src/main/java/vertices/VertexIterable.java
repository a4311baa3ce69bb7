package vertices;

import app.geometry.Vector32;
import java.util.ArrayList;

/**
 * The positions of a source's vertices, every step-th one, each as a new vector that the reader
 * may change.
 */
public final class VertexIterable extends ArrayList<Vector32> {
    public VertexIterable(final VertexSource source, final int step) {
        for (int i = 0; i < source.getVertexCount(); i += Math.max(step, 1)) add(source.getVertex(i, new Vector32()));
    }
}
