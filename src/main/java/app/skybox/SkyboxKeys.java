package app.skybox;

/**
 * The faces of a cube map, in the order environment files list them.
 */
public enum SkyboxKeys {
    X_NEGATIF,
    X_POSITIF,
    Y_NEGATIF,
    Y_POSITIF,
    Z_NEGATIF,
    Z_POSITIF
}
