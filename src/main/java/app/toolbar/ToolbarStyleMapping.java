/*
 * Empty abstract type; EmptyToolAction accepts one but ignores it.
 */
package app.toolbar;

public abstract class ToolbarStyleMapping {}
