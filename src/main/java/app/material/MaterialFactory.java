package app.material;

import collection.InnerArray;
import params.AssetParameters;
import shading.Material2;

/**
 * Reads the materials of one model format into a list of materials; each model loader is given
 * the factory of its format.
 */
public abstract class MaterialFactory {
    /**
     * Reads the materials from the source (a JSON root, a stream or nothing, by format) with the
     * loading parameters and the model's major version.
     */
    public abstract InnerArray<Material2> parseMaterials(Object source, AssetParameters parameters, int version);
}
