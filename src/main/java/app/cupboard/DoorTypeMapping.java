/*
 * Declares an abstract class with no members, carrying no state or behaviour.
 */
package app.cupboard;

public abstract class DoorTypeMapping {

}
