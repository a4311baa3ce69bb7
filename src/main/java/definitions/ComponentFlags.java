package definitions;

/**
 * The vertex components a generated mesh carries, as bits of its flags.
 */
public enum ComponentFlags {
    COMPONENT_POSITION(1),
    COMPONENT_NORMAL(2),
    COMPONENT_TEXTURECOORD(4);

    public final int value;

    ComponentFlags(int value) {
        this.value = value;
    }
}
