/*
 * Declares a class with no constructor parameters, members or behavior.
 */
package app.screen

class CartFragmentUtils
