package app.render4;

/**
 * Marks a uniform label that a shader can register.
 */
public interface FurnitureFilter {
}
