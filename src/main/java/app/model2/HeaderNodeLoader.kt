package app.model2

import app.material.MaterialFactory
import com.eclipsesource.json.JsonObject
import params.BinaryBuffers

/**
 * Loads the nodes of a model file that starts with a "header" object (the GLB-era layout): nodes
 * name their geometry, vertex buffers, index buffers and materials by index into arrays, and
 * materials are read in the glTF way by the given factory.
 */
internal class HeaderNodeLoader(
    helpers: MaterialFactory,
    assets: BinaryBuffers,
    data: JsonObject
) : G3dNodeLoader(helpers, assets, data, 1)
