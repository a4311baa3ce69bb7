/*
 * Reads a GLB through getJson but loads only textures and materials, not meshes:
 * GltfMaterialLoader receives the parsed JSON, the BinaryBuffer that getJson filled, and the major
 * version, and its result is added to the InnerModel.
 */
package app.model.loader;

import app.descriptors.TypedDescriptor;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import app.material.GltfMaterialLoader;
import app.innermodel.InnerModel;
import params.BinaryBuffer;

public final class GlbFeatureLoader extends GlbReader {

	public GlbFeatureLoader(Object state) {
		super(state);
	}

	@Override
	public Object load(TypedDescriptor descriptor) {
		final InnerModel result = new InnerModel(descriptor);

		final JsonObject root = getJson(descriptor);

		final JsonValue extraValue = root
			.get("asset")
			.asObject()
			.get("extra");

		// An extra without the renderer version counts as no extra, so the version falls back to 0.
		final JsonObject extra = extraValue != null && extraValue.asObject().get("Talrerel Renderer Version") != null
			? extraValue.asObject() : null;

		// Because extra is non-null only when the key exists, this get cannot return null; asArray
		// still throws if the value is not an array.
		final JsonArray version = extra != null ? extra.get("Talrerel Renderer Version").asArray() : null;

		final GltfMaterialLoader loader = new GltfMaterialLoader();

		result.majorVersion = version != null ? version.get(0).asInt() : 0;
		result.minorVersion = version != null ? version.get(1).asInt() : 0;

		// Only the major part is passed, so version [2, 1] hands 2 to the material loader, unlike
		// the major * 10 + minor code used in GlbVersionedLoader.
		result.addMaterials(
			loader.loadTexturesAndMaterials(
				root,
				(BinaryBuffer) descriptor.provider,
				result.majorVersion
			)
		);

		return result;
	}

}
