package configurator

import app.loading.ConfigurationSelection
import com.talrerel.osmose.core.model.objects.runtime.Configuration

/**
 * Puts the new configuration in the place of [toReplace] (same pose) and selects it in
 * [selection], whose load removes the replaced one.
 */
class ReplaceAction(
    private val toReplace: Configuration,
    private val selection: ConfigurationSelection
) : (Configuration) -> Unit {
    override fun invoke(replacement: Configuration) {
        replacement.setTransformations(toReplace.transformations())
        selection.selectedIds.add(replacement.instanceId())
    }
}
