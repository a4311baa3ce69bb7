package interaction;

/**
 * Whether the scene takes the user's ordinary gestures; off while a modular selection shows its
 * grids (SelectionManager), on again when it is released.
 */
public final class InteractionSettings {
    public static boolean enabled = true;

    private InteractionSettings() {
    }
}
