package params;

import app.skybox.SkyboxKeys;
import java.util.EnumMap;

/**
 * Options of a cube map load: the image of each face, relative to the base path.
 */
public class TexturePaths extends AssetParameters {
    public EnumMap<SkyboxKeys, String> paths = new EnumMap<>(SkyboxKeys.class);
}
