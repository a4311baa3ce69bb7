package shader;

/**
 * The pass a mesh is drawn with: the scene passes of app.render.SceneRenderer and the background
 * passes of app.render.BackgroundRenderer.
 */
public enum ShaderType {
    SCENE_SHADER,
    SELECTION_SHADER,
    OVERLAY_SHADER,
    GRADIANT_SHADER,
    BACKGROUND3D_SHADER,
    BACKGROUNDAR_SHADER,
    BACKGROUNDNV12_SHADER,
    BACKGROUNDYV12_SHADER,
    BACKGROUND_RGBA_SHADER,
    BACKGROUNDPOINTCLOUD_SHADER,
    OCCLUSION_SHADER
}
