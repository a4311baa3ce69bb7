package objects;

/** Type ids of the components of a model object. */
public final class ComponentKeys {
    public static final int OBJECT = ObjectSystem.TYPE_ID;

    private ComponentKeys() {
    }
}
