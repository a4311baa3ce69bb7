/*
 * Decodes a ModelBuilder2 whose first three meshes are SkyboxData. For each entry, a cube map is
 * loaded through the context from its X_POSITIF face path and given that entry's far and near. The
 * three handles are then combined with the model and the skeleton asset into a RenderableSet.
 */
package app.modelloader;

import app.assets.api.LoadResult;
import textures.CubeMapHandle;
import app.innermodel.ModelBuilder2;
import app.model.loader.Decoder;
import app.skybox.SkyboxData;
import app.skybox.SkyboxKeys;
import app.render3.RenderableSet;
import app.resolution.AssetResolutionContext;
import collection.InnerArray;

public final class DecalBatchLoader implements Decoder {
	/** It keeps no state, so every environment loader shares this one. */
	public static final DecalBatchLoader shared = new DecalBatchLoader();

	@Override
	public LoadResult decode(Object userdata, final AssetResolutionContext context) {
		final ModelBuilder2 param = (ModelBuilder2) userdata;

		InnerArray cubeMapHandles = new InnerArray();

		// Reads exactly indexes 0 to 2, so the mesh list needs at least three SkyboxData entries,
		// and any later ones are ignored.
		for (int i = 0; i < 3; ++i) {
			final SkyboxData param2 = (SkyboxData) param.meshes.get(i);

			final CubeMapHandle instance = (CubeMapHandle) context.loadCubeMap(param2.face(SkyboxKeys.X_POSITIF));

			instance.far = param2.far;
			instance.near = param2.near;
			cubeMapHandles.add(instance);
		}

		return new RenderableSet(param.model, cubeMapHandles, context.load(param.skeleton.path), param);
	}
}
