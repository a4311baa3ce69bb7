/*
 * Empty abstract class with no members declared.
 */
package app.toolbar;

public abstract class ModeSwitchMapping {}
