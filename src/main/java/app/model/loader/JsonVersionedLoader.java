/*
 * Parses a JSON model whose "version" array is mandatory, picks the legacy or modern format flag
 * on the ValueProvider from it, then parses materials and finally reads meshes into the same
 * InnerModel through JsonMeshReader.
 */
package app.model.loader;

import asset.AssetDescriptor2;
import app.descriptors.TypedDescriptor;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import app.material.MaterialLoader;
import app.innermodel.InnerModel;
import params.ValueProvider;

public final class JsonVersionedLoader extends AssetDescriptor2 {

	public JsonVersionedLoader(Object state) {
		super(state);
	}

	@Override
	public Object load(TypedDescriptor descriptor) {
		JsonObject root = Json.parse((String) descriptor.extra).asObject();
		// A missing "version" key or fewer than two entries makes this throw before any model data
		// is read.
		final JsonArray versionAccessor = root.get("version").asArray();
		final InnerModel result = new InnerModel(descriptor);
		result.majorVersion = versionAccessor.get(0).asInt();
		result.minorVersion = versionAccessor.get(1).asInt();
		final ValueProvider loadingParameters = (ValueProvider) descriptor.provider;

		// Versions are compared as major * 10 + minor: 0.1 and 2.0 or later are accepted
		if (result.majorVersion * 10 + result.minorVersion == 1) {
			// For example 0.1 gives code 1 and selects the legacy format, 1.5 gives 15 and is
			// rejected, 2.0 gives 20 and selects the modern one; the flag is set before
			// parseMaterials receives these parameters.
			loadingParameters.modernFormat = false;
		} else if (result.majorVersion * 10 + result.minorVersion >= 20) {
			loadingParameters.modernFormat = true;
		} else {
			throw new IllegalArgumentException("Model version not supported");
		}

		result.addMaterials(
			MaterialLoader.parseMaterials(
				root,
				loadingParameters
			)
		);
		JsonMeshReader.read(root, result);

		return result;
	}
}
