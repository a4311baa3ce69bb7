/*
 * Reads a binary GLB through GlbReader.getJson, takes the renderer version from asset.extra and
 * then loads the full model with a GltfLoader. getJson runs first, so the BinaryBuffer handed to
 * GltfLoader already holds the BIN chunk's bytes.
 */
package app.model.loader;

import app.model2.GltfLoader;
import app.descriptors.TypedDescriptor;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import app.material.GltfMaterialLoader;
import app.innermodel.InnerModel;
import params.BinaryBuffer;

public final class GlbExtraVersionLoader extends GlbReader {

	public GlbExtraVersionLoader(Object state) {
		super(state);
	}

	@Override
	public final Object load(TypedDescriptor descriptor) {
		final InnerModel result = new InnerModel(descriptor);

		final JsonObject root = getJson(descriptor);

		// Only "asset" is required here: it is dereferenced without a check, while a missing
		// "extra" or version key falls back to 0.0.
		final JsonValue extraValue = root
			.get("asset")
			.asObject()
			.get("extra");
		final JsonObject extra = extraValue != null ? extraValue.asObject() : null;

		final JsonValue versionValue = extra != null ? extra.get("Talrerel Renderer Version") : null;
		final JsonArray version = versionValue != null ? versionValue.asArray() : null;

		if (version != null) {
			// Needs at least two integer entries, e.g. [2, 1] sets major 2 and minor 1.
			result.majorVersion = version.get(0).asInt();
			result.minorVersion = version.get(1).asInt();
		} else {
			result.majorVersion = 0;
			result.minorVersion = 0;
		}

		final GltfLoader loader = new GltfLoader(new GltfMaterialLoader(), (BinaryBuffer) descriptor.provider, root);
		loader.loadModel(result);
		return result;
	}

}
