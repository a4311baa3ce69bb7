/*
 * Stateless singleton with no members that carries no data.
 */
package app.video

internal object EmptyMarker
