package app.skybox;

import app.descriptors.Descriptor;
import java.util.EnumMap;

/**
 * A cube map of an environment: the image path of each face, its lighting offset and coefficient,
 * and the far and near distances of the sky it draws.
 */
public final class SkyboxData {
    public final Descriptor descriptor;
    public final EnumMap<SkyboxKeys, String> paths = new EnumMap<>(SkyboxKeys.class);
    public float offset;
    public float coeff = 1.0F;
    public float far;
    public float near;

    public SkyboxData(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    /** The image path of the face. */
    public String face(SkyboxKeys key) {
        return this.paths.get(key);
    }
}
