/*
 * Bundles renderable items with their bounds, a texture handle used as renderer, light matrices
 * built from a ModelBuilder2's materials and three Matrix4 copies of them, and exposes these as a
 * LightSource. dispose releases every item as a CubeMapHandle and then the renderer.
 */
package app.render3;

import com.badlogic.gdx.math.Matrix4;

import app.descriptors.Descriptor;
import app.innermodel.ModelBuilder2;
import app.lighting.LightMatrices;
import app.lighting.LightSource;
import assets.AssetDependency;
import collection.InnerArray;
import collection.InnerArrayIterator;
import textures.CubeMapHandle;
import textures.TextureHandle;

public final class RenderableSet
        implements LightSource {
    public final Descriptor              bounds;
    public final TextureHandle renderer;
    public final LightMatrices camera;
    public final InnerArray              items    = new InnerArray();
    /** One matrix per light matrix of the builder's materials. **/
    public final InnerArray              matrices = new InnerArray(3);
    public final InnerArray              zones;
    public final InnerArray              colors;

    public RenderableSet(final Descriptor bounds, final InnerArray elements, final AssetDependency shader, final ModelBuilder2 builder) {
        this.items.addIterable(elements);
        this.bounds   = new Descriptor(bounds);
        // The shader must be a TextureHandle, or construction fails with a ClassCastException.
        this.renderer = (TextureHandle) shader;
        this.camera = new LightMatrices(builder.materials);
        // Only the first three light matrices are copied, so the builder's materials must yield at
        // least three.
        for (int i = 0; i < 3; ++i) {
            this.matrices.add(new Matrix4(this.camera.matrices[i].values));
        }

        this.zones = builder.nodes;
        this.colors = builder.animations;
    }

    @Override
    public final Descriptor getDescriptor() {
        return this.bounds;
    }

    @Override
    public final void dispose() {
        // Every item must be a CubeMapHandle for the cast in this loop to succeed.
        final InnerArrayIterator it = this.items.iterator();
        while (it.hasNext()) {
            ((CubeMapHandle) it.next()).dispose();
        }
        this.renderer.dispose();
    }
}
