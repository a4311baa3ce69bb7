/*
 * Parses the descriptor's extra as glTF JSON text, reads an optional renderer version from
 * asset.extra and loads the full model through a GltfLoader over the descriptor's BinaryBuffer.
 * The version is stored on the InnerModel before loadModel runs.
 */
package app.model.loader;

import app.model2.GltfLoader;
import asset.AssetDescriptor2;
import app.descriptors.TypedDescriptor;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import app.material.GltfMaterialLoader;
import app.innermodel.InnerModel;
import params.BinaryBuffer;

public final class GlbExtraLoader extends AssetDescriptor2 {

	public GlbExtraLoader(Object state) {
		super(state);
	}

	@Override
	public final Object load(TypedDescriptor descriptor) {
		final InnerModel result = new InnerModel(descriptor);

		final JsonObject root = Json.parse((String) descriptor.extra).asObject();

		final GltfLoader loader = new GltfLoader(new GltfMaterialLoader(), (BinaryBuffer) descriptor.provider, root);

		// Each level of the asset, extra, "Talrerel Renderer Version" chain is null-checked, so
		// any missing level gives version 0.0 instead of an exception; a level of the wrong JSON
		// type still throws.
		final JsonValue extra = root.get("asset");
		final JsonValue values = extra != null ? extra.asObject().get("extra") : null;
		final JsonValue versionValue = values != null ? values.asObject().get("Talrerel Renderer Version") : null;
		final JsonArray version = versionValue != null ? versionValue.asArray() : null;

		if (version != null) {
			// The array needs at least two integer entries: index 0 is major and 1 is minor, so
			// [2, 1] gives 2.1.
			result.majorVersion = version.get(0).asInt();
			result.minorVersion = version.get(1).asInt();
		} else {
			result.majorVersion = 0;
			result.minorVersion = 0;
		}

		loader.loadModel(result);
		return result;
	}

}
