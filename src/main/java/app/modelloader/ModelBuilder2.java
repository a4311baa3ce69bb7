/*
 * Converts an InnerModel into a ModelAsset holding a libGDX Model. buildModel runs the steps in a
 * fixed order: buildMeshes fills meshPartsById, loadMaterials fills materialsById, and
 * buildInverseBindTransforms builds the node trees through buildNode. buildNode looks up both maps
 * and records mesh-to-material pairs in materialIdByNode, which applyTextures reads last. The
 * three maps hold per-build state that buildModel clears in its finally block, so one instance can
 * build model after model.
 */
package app.modelloader;

import app.assets.api.LoadResult;
import app.exceptions.ContextException;
import app.innermodel.InnerModel;
import app.innermodel.MeshData;
import app.innermodel.MeshPart2;
import app.innermodel.ModelNode;
import app.innermodel.NodePart2;
import app.innermodel.VertexAttribute2;
import app.geometry2.Matrix42;
import app.material2.BlendingUsageAttribute;
import shading.Material2;
import shading.MaterialType;
import app.materials.NamedMaterial;
import app.model.loader.SceneDecoder;
import app.resolution.AssetResolutionContext;
import app.geometry.Quaternion2;
import app.scene3d.ModelAsset;
import app.util.Utils;
import app.geometry.Vector32;
import collection.InnerArray;
import collection.InnerArrayIterator;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ObjectMap;
import app.support.AppHelpers;
import app.support.AppDataHelpers;
import cupboard.ModelException;

import java.nio.Buffer;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ModelBuilder2 implements SceneDecoder {

	/**
	 * Maps a mesh part name to an InnerArray of MeshPartBinding. Each piece that carries a part of
	 * that name appends its own binding to the list.
	 */
	public final HashMap meshPartsById;
	/**
	 * Maps a material id to its NamedMaterial. When two materials share an id, the later one
	 * replaces the earlier here, but both stay in the model's material list.
	 */
	public final HashMap materialsById;
	/**
	 * Keyed by mesh id rather than node, and holds the material id of the last node part that used
	 * that mesh.
	 */
	public final HashMap materialIdByNode;

	/**
	 * Static scratch vectors shared by all instances and overwritten by compareByDepth and by the
	 * normal-averaging loop in buildMeshes.
	 */
	public static final Vector32 tmpVecA = new Vector32();
	public static final Vector32 tmpVecB = new Vector32();

	/**
	 * Orders two vertex indices by the distance of their positions from a reference point.
	 * Position floats start at index*vertexSize plus the Position (usage 1) offset, which
	 * VertexAttributes reports in floats. For example, with 11 floats per vertex and position
	 * first, index 3 reads floats 33 to 35.
	 */
	private static int compareByDepth(final int vertexSize, final VertexAttributes attributes, final float[] verticesRef, final Vector32 direction, Short indexA, Short indexB) {
		final float[] vertices = verticesRef;
		final VertexAttributes vertexAttributes = attributes;
		int a = indexA.intValue() * vertexSize + vertexAttributes.getOffset(1);
		int b = indexB.intValue() * vertexSize + vertexAttributes.getOffset(1);
		tmpVecA.set(vertices[a], vertices[a + 1], vertices[a + 2]);
		tmpVecB.set(vertices[b], vertices[b + 1], vertices[b + 2]);
		tmpVecA.sub(direction.x, direction.y, direction.z);
		float aDepth = tmpVecA.length();
		tmpVecB.sub(direction.x, direction.y, direction.z);
		float bDepth = tmpVecB.length();

		return Float.compare(aDepth, bDepth);
	}

	public ModelBuilder2() {
		meshPartsById = new HashMap();
		materialsById = new HashMap();
		materialIdByNode = new HashMap();
	}

	/**
	 * Builds one NamedMaterial per Material2, adds it to the model and indexes it by id so
	 * buildNode can find it.
	 */
	public void loadMaterials(InnerArray materials, AssetResolutionContext context, int majorVersion, ModelAsset result) {
		InnerArrayIterator it = materials.iterator();

		while (it.hasNext()) {
			Material2 material = (Material2) it.next();
			String str = result.source.name;
			// Takes the first id as the material id, so an empty id list fails
			// here.
			NamedMaterial namedMaterial = new NamedMaterial((String) material.ids.get(0));
			namedMaterial.name = str;
			if (material.type == MaterialType.PBR) {
				AppHelpers.applyModelMaterial(material, context, namedMaterial, majorVersion);
			} else {
				// Non-PBR materials always receive version 1 here, not majorVersion.
				Utils.applyMaterial(material, context, namedMaterial, 1);
			}

			// A material with the id Material__Shadow gets an extra BlendingUsageAttribute built
			// with null.
			if (namedMaterial.id.equals("Material__Shadow")) {
				namedMaterial.set(new BlendingUsageAttribute(null));
			}

			result.model.materials.add(namedMaterial);

			materialsById.put(namedMaterial.id, namedMaterial);
		}
	}

	/**
	 * For each MeshData, this registers an empty binding list per part name and splits the parts
	 * into pieces with AppDataHelpers.splitMeshPart. It then turns each piece into a static libGDX
	 * Mesh whose vertices gain a 3-float aligned normal. All of the piece's indices go into one
	 * shared index buffer, and one ModelMeshPart is added per part.
	 */
	public void buildMeshes(InnerArray meshes, ModelAsset result) {
		InnerArrayIterator meshIterator = meshes.iterator();

		while (meshIterator.hasNext()) {
			MeshData data = (MeshData) meshIterator.next();
			Iterator partIterator = data.parts.iterator();

			while (partIterator.hasNext()) {
				MeshPart2 meshPart = (MeshPart2) partIterator.next();
				// The lists must exist before the part loop below appends to them by name. A name
				// seen again in a later MeshData gets a fresh list, which replaces the earlier
				// one.
				meshPartsById.put(meshPart.name, new InnerArray());
			}

			InnerArray temp = new InnerArray();
			VertexAttribute2[] dataAttributes = data.attributes;
			int attributesSize = 0;

			// The sum of components is the float count per source vertex, for example position 3 +
			// normal 3 + uv 2 = 8.
			for (int i = 0; i < dataAttributes.length; ++i) {
				VertexAttribute2 v = dataAttributes[i];
				attributesSize += v.components;
			}

			partIterator = data.parts.iterator();

			while (partIterator.hasNext()) {
				MeshPart2 meshPartx = (MeshPart2) partIterator.next();
				AppDataHelpers.splitMeshPart(data, meshPartx, attributesSize, temp);
			}

			Iterator dataIterator = temp.iterator();

			while (dataIterator.hasNext()) {
				MeshData dataPart = (MeshData) dataIterator.next();
				int i = dataPart.attributes.length;
				VertexAttribute[] attribs = new VertexAttribute[i];

				int idx;
				for (idx = 0; idx < dataPart.attributes.length; ++idx) {
					VertexAttribute2 attribute = dataPart.attributes[idx];
					// Types follow libGDX usage flags: 1 position, 2 and 4 color, 8 normal, 16 uv,
					// 64 bone weight, 128 tangent and 256 binormal. A type with no case leaves its
					// slot null.
					switch (attribute.type) {
						case 1:
							attribs[idx] = VertexAttribute.Position();
							break;
						case 2:
							attribs[idx] = VertexAttribute.ColorUnpacked();
							break;
						case 4:
							attribs[idx] = VertexAttribute.ColorPacked();
							break;
						case 8:
							attribs[idx] = VertexAttribute.Normal();
							break;
						case 16:
							attribs[idx] = VertexAttribute.TexCoords(attribute.unit);
							break;
						case 64:
							attribs[idx] = VertexAttribute.BoneWeight(attribute.unit);
							break;
						case 128:
							attribs[idx] = VertexAttribute.Tangent();
							break;
						case 256:
							attribs[idx] = VertexAttribute.Binormal();
					}
				}

				// Appends one 3-float attribute with usage 32 after the source attributes. It is
				// found later through getOffset(32) and filled with the averaged normal.
				VertexAttribute[] neoAttribs = new VertexAttribute[dataPart.attributes.length + 1];
				System.arraycopy(attribs, 0, neoAttribs, 0, i);
				neoAttribs[i] = new VertexAttribute(32, 3, "a_alignedNormal");
				VertexAttributes vertexAttributes = new VertexAttributes(attribs);
				VertexAttributes vertexAttributesNeo = new VertexAttributes(neoAttribs);
				// vertexSize is in bytes, so dividing by 4 gives floats per vertex: 8 for the
				// layout above, and 11 once the aligned normal is added.
				int vertexSize = vertexAttributes.vertexSize / 4;
				int vertexSizeNeo = vertexAttributesNeo.vertexSize / 4;
				// Vertex count comes from the float length, for example 80 floats / 8 = 10
				// vertices. idx then becomes the total index count over the piece's parts, which
				// sizes the mesh.
				i = dataPart.vertices.length / vertexSize;
				idx = 0;

				for (Iterator indexCountIterator = dataPart.parts.iterator(); indexCountIterator.hasNext(); ) {
					idx += ((MeshPart2) indexCountIterator.next()).indices.length;
				}

				// Each source vertex is copied to the start of a wider slot, and the last 3 floats
				// of each slot stay 0 until the aligned normal is written.
				float[] neoVerticesArray = new float[i * vertexSizeNeo];

				for (int j = 0; j < i; ++j) {
					System.arraycopy(dataPart.vertices, j * vertexSize, neoVerticesArray, j * vertexSizeNeo, vertexSize);
				}

				// Creates a static mesh with room for exactly i vertices and idx indices.
				Mesh mesh = new Mesh(true, i, idx, vertexAttributesNeo);

				// Vertex indices are held as short, so a piece is expected to have at most 32767
				// vertices.
				final Short[] dataPartVertexIndicesArray = new Short[i];

				int k;
				for (k = 0; k < i; ++k) {
					dataPartVertexIndicesArray[k] = (short) k;
				}

				// Sorting by distance from a far random point puts vertices with identical
				// positions next to each other, because they have identical distances. The 0.001
				// check below keeps distinct positions that merely tie out of the same run.
				final Vector32 direction = new Vector32((float) Math.random(), (float) Math.random(), (float) Math.random());
				direction.scale(1000.0F);

				AppDataHelpers.sortFirstElements(dataPartVertexIndicesArray, new Comparator<Short>() {
					@Override
					public int compare(Short o1, Short o2) {
						return ModelBuilder2.compareByDepth(vertexSizeNeo, vertexAttributesNeo, neoVerticesArray, direction, o1, o2);
					}
				}, i);

				// Vertices sharing a position get the normalized sum of their normals as aligned normal.
				int m;
				int vertexMod;
				// Each pass handles the run [k, m) and then k jumps to m, so every vertex gets
				// exactly one write. For example, two coincident vertices with normals (1,0,0) and
				// (0,1,0) both receive (0.707,0.707,0), and a vertex alone in its run receives its
				// own normal, normalized.
				for (k = 0; k < i; k = m) {
					int vertexIdx = dataPartVertexIndicesArray[k] * vertexSizeNeo + vertexAttributesNeo.getOffset(1);
					float ax = neoVerticesArray[vertexIdx];
					float ay = neoVerticesArray[vertexIdx + 1];
					float az = neoVerticesArray[vertexIdx + 2];
					tmpVecA.set(ax, ay, az);

					for (m = k + 1; m < i; ++m) {
						int vertexIdx2 = dataPartVertexIndicesArray[m] * vertexSizeNeo + vertexAttributesNeo.getOffset(1);
						ax = neoVerticesArray[vertexIdx2];
						ay = neoVerticesArray[vertexIdx2 + 1];
						az = neoVerticesArray[vertexIdx2 + 2];
						tmpVecB.set(ax, ay, az);
						// The run of grouped vertices ends at the first whose distance from the
						// run start is at least 0.001.
						if (tmpVecA.distance(tmpVecB) >= 0.001F) {
							break;
						}
					}

					tmpVecA.setZero();

					for (vertexMod = k; vertexMod < m; ++vertexMod) {
						// Reads each vertex's normal at the Normal (usage 8) offset within its
						// slot.
						idx = dataPartVertexIndicesArray[vertexMod] * vertexSizeNeo + vertexAttributesNeo.getOffset(8);
						tmpVecA.add(neoVerticesArray[idx], neoVerticesArray[idx + 1], neoVerticesArray[idx + 2]);
					}

					tmpVecA.normalize();

					for (; k < m; ++k) {
						vertexMod = dataPartVertexIndicesArray[k] * vertexSizeNeo + vertexAttributesNeo.getOffset(32);
						neoVerticesArray[vertexMod] = tmpVecA.x;
						neoVerticesArray[vertexMod + 1] = tmpVecA.y;
						neoVerticesArray[vertexMod + 2] = tmpVecA.z;
					}
				}

				// Uploads the finished floats. The index buffer is then cleared so the puts below
				// start at position 0.
				BufferUtils.copy(neoVerticesArray, mesh.getVerticesBuffer(), neoVerticesArray.length, 0);
				((Buffer) mesh.getIndicesBuffer()).clear();
				int shift = 0;
				Iterator meshPartIterator = dataPart.parts.iterator();

				while (meshPartIterator.hasNext()) {
					MeshPart2 meshPartMod = (MeshPart2) meshPartIterator.next();
					ModelMeshPart part = new ModelMeshPart();
					part.id = meshPartMod.name;
					int primitive;
					// Maps to OpenGL primitive codes: 0 points, 1 lines, 2 line loop, 3 line
					// strip, 4 triangles, 5 triangle strip and 6 triangle fan. Any other value
					// becomes 0.
					switch (meshPartMod.primitiveType) {
						case LINE:
							primitive = 1;
							break;
						case TRIANGLE:
							primitive = 4;
							break;
						case LINE_STRIP:
							primitive = 3;
							break;
						case LINE_LOOP:
							primitive = 2;
							break;
						case TRIANGLE_STRIP:
							primitive = 5;
							break;
						case TRIANGLE_FAN:
							primitive = 6;
							break;
						default:
							primitive = 0;
					}

					part.primitiveType = primitive;
					// Parts sit back to back in the shared index buffer, so parts with 6 and 12
					// indices get offsets 0 and 6.
					part.offset = shift;
					part.size = meshPartMod.indices.length;
					part.mesh = mesh;
					int[] indices = meshPartMod.indices;

					// Each index is narrowed to short as it is written.
					for (int index : indices) {
						mesh.getIndicesBuffer().put((short) index);
					}

					shift += part.size;
					// The binding is appended to the list registered under the part's name, so
					// that list must already exist.
					result.model.meshParts.add(part);
					((InnerArray) meshPartsById.get(meshPartMod.name)).add(new MeshPartBinding(part, meshPartMod));
				}

				((Buffer) mesh.getIndicesBuffer()).position(0);
				// Runs over every part in the model, so parts from earlier pieces are updated
				// again. Each update works from the index buffer that was just rewound.
				Iterator modelPartIterator = result.model.meshParts.iterator();

				while (modelPartIterator.hasNext()) {
					MeshPart part = (MeshPart) modelPartIterator.next();
					part.update();
				}

				result.model.meshes.add(mesh);
				// The model takes ownership of the mesh and disposes it together with itself.
				result.model.manageDisposable(mesh);
			}
		}
	}

	@Override
	public LoadResult decode(Object userdata, AssetResolutionContext context) {
		return this.buildModel((InnerModel) userdata, context);
	}

	/**
	 * Creates a libGDX Node for a ModelNode and its subtree, and a missing translation, rotation
	 * or scale keeps the Node's own default. Each node part must name a known mesh and material,
	 * or a ContextException is thrown. A valid part yields one NodePart per binding of its mesh,
	 * all sharing one material, and its bone bindings are saved in bindPose until every node
	 * exists.
	 */
	public Node buildNode(ModelNode modelNode, ObjectMap bindPose) {
		Quaternion2 rotation = modelNode.rotation;

		Node node = new Node();

		node.id = modelNode.nodeId;

		Vector32 position = modelNode.translation;
		if (position != null) {
			node.translation.set(new float[]{
					position.x,
					position.y,
					position.z
			});
		}

		if (rotation != null) {
			node.rotation.set(rotation.x, rotation.y, rotation.z, rotation.w);
		}

		Vector32 scale = modelNode.scale;
		if (scale != null) {
			node.scale.set(new float[]{
					scale.x,
					scale.y,
					scale.z
			});
		}

		if (modelNode.parts != null) {
			Iterator it = modelNode.parts.iterator();

			while (it.hasNext()) {
				NodePart2 part = (NodePart2) it.next();
				InnerArray mParts = null;
				if (part.meshId != null) {
					mParts = (InnerArray) meshPartsById.get(part.meshId);
				}

				Material mat = null;
				if (part.materialId != null) {
					mat = (Material) materialsById.get(part.materialId);
				}

				if (mParts == null || mat == null) {
					throw new ContextException(ModelBuilder2.class, "Invalid node : " + node.id);
				}

				InnerArrayIterator bindingIterator = mParts.iterator();

				while (bindingIterator.hasNext()) {
					MeshPartBinding bind = (MeshPartBinding) bindingIterator.next();
					NodePart nodePart = new NodePart();
					nodePart.meshPart = bind.meshPart;
					nodePart.material = mat;
					node.parts.add(nodePart);
					if (part.bindings != null) {
						bindPose.put(nodePart, part.bindings);
					}
				}

				// A later part that uses the same mesh id replaces this entry.
				materialIdByNode.put(part.meshId, mat.id);
			}
		}

		if (modelNode.children != null) {
			Iterator childIterator = modelNode.children.iterator();

			while (childIterator.hasNext()) {
				ModelNode modelChildNode = (ModelNode) childIterator.next();
				// Children are built depth first with the same bindPose, so the bindings from the
				// whole tree land in one map.
				node.addChild(this.buildNode(modelChildNode, bindPose));
			}
		}

		return node;
	}

	/**
	 * Builds every root node first, because bone names are resolved with model.getNode, which
	 * needs the complete tree. Each saved binding then gives its NodePart a map from bone node to
	 * the inverse of the stored matrix.
	 */
	public void buildInverseBindTransforms(InnerArray nodes, ModelAsset result) {
		ObjectMap bindPose = new ObjectMap();

		bindPose.clear();
		Iterator nodeIterator = nodes.iterator();

		while (nodeIterator.hasNext()) {
			ModelNode node = (ModelNode) nodeIterator.next();
			result.model.nodes.add(this.buildNode(node, bindPose));
		}

		Iterator entryIterator = bindPose.iterator();

		while (entryIterator.hasNext()) {
			ObjectMap.Entry entry = (ObjectMap.Entry) entryIterator.next();
			// The map is created once per NodePart and emptied before it is filled.
			if (((NodePart) entry.key).invBoneBindTransforms == null) {
				((NodePart) entry.key).invBoneBindTransforms = new ArrayMap(Node.class, Matrix4.class);
			}

			((NodePart) entry.key).invBoneBindTransforms.clear();
			Iterator boneIterator = ((Map) entry.value).entrySet().iterator();

			while (boneIterator.hasNext()) {
				// The key is looked up as a node name across the whole model, and the value's
				// matrix is inverted.
				Map.Entry entryNode = (Map.Entry) boneIterator.next();
				((NodePart) entry.key).invBoneBindTransforms.put(result.model.getNode((String) entryNode.getKey()), new Matrix4(((Matrix42) entryNode.getValue()).values).inv());
			}
		}
	}

	/**
	 * Order matters: meshes and materials must exist before nodes, because buildNode reads both
	 * maps. All global transforms must be computed before any bone transforms, because bone
	 * transforms read the bones' global transforms, which may sit in another root's tree.
	 */
	public ModelAsset buildModel(InnerModel source, AssetResolutionContext context) {
		try {
			ModelAsset binding;
			// A major version of 255 is passed to ModelAsset as a flag.
			binding = new ModelAsset(new Model(), source.model, source.majorVersion == 255);
			Model model = binding.model;
			this.buildMeshes(source.meshes, binding);
			this.loadMaterials(source.materials, context, source.majorVersion, binding);
			this.buildInverseBindTransforms(source.nodes, binding);
			Iterator nodeIterator = model.nodes.iterator();

			while (nodeIterator.hasNext()) {
				Node node = (Node) nodeIterator.next();
				node.calculateTransforms(true);
			}

			nodeIterator = model.nodes.iterator();

			while (nodeIterator.hasNext()) {
				Node node = (Node) nodeIterator.next();
				node.calculateBoneTransforms(true);
			}


			// Reads materialIdByNode and meshPartsById, so it has to run before the finally block
			// clears them.
			this.applyTextures(binding);
			return binding;
		} catch (ContextException ae) {
			// Failures from any step are wrapped with code 1.
			throw new ModelException(source, ae, 1);
		} finally {
			// The maps are cleared on both success and failure, so a failed build leaves no stale
			// ids for the next one.
			this.materialIdByNode.clear();
			this.meshPartsById.clear();
			this.materialsById.clear();
		}
	}

	/**
	 * For each mesh id used by a node, takes the first binding under that id. When that binding's
	 * source part carries a material, the material is cached under the node's material id. For
	 * example, mesh m1 drawn with material mat1, whose part has a source material, gives the cache
	 * entry mat1.
	 */
	public void applyTextures(final ModelAsset binding) {
		for (final Map.Entry entry : (Set<Map.Entry>) this.materialIdByNode.entrySet()) {
			final String materialId = (String) entry.getValue();
			final String meshId = (String) entry.getKey();
			// get(0) expects the mesh id to have at least one binding.
			final MeshPartBinding bind = (MeshPartBinding) ((InnerArray) this.meshPartsById.get(meshId)).get(0);
			if (bind.partSource != null && bind.partSource.material != null) {
				binding.cache.put(materialId, bind.partSource.material);
			}
		}
	}
}
