/*
 * Polyline element holding its coordinates in a float array, reporting tag "polyline".
 */
package app.svg2;

/**
 * SVG element &lt;polyline&gt;.
 */
public class PolylineElement extends AppVariantCompanion {
    public float[] points;

    @Override
    public String tagName() {
        return "polyline";
    }
}
