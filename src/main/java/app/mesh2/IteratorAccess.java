package app.mesh2;

/**
 * How a vertex iterator may read its mesh.
 */
public interface IteratorAccess {
}
