/*
 * Decodes a SkyboxData into a CubeMapHandle. Each of the six face paths is resolved to a
 * FileHandle through the resolver, and the six handles go to the constructor with the far and near
 * values. The offset and coefficients are then copied onto the result.
 */
package app.modelloader;

import app.assets.api.LoadResult;
import app.descriptors.Descriptor;
import textures.CubeMapHandle;
import app.model.loader.Decoder;
import app.skybox.SkyboxData;
import app.skybox.SkyboxKeys;
import app.resolution.AssetResolutionContext;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public final class CubeMapLoader implements Decoder {

	public final FileHandleResolver resolver;

	public CubeMapLoader(final FileHandleResolver resolver) {
		this.resolver = resolver;
	}

	@Override
	public LoadResult decode(final Object userdata, final AssetResolutionContext context) {
		// Any other userdata type fails here with a ClassCastException.
		final SkyboxData param = (SkyboxData) userdata;
		final Descriptor descriptor = new Descriptor(param.descriptor);
		// The constructor receives the faces in key order X_NEGATIF, X_POSITIF, Y_NEGATIF,
		// Y_POSITIF, Z_NEGATIF, Z_POSITIF, so keep that key order when editing these lines.
		FileHandle fileHandle = resolver.resolve(param.face(SkyboxKeys.X_NEGATIF));

		final FileHandle px =  resolver.resolve(param.face(SkyboxKeys.X_POSITIF));

		final FileHandle py = resolver.resolve(param.face(SkyboxKeys.Y_NEGATIF));

		final FileHandle ny = resolver.resolve(param.face(SkyboxKeys.Y_POSITIF));
		final FileHandle pz = resolver.resolve(param.face(SkyboxKeys.Z_NEGATIF));

		final FileHandle nz = resolver.resolve(param.face(SkyboxKeys.Z_POSITIF));

		final float far = param.far;
		final float near = param.near;

		// Far is passed before near.
		final CubeMapHandle handle = new CubeMapHandle(descriptor, fileHandle, px, py, ny, pz, nz, far, near);
		handle.offset = param.offset;
		handle.coeffs = param.coeff;
		return handle;
	}
}
