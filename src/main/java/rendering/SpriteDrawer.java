package rendering;

/**
 * The service that draws 2D shapes and textures over the scene (app.render.SpriteRenderer).
 */
public interface SpriteDrawer {
}
