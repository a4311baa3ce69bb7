package renderables;

/**
 * The service GameApp registers for scene registration (EmptyHandler).
 */
public interface Renderable {
}
