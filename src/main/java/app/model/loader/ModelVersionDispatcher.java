/*
 * Parses JSON text from the descriptor's extra, reads an integer "version" defaulting to 0 and
 * picks a node loader for it: G3dNodeLoader with LegacyMaterialParser for 1, HeaderNodeLoader with
 * GltfMaterialParser for 2, and for 0 or 3 a choice based on a "header" key. A null extra returns
 * null without creating a model.
 */
package app.model.loader;

import app.model2.G3dNodeLoader;
import app.model2.HeaderNodeLoader;
import asset.AssetDescriptor2;
import app.descriptors.TypedDescriptor;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import app.material.GltfMaterialParser;
import app.material.JsonMaterialParser;
import app.material.LegacyMaterialParser;
import app.innermodel.InnerModel;
import params.AssetParameters;
import params.BinaryBuffers;

public final class ModelVersionDispatcher extends AssetDescriptor2 {

	public ModelVersionDispatcher(Object state) {
		super(state);
	}

	@Override
	public Object load(TypedDescriptor descriptor) {
		final String content = (String) descriptor.extra;
		InnerModel result = null;
		if (content != null) {
			final JsonObject root = Json.parse(content).asObject();
			result = new InnerModel(descriptor);
			result.minorVersion = 0;
			result.majorVersion = 0;
			final JsonValue packedVersion = root.get("version");
			// asInt throws if "version" is not a number; a value with no case, such as 4, returns
			// a model at version 0.0 with nothing loaded.
			int verionCode = packedVersion != null ? packedVersion.asInt() : 0;
			// Every branch casts the provider to BinaryBuffers.
			final AssetParameters provider = descriptor.provider;
			switch (verionCode) {
				case 1:
					new G3dNodeLoader(new LegacyMaterialParser(), (BinaryBuffers) provider, root, 1).loadModel(result);
					break;
				case 2:
					new HeaderNodeLoader(new GltfMaterialParser(), (BinaryBuffers) provider, root).loadModel(result);
					break;
				case 3:
				case 0:
					// With a "header" key the model goes through the same HeaderNodeLoader path as
					// version 2; otherwise through G3dNodeLoader with JsonMaterialParser and a
					// final argument of 0 instead of the 1 used for version 1.
					boolean isGlb = root.get("header") != null;
					(isGlb ? new HeaderNodeLoader(new GltfMaterialParser(), (BinaryBuffers) provider, root) : new G3dNodeLoader(new JsonMaterialParser(), (BinaryBuffers) provider, root, 0)).loadModel(result);
					break;
			}
		}

		return result;
	}

}
