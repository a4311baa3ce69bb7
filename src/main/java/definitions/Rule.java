package definitions;

/**
 * A definition that a model is built from (a shape to generate or a decoded model); the asset cache
 * picks the builder of each definition by its class.
 */
public interface Rule {
}
