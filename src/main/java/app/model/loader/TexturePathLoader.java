/*
 * Copies each entry of the descriptor's TexturePaths map into a new SkyboxData, with the base path
 * as a prefix.
 */
package app.model.loader;

import app.descriptors.TypedDescriptor;
import asset.AssetDescriptor2;
import params.TexturePaths;
import app.skybox.SkyboxData;
import app.skybox.SkyboxKeys;

import java.util.Map;

public final class TexturePathLoader extends AssetDescriptor2 {

    public TexturePathLoader(Object json) {
        super(json);
    }

    @Override
    public Object load(TypedDescriptor descriptor) {
        final SkyboxData skyboxData = new SkyboxData(descriptor);
        final TexturePaths skyboxMetaData = (TexturePaths) descriptor.provider;

        for (final Map.Entry<SkyboxKeys, String> entry: skyboxMetaData.paths.entrySet()) {
            final SkyboxKeys key = entry.getKey();
            // Unlike EnvironmentLoader, an empty base adds no slash. Example: base "sky" with
            // "px.png" gives "sky/px.png", base "sky/" gives the same, and base "" gives "px.png".
            final String path = skyboxMetaData.basePath + ((skyboxMetaData.basePath.isEmpty() ? "" : skyboxMetaData.basePath.endsWith("/") ? "" : "/")) + entry.getValue();
            skyboxData.paths.put(key, path);
        }

        return skyboxData;
    }
}
