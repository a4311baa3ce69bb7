package merging;

/**
 * The mesh merger service (app.render.mesh.MeshMerger), registered in the game's SceneGraph so
 * that merged models are built with it.
 */
public interface ModelMerger {
}
