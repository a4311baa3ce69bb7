package vertices;

import app.geometry.Vector32;

/** The vertex positions of a piece of geometry. */
public interface VertexSource {
    int getVertexCount();

    /** The position of vertex i, written into out. */
    Vector32 getVertex(int i, Vector32 out);
}
