package app.catalog.ui

/**
 * Enables or disables one dimension input with its layout.
 */
internal class FieldStateUpdate(
    private val field: DecimalRangeField,
    private val enabled: Boolean,
) : (ParametricGridHolder) -> Unit {
    override fun invoke(holder: ParametricGridHolder) {
        field.layout.isEnabled = enabled
        field.editText.isEnabled = enabled
    }
}
