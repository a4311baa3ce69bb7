/*
 * Declares an empty class with no members, fields or behaviour.
 */
package app.configurator3

class SyntheticConstructorMarker
