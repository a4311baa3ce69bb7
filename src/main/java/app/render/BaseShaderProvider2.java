package app.render;

/**
 * A scene pass that SceneRenderer routes a mesh to, by shader type (RouteTarget).
 */
public interface BaseShaderProvider2 {
}
