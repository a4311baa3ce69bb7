package pipeline;

/**
 * The service that draws the scene's meshes (app.render.SceneRenderer), built by GameApp once
 * its render context exists.
 */
public interface SceneDrawer {
}
