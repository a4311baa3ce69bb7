package app.dimension2;

/**
 * Marks the factory of one kind of dimension display (SwitchingFunction 19 to 21);
 * DimensionDisplayType builds the display of its factory's kind.
 */
public interface DisplayFactory {
}
