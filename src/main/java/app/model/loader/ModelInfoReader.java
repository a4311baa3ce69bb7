/*
 * Produces a TextureDescriptor2 without reading any data: its path is the descriptor's name, and
 * its internal and binary fields are copied from the TextureParameters provider.
 */
package app.model.loader;

import asset.AssetDescriptor2;
import app.descriptors.TypedDescriptor;
import params.TextureParameters;
import textures.TextureDescriptor2;

public final class ModelInfoReader extends AssetDescriptor2 {

	public ModelInfoReader(Object state) {
		super(state);
	}

	@Override
	public Object load(TypedDescriptor descriptor) {
		final TextureDescriptor2 result = new TextureDescriptor2();
		final TextureParameters parameters = (TextureParameters) descriptor.provider;
		result.path = descriptor.name;
		result.internal = parameters.internal;
		result.binary = parameters.source;

		return result;
	}
}
