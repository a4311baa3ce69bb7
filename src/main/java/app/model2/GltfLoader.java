/*
 * Builds an InnerModel from a glTF JSON root and its binary buffer. loadModel first checks the
 * declared extensions, parses materials and turns normal textures into bump textures. It then
 * decodes every primitive of every mesh through a DracoMeshLoader into an interleaved vertex array
 * plus an index list, recording each part under its mesh index and its material index in the two
 * shared maps. A second pass creates one ModelNode per JSON node, sets its transform and attaches
 * parts by looking up those maps, so the mesh pass must come first. A last pass links children to
 * parents, scales root transforms for most generators and adds only root nodes.
 */
package app.model2;

import app.core.ValueUtils;
import app.geometry2.Matrix42;
import app.innermodel.InnerModel;
import app.innermodel.MeshData;
import app.innermodel.MeshPart2;
import app.innermodel.ModelNode;
import app.innermodel.NodePart2;
import app.innermodel.PrimitiveType;
import app.innermodel.VertexAttribute2;
import app.material.MaterialFactory;
import app.navigation.drawer.DracoMeshLoader;
import params.BinaryBuffer;
import collection.InnerArray;
import collection.InnerArrayIterator;
import cupboard.ModelException;
import gltf.DracoAccessor;
import extensions.Extension;
import extensions.KhrExtension;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import com.eclipsesource.json.JsonArray;


import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import app.geometry.Quaternion2;
import material.types.Key;
import shading.Material2;
import shading.TextureAttribute2;
import app.geometry.Vec2;
import app.geometry.Vector32;

public final class GltfLoader extends AbstractLoader {

	/**
	 * Maps each MeshPart2 to the index of its material in result.materials; only parts whose
	 * primitive has a "material" entry get a key. Neither map is cleared between loadModel calls.
	 */
	public final HashMap materialIndices = new HashMap();
	/**
	 * Maps a glTF mesh index (its position in "meshes") to an InnerArray of its MeshPart2s, so a
	 * node's "mesh" number finds all parts of that mesh.
	 */
	public final HashMap meshParts = new HashMap();

	public GltfLoader(MaterialFactory materialFactory, BinaryBuffer buffer, JsonObject root) {
		super(materialFactory, buffer, root);
	}

	/**
	 * Accepts exactly three elements and throws ModelException otherwise, e.g. a four-element
	 * rotation array passed here fails.
	 */
	public static Vector32 parseVector3(JsonArray vector) {
		if (vector.size() == 3) return new Vector32(vector.get(0).asFloat(), vector.get(1).asFloat(), vector.get(2).asFloat());
		else throw new ModelException(GltfLoader.class, "Vector size is different of 3");
	}

	/**
	 * Matches each used or required extension name against supportedExtensions. An unmatched used
	 * name only logs a warning, while an unmatched required name throws. A required match is added
	 * only if not already in the result.
	 */
	public static InnerArray parseExtensions(JsonObject root) {

		InnerArray result = new InnerArray();

		JsonValue extensionsUsed = root.get("extensionsUsed");
		// The singular key is read only when the plural key is absent.
		if (extensionsUsed == null) extensionsUsed = root.get("extensionUsed");

		JsonValue extensionsRequired = root.get("extensionsRequired");
		if (extensionsRequired == null) extensionsRequired = root.get("extensionRequired");

		Iterable<Extension> supportedExtensions_ = supportedExtensions;

		if (extensionsUsed != null) for (JsonValue extensionUsed : extensionsUsed.asArray()) {

			boolean unsuported = true;
			for (Extension supportedExtension_ : supportedExtensions_) {
				// Every entry of supportedExtensions is cast to KhrExtension, so the list may hold
				// only that type.
				KhrExtension supportedExtension = (KhrExtension) supportedExtension_;
				if (supportedExtension.names().contains(extensionUsed.asString())) {
					result.add(supportedExtension);
					unsuported = false;
				}
			}

			if (unsuported) app.support.AppHelpers.logAppError("WARNING : The parser don't support used extension : " + extensionUsed.asString());

		}

		if (extensionsRequired != null) for (JsonValue extensionRequired : extensionsRequired.asArray()) {

			boolean unsuported = true;
			for (Extension supportedExtension_ : supportedExtensions_) {
				KhrExtension supportedExtension = (KhrExtension) supportedExtension_;
				if (supportedExtension.names().contains(extensionRequired.asString())) {
					if (!result.contains(supportedExtension)) result.add(supportedExtension);
					unsuported = false;
				}
			}

			if (unsuported) throw new ModelException(GltfLoader.class, "The parser don't support required extension : " + extensionRequired.asString());

		}

		return result;

	}

	@Override
	public final void loadModel(InnerModel result) {

		final JsonObject root = (JsonObject) this.data;

		// The returned list is not kept. The call is made for its checks, which throw on an
		// unsupported required extension before any parsing work.
		parseExtensions(root);

		final BinaryBuffer binaryBuffer = (BinaryBuffer) this.assets;

		result.addMaterials(helpers.parseMaterials(root, binaryBuffer, 2));

		// Normal textures are used as bump textures
		for (Material2 material_ : result.materials) {
			EnumMap textures = material_.attributes ;
			Key key = Key.NORMAL_TEXTURE_USAGE;
			TextureAttribute2 attribute = (TextureAttribute2) textures.get(key);
			if (attribute == null) continue;
			EnumMap textures_ = material_.attributes ;
			textures_.remove(key);
			textures_.put(Key.BUMP_TEXTURE_USAGE, attribute);
		}


		final JsonValue meshes = root.get("meshes");

		DracoMeshLoader loader = new DracoMeshLoader(root, binaryBuffer);

		int meshIndex = 0;
		int globalMeshPartIndex = 0;
		for (JsonValue mesh_ : meshes.asArray()) {
			JsonObject mesh = mesh_.asObject();
			// The part list is registered before the primitives are read, so a mesh with an empty
			// "primitives" array still maps to an empty list.
			meshParts.put(meshIndex, new InnerArray());

			Vec2 uvFactor;

			JsonValue name_ = mesh.get("name");
			final String namePart0 = name_ != null ? name_.asString() : "unnamed_mesh";

			JsonValue extra = mesh.get("extra");
			// When "extra" is present it must hold a two-element "uvRealScale" array, or
			// ModelException is thrown; without "extra" the default Vec2 is used.
			if (null != extra) {
				JsonObject extra_ = extra.asObject();
				JsonArray array = extra_.get("uvRealScale").asArray();
				if (array.size() == 2) uvFactor = new Vec2(array.get(0).asFloat(), array.get(1).asFloat());
				else throw new ModelException(GltfLoader.class, "Vector size is different of 2");
			} else uvFactor = new Vec2();

			final Iterator primitives = mesh.get("primitives").asArray().iterator();

			while (primitives.hasNext()) {

				JsonObject primitive = ((JsonValue) primitives.next()).asObject();

				MeshData meshData = new MeshData();
				// The mesh id is the mesh name plus the running part count across all meshes, e.g.
				// "wheel" at part 2 gives "wheel2".
				meshData.meshId = namePart0 + globalMeshPartIndex;
				Map readAttributes = new HashMap();

				Iterator<JsonObject.Member> attributes = primitive.get("attributes").asObject().iterator();

				int attributesNumbers = 0;
				while (attributes.hasNext()) {

					JsonObject.Member attribute_ = attributes.next();
					JsonValue accessor_ = attribute_.getValue();
					// The accessor is fetched for every attribute, including the ones skipped
					// below.
					DracoAccessor accessor = (DracoAccessor) loader.accessorData.get(accessor_.asInt());

					final VertexAttribute2 vertexAttribute;
					String attributeName = attribute_.getName();
					if (attributeName.startsWith("TEXCOORD_")) {
						// The number after the last underscore picks the texture-coordinate set,
						// e.g. "TEXCOORD_1" gives 1.
						int index = Integer.decode(attributeName.substring(attributeName.lastIndexOf("_") + 1));
						vertexAttribute = VertexAttribute2.createTexCoord(index);
					} else switch (attributeName) {
						case "POSITION":
							vertexAttribute = VertexAttribute2.createPosition();
							break;
						case "COLOR_0":
							vertexAttribute = new VertexAttribute2(2, 4, 0);
							break;
						case "JOINTS_0":
							vertexAttribute = null;
							break;
						case "NORMAL":
							vertexAttribute = VertexAttribute2.createNormal();
							break;
						case "TANGENT":
							vertexAttribute = new VertexAttribute2(128, 3, 0);
							break;
						case "WEIGHTS_0":
							vertexAttribute = null;
							break;
						default:
							vertexAttribute = null;
							break;
					}

					// Skipped attributes add nothing to the vertex width and are left out of
					// readAttributes.
					if (vertexAttribute != null) {
						attributesNumbers += vertexAttribute.components;
						readAttributes.put(vertexAttribute, accessor);
					}
				}

				// The vertex count comes from whichever accessor the HashMap yields first. At
				// least one recognised attribute is required, or next() throws. E.g. 24 values
				// with 3 components give 8 vertices.
				final DracoAccessor firstAttribute = (DracoAccessor) ((Map.Entry) readAttributes.entrySet().iterator().next()).getValue();
				final int vertexNumber = firstAttribute.values.size / firstAttribute.components;

				float[] vertices = new float[attributesNumbers * vertexNumber];
				int dataIndex = 0;

				for (int v = 0; v < vertexNumber; v++) {
					// Values are interleaved per vertex in the map's iteration order.
					// meshData.attributes is built from the same unchanged map below, so both
					// follow the same order.
					for (final Map.Entry entry : (Set<Map.Entry>) readAttributes.entrySet()) {
						DracoAccessor vertexAttributeValue = (DracoAccessor) entry.getValue();
						int attributeComponents = vertexAttributeValue.components;
						Number[] attributeValues = new Number[attributeComponents];
						for (int i = 0; i < attributeComponents; i++) {
							attributeValues[i] = (Number) vertexAttributeValue.values.get(v * attributeComponents + i);
						}
						// Only as many values as the vertex attribute declares are copied into the
						// vertex array.
						for (int i = 0; i < ((VertexAttribute2) entry.getKey()).components; i++) {
							// Accessor values must be boxed Floats for this cast.
							vertices[dataIndex++] = (Float) attributeValues[i];
						}
					}
				}

				JsonValue indices_ = primitive.get("indices");
				// A primitive without "indices" draws its vertices in order.
				final int indices = indices_ != null ? indices_.asInt() : 0;

				MeshPart2 meshPart = new MeshPart2();
				// The part name adds the same counter, e.g. "wheel2_meshpart2", and only then is
				// the counter incremented for the next primitive.
				meshPart.name = meshData.meshId + "_meshpart" + globalMeshPartIndex++;
				meshPart.material = uvFactor;

				PrimitiveType primitiveType = null;

				JsonValue mode_ = primitive.get("mode");
				// A missing "mode" means 4, which becomes TRIANGLE; a value outside 0–6 leaves
				// primitiveType null.
				final int mode = mode_ != null ? mode_.asInt() : 4;

				switch (mode) {
					case 0:
						primitiveType = PrimitiveType.POINT;
						break;
					case 1:
						primitiveType = PrimitiveType.LINE;
						break;
					case 2:
						primitiveType = PrimitiveType.LINE_LOOP;
						break;
					case 3:
						primitiveType = PrimitiveType.LINE_STRIP;
						break;
					case 4:
						primitiveType = PrimitiveType.TRIANGLE;
						break;
					case 5:
						primitiveType = PrimitiveType.TRIANGLE_STRIP;
						break;
					case 6:
						primitiveType = PrimitiveType.TRIANGLE_FAN;
						break;
				}

				meshPart.primitiveType = primitiveType;

				if (indices_ == null) {
					meshPart.indices = new int[vertexNumber];
					// E.g. 3 vertices give the indices {0, 1, 2}. The placeholder 0 above is never
					// used as an accessor index on this path.
					for (int i = 0; i < vertexNumber; i++) meshPart.indices[i] = i;
				} else {
					DracoAccessor loaderValue = (DracoAccessor) loader.accessorData.get(indices);
					InnerArray loaderIndices = loaderValue.values;
					meshPart.indices = new int[loaderIndices.size];
					for (int i = 0; i < loaderIndices.size; i++) {
						// Index values must be boxed Integers for this cast.
						meshPart.indices[i] = (Integer) loaderIndices.get(i);
					}
				}

				((InnerArray) meshParts.get(meshIndex)).add(meshPart);

				JsonValue materialValue = primitive.get("material");
				// Parts without a material get no key here and are given "default_material" when a
				// node uses them.
				if (materialValue != null) materialIndices.put(meshPart, materialValue.asInt());

				meshData.attributes = (VertexAttribute2[]) readAttributes.keySet().toArray(
				 new VertexAttribute2[0]
				);

				meshData.vertices = vertices;
				meshData.parts = new InnerArray();
				meshData.parts.add(meshPart);
				result.addMesh(meshData);

			}

			meshIndex++;

		}

		final JsonValue nodes = root.get("nodes");

		InnerArray moduleNodes = new InnerArray();

		int nodeIndex = 0;
		for (JsonValue node_ : nodes.asArray()) {

			ModelNode node = new ModelNode();

			JsonObject node_Data = node_.asObject();

			// A default id from the model name and node position, e.g. "car_node_3", is replaced
			// by the node's name when present. The counter advances either way.
			String id = result.model.name + "_node_" + nodeIndex++;

			JsonValue name = node_Data.get("name");
			if (name != null) id = name.asString();

			node.nodeId = id;

			JsonValue matrix = node_.asObject().get("matrix");

			// The local names do not follow the fields they hold: nodeTranslations refers to
			// node.scale and nodeScales to node.translation. The writes below go by the fields.
			Vector32 nodeTranslations = node.scale;
			Quaternion2 nodeRotations = node.rotation;
			Vector32 nodeScales = node.translation;

			if (matrix != null) {
				float[] values = new float[16];
				// A matrix takes precedence, and the separate translation, rotation and scale
				// entries are then ignored.
				for (int i = 0; i < 16; i++) values[i] = ValueUtils.readFloatAt(matrix, i);
				Matrix42 oriented = new Matrix42(values);
				// The translation goes into node.translation, the rotation into node.rotation, and
				// the vector from createVector into node.scale.
				oriented.getTranslation(nodeScales);
				oriented.toQuaternion(nodeRotations, true);
				oriented.createVector(nodeTranslations);
			} else {
				{
					JsonValue array = node_.asObject().get("translation");
					if (array != null) nodeScales.set(parseVector3(array.asArray()));
				}
				{
					JsonValue array = node_.asObject().get("rotation");
					if (array != null) {
						JsonArray vector = array.asArray();
						// A rotation must have exactly four values, read in x, y, z, w order.
						if (vector.size() == 4) {
							Quaternion2 rotation = new Quaternion2(vector.get(0).asFloat(), vector.get(1).asFloat(), vector.get(2).asFloat(), vector.get(3).asFloat());
							nodeRotations.set(rotation.x, rotation.y, rotation.z, rotation.w);
						} else throw new ModelException(GltfLoader.class, "Vector size is different of 4");
					}
				}
				{
					JsonValue array = node_.asObject().get("scale");
					if (array != null) nodeTranslations.set(parseVector3(array.asArray()));
				}
			}

			/**
			 * Add mesh to node
			 */
			JsonValue mesh_ = node_.asObject().get("mesh");
			if (mesh_ != null) {
				// This relies on the mesh pass having filled meshParts for this mesh index.
				InnerArrayIterator meshParts_ = ((InnerArray) meshParts.get(mesh_.asInt())).iterator();
				while (meshParts_.hasNext()) {
					MeshPart2 meshPart = (MeshPart2) meshParts_.next();
					NodePart2 nodePart = new NodePart2();
					nodePart.meshId = meshPart.name;

					if (materialIndices.containsKey(meshPart)) {
						// The part's stored material index selects a material, and its first id
						// becomes the node part's material id.
						nodePart.materialId = (String) ((Material2) result.materials.get((Integer) materialIndices.get(meshPart))).ids.get(0);
					} else {
						nodePart.materialId = "default_material";
					}
					node.parts.add(nodePart);
				}
			}

			moduleNodes.add(node);

		}

		// A copy of all nodes from which children are removed below, so only nodes that no node
		// lists as a child remain as roots.
		InnerArray nodes_ = new InnerArray(moduleNodes);

		for (int index = 0; index < nodes.asArray().size(); index++) {

			JsonValue children_ = nodes.asArray().get(index).asObject().get("children");
			if (children_ == null) continue;

			int childrenNumber = children_.asArray().size();

			int[] children = new int[childrenNumber];

			for (int i = 0; i < childrenNumber; i++) {
				children[i] = children_.asArray().get(i).asInt();
			}

			// Children are looked up by their position in "nodes", which matches moduleNodes
			// because nodes were added in the same order.
			ModelNode parent = (ModelNode) moduleNodes.get(index);
			for (int i = 0; i < children.length; i++) {
				ModelNode child = (ModelNode) moduleNodes.get(children[i]);
				nodes_.remove(child);// deplace
				parent.children.add(child);
			}
		}

		// Models from any other generator get root scales and root translations multiplied by 1000
		JsonValue asset = root.get("asset");

		JsonValue generator_ = asset.asObject().get("generator");
		// A missing generator gives an empty string, so the scaling below applies.
		String generator = generator_ != null ? generator_.asString() : "";

		// Only root scales are multiplied, because child scales combine with their parent's scale;
		// so do child translations. E.g. a root translation of 0.5 becomes 500.
		if (!generator.contains("Talrerel")) {

			InnerArrayIterator it = nodes_.iterator();
			while (it.hasNext()) {
				ModelNode node = (ModelNode) it.next();
				node.scale.scale(1000);
			}

			InnerArrayIterator it2 = nodes_.iterator();
			while (it2.hasNext()) {
				ModelNode node = (ModelNode) it2.next();
				node.translation.scale(1000);
			}

		}

		// Only root nodes are added to the result; children are reached through their parent's
		// children list.
		InnerArrayIterator it = nodes_.iterator();
		while (it.hasNext()) result.addNode((ModelNode) it.next());

	}

	/**
	 * Filled once by the static block below from four KhrExtension instances; parseExtensions
	 * matches names against it.
	 */
	public static final InnerArray supportedExtensions;

	static {

		Extension[] extensions = new Extension[]{
		 new KhrExtension(3),
		 new KhrExtension(0),
		 new KhrExtension(2),
		 new KhrExtension(1)
		};

		supportedExtensions = new InnerArray(extensions.length);
		supportedExtensions.appendArray(extensions);

	}

}
