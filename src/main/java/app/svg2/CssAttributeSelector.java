/*
 * Immutable attribute test: attribute name, a CatalogRecyclerHost operator such as EQUALS, and the
 * compared value.
 */
package app.svg2;

public final class CssAttributeSelector {
    public final String name;
    public final CatalogRecyclerHost operator;
    public final String value;

    public CssAttributeSelector(String name, CatalogRecyclerHost operator, String value) {
        this.name = name;
        this.operator = operator;
        this.value = value;
    }
}
