/*
 * Polygon element: keeps PolylineElement's points and only reports tag "polygon".
 */
package app.svg2;

/**
 * SVG element &lt;polygon&gt;.
 */
public final class PolygonElement extends PolylineElement {
    @Override
    public final String tagName() {
        return "polygon";
    }
}
