/*
 * A class that cannot be instantiated, with an empty companion object and no state.
 */
package app.defaults

class SharedDefaults private constructor() {
    companion object {}
}
