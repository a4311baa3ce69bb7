package extensions;

import java.util.Arrays;
import java.util.List;

/**
 * A supported glTF extension, by kind: 0 the material atlas, 1 Draco mesh compression, 2 the
 * falloff texture (or the sheen color texture in its place), 3 the texture transform.
 * GltfLoader keeps those named in a file's extensionsUsed/extensionsRequired, and the material
 * loader switches on their type.
 */
public final class KhrExtension implements Extension {
    public final int type;

    public KhrExtension(int type) {
        this.type = type;
    }

    /** The names under which a file lists this extension. */
    public List<String> names() {
        switch (type) {
            case 0:
                return Arrays.asList("INN_material_atlas_V1");
            case 1:
                return Arrays.asList("KHR_draco_mesh_compression");
            case 2:
                return Arrays.asList("INN_falloff", "KHR_materials_sheen");
            default:
                return Arrays.asList("KHR_texture_transform");
        }
    }
}
