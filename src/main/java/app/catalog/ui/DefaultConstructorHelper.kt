/*
 * Empty internal class with no members or behaviour of its own.
 */
package app.catalog.ui

internal class DefaultConstructorHelper
