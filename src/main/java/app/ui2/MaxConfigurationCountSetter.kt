package app.ui2

import android.content.Context
import app.settings.AppPreferences

/** Stores the most furniture a composition holds from its settings row. */
object MaxConfigurationCountSetter : (Context, Double) -> Unit {
    override fun invoke(context: Context, value: Double) {
        AppPreferences.setInt(context, value.toInt(), "CONFIGURATION_MAX_COUNT")
    }
}
