/*
 * Reports theme button visibility from the model configuration flag, read on every invocation.
 */
package app.configurator3

import android.content.res.Resources
import com.talrerel.osmose.core.model.configuration.ModelConfiguration

/** Visibility of the theme button. */
object ThemeButtonEnabled : (Resources) -> Boolean {
    override fun invoke(res: Resources): Boolean {
        return ModelConfiguration.isThemeButtonEnabled
    }
}
