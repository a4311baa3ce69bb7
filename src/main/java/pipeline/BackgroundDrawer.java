package pipeline;

/**
 * The service that draws the view's background: 3D backdrop, camera frames, point cloud and
 * occlusion (app.render.BackgroundRenderer).
 */
public interface BackgroundDrawer {
}
