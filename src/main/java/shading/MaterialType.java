package shading;

/**
 * The shading model of a material.
 */
public enum MaterialType {
    DEFAULT,
    PHONG,
    LAMBERT,
    VELVET,
    PBR
}
