package shading;

/**
 * One value of a material read from a model file (a colour, a number, a flag or a texture).
 */
public abstract class MaterialAttribute {
    public abstract Object getValue();
}
