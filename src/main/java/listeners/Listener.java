package listeners;

/**
 * The listener service GameApp registers in its SceneGraph (Placeholder by default).
 */
public interface Listener {
}
