package app.mesh;

import app.assets.api.LoadResult;
import app.descriptors.Descriptor;
import app.geometry2.Matrix42;

/**
 * A drawable mesh made from a loaded mesh source; it reports the source's readiness and fills
 * vertex and index arrays from it.
 */
public abstract class MeshBuffer implements LoadResult {
    public final MeshSource source;

    /** The descriptor of the model the mesh was made from, read when asked (its name is the model type). */
    public final java.util.function.Supplier<Descriptor> materialsByName = this::getDescriptor;

    protected MeshBuffer(MeshSource source) {
        this.source = source;
    }

    @Override
    public Descriptor getDescriptor() {
        return this.source.getDescriptor();
    }

    public abstract boolean isReady();

    public abstract void fillBuffers(float[] vertices, int vertexOffset, int numVertices, short[] indices);

    public abstract void setTransform(Matrix42 matrix);
}
