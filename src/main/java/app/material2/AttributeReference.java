package app.material2;

/**
 * Points at one vertex attribute of a mesh.
 */
public interface AttributeReference {
}
