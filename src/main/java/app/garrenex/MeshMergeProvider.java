/*
 * Builds one combined model from the renderables in instances. Every node of each instance goes to
 * MeshMerger.collectParts under the root transform times that instance's transform, and
 * collectParts groups the parts by material. Each material's parts are then merged in batches, and
 * each merged mesh becomes its own node in a new Model. That model is wrapped in an asset,
 * registered in the container's cache and returned as a descriptor.
 */
package app.garrenex;

import collection.InnerArray;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.math.Matrix4;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import app.components.ComponentCache;
import app.components.ComponentUpdateSystem;
import definitions.Rule;
import app.descriptors.Descriptor;
import platform.Provider;
import graph.SceneGraph;
import app.geometry2.Matrix42;
import java.util.HashMap;
import java.util.Map;
import merging.ModelMerger;
import app.mesh.MeshSource;
import app.render.mesh.MeshInstance;
import app.render.mesh.MeshMerger;
import naming.NameGenerator;
import scene.render.SceneModifierFactory;
import app.mesh.MeshBuffer;
import app.materials.NamedMaterial;
import app.scene3d.ModelAsset;
import app.scene3d.ModelRenderable;

/**
 * Merges the meshes of all instances, grouped by material, into a single
 * model and registers it.
 */
public final class MeshMergeProvider extends SceneModifierFactory implements Rule {

    public final InnerArray<MeshBuffer> instances = new InnerArray<>();

    public final Matrix42 rootTransform = new Matrix42();

    @Override
    public final Descriptor create2(final ComponentContainer2 container) {
        // Looks up the registered merger; fails when none is registered
        final MeshMerger merger = (MeshMerger) ((Provider) ((SceneGraph) app.support.AppHelpers.gameService(SceneGraph.class)).factories.get(ModelMerger.class)).create();

        final HashMap<NamedMaterial, InnerArray<MeshInstance>> materials = new HashMap<>();
        final Matrix4 transform = new Matrix4();
        for (final MeshBuffer renderable : instances) {
            final ModelRenderable instance = (ModelRenderable) renderable;
            for (final Node node : instance.instance.nodes) {
                // Rebuilt for each node as root times instance transform, so the instance's own
                // transform applies first and every node starts from the same product.
                transform.set(rootTransform.values).mul(instance.instance.transform);

                MeshMerger.collectParts(node, transform, materials);
            }
        }
        final Model model = new Model();
        InnerArray<Mesh> meshes = new InnerArray<>();
        for (final Map.Entry<NamedMaterial, InnerArray<MeshInstance>> entry : materials.entrySet()) {
            final InnerArray<MeshInstance> samePartMeshes = entry.getValue();
            // The list is reused for every material, so it is emptied here to keep the previous
            // material's meshes out.
            meshes.clear();
            final int size = samePartMeshes.size;
            // groupFirstVertex holds the index of the first part of the current group, not a
            // vertex position.
            int groupFirstVertex = 0;
            int groupVertexCount = 0;
            int groupCount = 0;
            // Splits the parts into groups that stay within 32767 vertices
            for (int index = 0; index < size; index++) {
                final MeshInstance meshInstance = samePartMeshes.get(index);
                final int vertexCount = meshInstance.meshPart.mesh.getNumVertices();
                groupVertexCount += vertexCount;
                // Example with parts of 20000, 15000 and 10000 vertices: the second part brings
                // the sum to 35000, so the first is merged alone. A new group then starts at index
                // 1 with 15000, and the third part joins it at 25000. A lone part above 32767
                // still forms a group of one, because groupCount is 0 at that point.
                if (groupVertexCount > 32767 && groupCount > 0) {
                    // groupCount is above 0 here, so merge never receives an empty range.
                    meshes.add(MeshMerger.merge(samePartMeshes, groupFirstVertex, groupCount));
                    groupFirstVertex += groupCount;
                    groupCount = 1;
                    groupVertexCount = vertexCount;
                } else
                    ++groupCount;
            }
            // Merges the last open group, which the loop never emits itself.
            meshes.add(MeshMerger.merge(samePartMeshes, groupFirstVertex, groupCount));
            for (final Mesh mesh : meshes) {
                final Material material = entry.getKey();
                // Covers every index of the merged mesh from offset 0, drawn with primitive type
                // 4, which is GL_TRIANGLES in OpenGL.
                final MeshPart meshPart = new MeshPart("compressedMesh", mesh, 0, mesh.getNumIndices(), 4);
                final Node node = new Node();
                final NodePart nodePart = new NodePart(meshPart, material);
                model.nodes.add(node);
                model.meshes.add(mesh);
                model.materials.add(material);
                model.meshParts.add(meshPart);
                node.parts.add(nodePart);
            }
        }
        final ModelAsset asset = new ModelAsset(model, new Descriptor(MeshSource.class, NameGenerator.generate("MergedModel"), true), false);
        // Registering under asset.source lets the returned descriptor be resolved to this asset
        // through the cache.
        final ComponentCache cache = (ComponentCache) container.getComponent(ComponentUpdateSystem.TYPE_ID);
        cache.register(asset.source, asset);
        return asset.source;
    }

}
