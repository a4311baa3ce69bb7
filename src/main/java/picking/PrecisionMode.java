package picking;

/**
 * How finely a scene object is picked: by its world bounding box alone, or by its meshes, in
 * detail (each triangle) or simply.
 */
public enum PrecisionMode {
    GLOBALBOUNDINGBOX_INTERSECTION,
    DETAILED_MESH_INTERSECTION,
    MESH_INTERSECTION
}
