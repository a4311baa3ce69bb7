/*
 * Wraps a loaded libGDX Model as a mesh source. Each getMesh call creates a new ModelRenderable
 * over the same shared Model, and fillBuffers writes vertex and index data into that model's first
 * mesh only.
 */
package app.scene3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.Disposable;

import java.nio.Buffer;
import java.util.HashMap;

import app.mesh.MeshBuffer;
import app.descriptors.Descriptor;
import app.mesh.MeshSource;

public final class ModelAsset implements Disposable, MeshSource {
    public final Model model;
    public final Descriptor source;
    public final HashMap cache = new HashMap();
    /**
     * isReady returns this flag unchanged, so readiness is fixed at construction.
     */
    public final boolean dynamic;

    public ModelAsset(final Model model, final Descriptor source, final boolean dynamic) {
        this.model = model;
        this.source = new Descriptor(source);
        this.dynamic = dynamic;
    }

    @Override
    public final MeshBuffer getMesh() {
        return new ModelRenderable(this);
    }

    @Override
    public final Object getShaderKey() {
        return this.source;
    }

    @Override
    public final Descriptor getDescriptor() {
        return this.source;
    }

    /**
     * This frees the shared Model, which every renderable made by getMesh draws from.
     */
    @Override
    public final void dispose() {
        this.cache.clear();
        this.model.dispose();
    }

    @Override
    public final boolean isReady() {
        return this.dynamic;
    }

    @Override
    public final void fillBuffers(final float[] vertices, final int nVertices, final int nIndices, final short[] indices) {
        final Model bmodel = this.model;
        // vertexSize counts bytes and a float takes 4 of them, so this is floats per vertex. For
        // example, 32 bytes give 8, so 100 vertices copy 800 floats.
        final int vertexLength = bmodel.meshes.get(0).getVertexAttributes().vertexSize / 4;
        ((Buffer) bmodel.meshes.get(0).getVerticesBuffer()).rewind();
        bmodel.meshes.get(0).setVertices(vertices, 0, vertexLength * nVertices);
        ((Buffer) bmodel.meshes.get(0).getIndicesBuffer()).rewind();
        bmodel.meshes.get(0).setIndices(indices, 0, nIndices);
    }
}
