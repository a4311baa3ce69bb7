package app.render;

/**
 * A scene pass that SceneRenderer routes a mesh to in a batch, by shader type (RouteEntry).
 */
public interface RouteEntryBase {
}
