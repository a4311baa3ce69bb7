/*
 * Declares a class with no members, state or behavior of its own.
 */
package compat2

class EmptyMarker
