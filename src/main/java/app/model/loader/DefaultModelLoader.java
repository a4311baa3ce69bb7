/*
 * Builds an InnerModel from a descriptor whose provider holds ObjParameters and whose extra holds
 * the source text, then fills it through a ModelReader built with an ObjMaterialParser.
 */
package app.model.loader;

import app.model2.ModelReader;
import asset.AssetDescriptor2;
import app.descriptors.TypedDescriptor;
import app.material.ObjMaterialParser;
import app.innermodel.InnerModel;
import params.ObjParameters;

public final class DefaultModelLoader extends AssetDescriptor2 {

	public DefaultModelLoader(Object state) {
		super(state);
	}

	@Override
	public Object load(TypedDescriptor descriptor) {
		final ModelReader loader = new ModelReader(
			new ObjMaterialParser(), (ObjParameters) descriptor.provider, (String) descriptor.extra, 1
		);
		final InnerModel result = new InnerModel(descriptor);
		// Both version parts are set to 0 whatever the content, before loadModel runs.
		result.minorVersion = 0;
		result.majorVersion = 0;
		loader.loadModel(result);
		return result;
	}
}
