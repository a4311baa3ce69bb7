/*
 * Symbol element: an SvgContainer, so it carries a BoundingBox, reporting tag "symbol".
 */
package app.svg2;

/**
 * SVG element &lt;symbol&gt;.
 */
public final class SymbolElement extends SvgContainer implements AdapterItemType {
    @Override
    public final String tagName() {
        return "symbol";
    }
}
