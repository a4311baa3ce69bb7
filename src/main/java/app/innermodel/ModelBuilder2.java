/*
 * Collects the parts of a model under construction, namely meshes, materials, nodes, animations
 * and a skeleton, named by a new Descriptor built from the given one.
 */
package app.innermodel;

import collection.InnerArray;
import app.descriptors.Descriptor;
import shading.Material2;
import textures.TextureDescriptor2;

public final class ModelBuilder2 {
    public final Descriptor model;
    public TextureDescriptor2 skeleton;
    public final InnerArray meshes = new InnerArray<>(3);
    public final InnerArray materials = new InnerArray<>();
    public final InnerArray nodes = new InnerArray<>();
    public final InnerArray animations = new InnerArray<>();

    public ModelBuilder2(final Descriptor modelName) {
        this.model = new Descriptor(modelName);
    }
}
