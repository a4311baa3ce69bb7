/*
 * A function with no inputs that returns the BaseController value on every call.
 */
package app.markup

internal object EmptyValueSupplier : Function0<Any> {
    override fun invoke(): Any = BaseController
}
