/*
 * Shared callback that always returns false, for use as a constant predicate.
 */
package app.screen

val falseProvider: () -> Boolean = { false }
