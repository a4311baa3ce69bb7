package parsing;

/**
 * Receives the points of SVG path data in absolute coordinates, one sub-path after another.
 */
public interface PathHandler {
    void moveTo(float x, float y);

    void lineTo(float x, float y);

    void closePath();
}
