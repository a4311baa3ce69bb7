/*
 * Abstract class with no members, so it holds no state or behaviour of its own.
 */
package app.command;

public abstract class ModelTypeSwitchMap {
}
