package transform;

/** Type ids of the components that every scene node holds. */
public final class ComponentTypes {
    public static final int TRANSFORM = TransformSystem.TYPE_ID;

    private ComponentTypes() {
    }
}
