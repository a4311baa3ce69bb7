/*
 * Parses glTF JSON text from the descriptor's extra, reads an optional renderer version from
 * asset.extra and loads only textures and materials through GltfMaterialLoader, using the
 * descriptor's BinaryBuffer; no meshes are read.
 */
package app.model.loader;

import asset.AssetDescriptor2;
import app.descriptors.TypedDescriptor;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import app.material.GltfMaterialLoader;
import app.innermodel.InnerModel;
import params.BinaryBuffer;

public final class GlbVersionedLoader extends AssetDescriptor2 {

	public GlbVersionedLoader(Object state) {
		super(state);
	}

	@Override
	public final Object load(TypedDescriptor descriptor) {
		final JsonObject root = Json.parse((String) descriptor.extra).asObject();
		final GltfMaterialLoader loader = new GltfMaterialLoader();
		final InnerModel result = new InnerModel(descriptor);

		// Any missing level of the chain yields version 0.0 rather than an exception.
		final JsonValue extra = root.get("asset");
		final JsonValue values = extra != null ? extra.asObject().get("extra") : null;
		final JsonValue versionValue = values != null ? values.asObject().get("Talrerel Renderer Version") : null;
		final JsonArray version = versionValue != null ? versionValue.asArray() : null;

		result.majorVersion = version != null ? version.get(0).asInt() : 0;
		result.minorVersion = version != null ? version.get(1).asInt() : 0;

		// The material loader gets a combined code, major * 10 + minor: version [2, 1] passes 21,
		// and an absent version passes 0.
		result.addMaterials(
			loader.loadTexturesAndMaterials(
				root,
				(BinaryBuffer) descriptor.provider,
				result.majorVersion * 10 + result.minorVersion
			)
		);

		return result;
	}
}
