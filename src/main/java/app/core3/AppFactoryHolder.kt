/*
 * Declares an empty class whose only member is an unnamed, empty companion object.
 */
package app.core3

class AppFactoryHolder {
    companion object
}
