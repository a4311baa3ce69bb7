/*
 * Switch element: an SvgElement subclass that only reports tag "switch".
 */
package app.svg2;

/**
 * SVG element &lt;switch&gt;.
 */
public final class SwitchElement extends SvgElement {

    @Override
    public final String tagName() {
        return "switch";
    }
}
