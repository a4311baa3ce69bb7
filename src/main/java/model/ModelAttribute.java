package model;

/** A named value attached to a node of a model file. */
public final class ModelAttribute {
    public final String name;
    public final Object value;

    public ModelAttribute(final String name, final Object value) {
        this.name = name;
        this.value = value;
    }
}
