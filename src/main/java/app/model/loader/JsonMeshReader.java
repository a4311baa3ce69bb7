/*
 * Fills the model from a parsed JSON root in two passes: each entry of "meshes" becomes a MeshData
 * with its attributes, a flat vertex array and indexed parts, then each entry of "nodes" becomes a
 * ModelNode tree whose parts refer to those mesh parts and to materials by id. A root without
 * "meshes" or "nodes" simply skips that pass. An attribute name or primitive type outside the
 * known set stops the read with an IllegalArgumentException.
 */
package app.model.loader;

import app.innermodel.InnerModel;
import app.innermodel.MeshData;
import app.innermodel.MeshPart2;
import app.innermodel.ModelNode;
import app.innermodel.NodePart2;
import app.innermodel.PrimitiveType;
import app.innermodel.VertexAttribute2;
import collection.InnerArray;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * Reads the meshes and nodes of a .g3dj model (LibGDX's JSON model layout: "meshes" with their
 * attribute names, vertices and parts, "nodes" with their transforms, parts and children) into the
 * model, as ModelReader does for .obj files.
 */
final class JsonMeshReader {
	private JsonMeshReader() {
	}

	static void read(JsonObject root, InnerModel model) {
		JsonValue meshes = root.get("meshes");
		if (meshes != null) {
			for (JsonValue value : meshes.asArray()) {
				JsonObject json = value.asObject();
				MeshData mesh = new MeshData();
				// A mesh without an id gets the empty string, while parts and nodes without one
				// keep null.
				mesh.meshId = json.getString("id", "");
				// Each mesh must have "attributes", "vertices" and "parts"; get returns null for a
				// missing member, so asArray then fails.
				JsonArray names = json.get("attributes").asArray();
				mesh.attributes = new VertexAttribute2[names.size()];
				for (int i = 0; i < names.size(); i++) {
					// Attributes keep the file's order, which is the layout of each vertex in the
					// flat vertex array below.
					mesh.attributes[i] = attribute(names.get(i).asString());
				}
				JsonArray vertices = json.get("vertices").asArray();
				mesh.vertices = new float[vertices.size()];
				for (int i = 0; i < mesh.vertices.length; i++) {
					mesh.vertices[i] = vertices.get(i).asFloat();
				}
				mesh.parts = new InnerArray<>();
				for (JsonValue partValue : json.get("parts").asArray()) {
					JsonObject partJson = partValue.asObject();
					MeshPart2 part = new MeshPart2();
					part.name = partJson.getString("id", null);
					// A part without a "type" is read as triangles.
					part.primitiveType = primitiveType(partJson.getString("type", "TRIANGLES"));
					JsonArray indices = partJson.get("indices").asArray();
					part.indices = new int[indices.size()];
					for (int i = 0; i < part.indices.length; i++) {
						part.indices[i] = indices.get(i).asInt();
					}
					mesh.parts.add(part);
				}
				model.addMesh(mesh);
			}
		}
		JsonValue nodes = root.get("nodes");
		if (nodes != null) {
			for (JsonValue value : nodes.asArray()) {
				model.addNode(node(value.asObject()));
			}
		}
	}

	private static ModelNode node(JsonObject json) {
		ModelNode node = new ModelNode();
		node.nodeId = json.getString("id", null);
		JsonValue translation = json.get("translation");
		if (translation != null) {
			JsonArray t = translation.asArray();
			// Only the first three entries of translation and scale, and four of rotation, are
			// read; shorter arrays make get throw.
			node.translation.x = t.get(0).asFloat();
			node.translation.y = t.get(1).asFloat();
			node.translation.z = t.get(2).asFloat();
		}
		JsonValue rotation = json.get("rotation");
		if (rotation != null) {
			JsonArray r = rotation.asArray();
			// Rotation is a quaternion read in x, y, z, w order.
			node.rotation.x = r.get(0).asFloat();
			node.rotation.y = r.get(1).asFloat();
			node.rotation.z = r.get(2).asFloat();
			node.rotation.w = r.get(3).asFloat();
		}
		JsonValue scale = json.get("scale");
		if (scale != null) {
			JsonArray s = scale.asArray();
			node.scale.x = s.get(0).asFloat();
			node.scale.y = s.get(1).asFloat();
			node.scale.z = s.get(2).asFloat();
		}
		JsonValue parts = json.get("parts");
		if (parts != null) {
			for (JsonValue value : parts.asArray()) {
				NodePart2 part = new NodePart2();
				// meshpartid names a MeshPart2 read above (its name), not a mesh.
				part.meshId = value.asObject().getString("meshpartid", null);
				part.materialId = value.asObject().getString("materialid", null);
				node.parts.add(part);
			}
		}
		JsonValue children = json.get("children");
		if (children != null) {
			for (JsonValue value : children.asArray()) {
				// Children are read recursively, so the node tree is as deep as the file's
				// nesting.
				node.children.add(node(value.asObject()));
			}
		}
		return node;
	}

	private static VertexAttribute2 attribute(String name) {
		switch (name) {
			case "POSITION":
				return VertexAttribute2.createPosition();
			case "NORMAL":
				return VertexAttribute2.createNormal();
			default:
				if (name.startsWith("TEXCOORD")) {
					// The set index follows the eight letters of TEXCOORD: "TEXCOORD1" gives
					// substring "1" and set 1; a bare "TEXCOORD" gives an empty string and
					// parseInt throws NumberFormatException.
					return VertexAttribute2.createTexCoord(Integer.parseInt(name.substring(8)));
				}
				throw new IllegalArgumentException("Unknown vertex attribute " + name);
		}
	}

	private static PrimitiveType primitiveType(String type) {
		switch (type) {
			case "TRIANGLES":
				return PrimitiveType.TRIANGLE;
			case "LINES":
				return PrimitiveType.LINE;
			case "POINTS":
				return PrimitiveType.POINT;
			case "TRIANGLE_STRIP":
				return PrimitiveType.TRIANGLE_STRIP;
			case "LINE_STRIP":
				return PrimitiveType.LINE_STRIP;
			default:
				throw new IllegalArgumentException("Unknown primitive type " + type);
		}
	}
}
