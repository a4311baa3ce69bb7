/*
 * Empty abstract type; SvgUriLoadTask accepts one without keeping it.
 */
package app.svg2;

public abstract class SvgProvider {
}
