package bounds;

/**
 * The layout strategy of a text style (TextStyle.layout): the FurnitureDispatcher kinds 23 to 25,
 * one for each of the app's styles. It declares nothing of its own.
 */
public interface BoundsFunction {
}
