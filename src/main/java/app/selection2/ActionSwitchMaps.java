/*
 * Declares an abstract class with no members, carrying no state or behaviour.
 */
package app.selection2;

public abstract class ActionSwitchMaps {
}
