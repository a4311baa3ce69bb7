/*
 * Builds a new HelpStepFactory on every call and is the default initializer in LazyValue.
 */
package app.ui5

internal object DefaultStateFactory : Function0<HelpStepFactory> {
    override fun invoke(): HelpStepFactory {
        return HelpStepFactory()
    }
}
