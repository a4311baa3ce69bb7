/*
 * Turns each Material2 of an InnerModel into a TexturedMaterial and collects them in a ModelBundle
 * built on the model's descriptor. PBR materials go through AppHelpers.applyModelMaterial and the
 * others through Utils.applyMaterial, both with the combined version number. A ContextException
 * from either helper is rethrown as a ModelException with code 2.
 */
package app.modelloader;

import app.assets.api.LoadResult;
import app.descriptors.Descriptor;
import app.exceptions.ContextException;
import app.innermodel.InnerModel;
import shading.Material2;
import shading.MaterialType;
import app.materials.ModelBundle;
import app.materials.TexturedMaterial;
import app.model.loader.Decoder;
import app.resolution.AssetResolutionContext;
import app.util.Utils;
import collection.InnerArray;
import collection.InnerArrayIterator;
import app.support.AppHelpers;
import cupboard.ModelException;

public final class MaterialLoader implements Decoder {

	public static ModelBundle loadMaterials(InnerModel model, final AssetResolutionContext context) {
		ModelBundle modelBundle = new ModelBundle(model.model);

		try {
			InnerArrayIterator it = model.materials.iterator();
			while (it.hasNext()) {
				Material2 material2 = (Material2) it.next();

				{
					Material2 material = material2;
					AssetResolutionContext world = context;
					// Packs the version as major*10+minor, so version 2.1 gives 21.
					int majorVersion = model.majorVersion * 10 + model.minorVersion;
					Descriptor name = model.model;
					final TexturedMaterial result = new TexturedMaterial(name);
					// Without textures, the material falls back to a single "material" entry.
					if ((result.texture = material.ids) == null) {
						(result.texture = new InnerArray(1)).add("material");
					}
					if (material.type == MaterialType.PBR) {
						AppHelpers.applyModelMaterial(material, world, result, majorVersion);
					} else {
						Utils.applyMaterial(material, world, result, majorVersion);
					}
					// The name comes from the model descriptor, so every material in the bundle
					// carries the same name.
					result.name = name.name;
					modelBundle.meshes.add(result);
				}
			}
		} catch (ContextException e) {
			throw new ModelException(model, e, 2);
		}

		return modelBundle;
	}

	@Override
	public LoadResult decode(Object userdata, AssetResolutionContext context) {
		// Casts userdata to InnerModel, so other types fail with a ClassCastException.
		return loadMaterials((InnerModel) userdata, context);
	}
}
