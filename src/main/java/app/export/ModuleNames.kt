/*
 * Builds one label by joining a part for each module, in list order, with " - ".
 */
package app.export

import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.configuration.ModuleManager
import com.talrerel.osmose.core.model.objects.server.Accessory

internal class ModuleNames(
    private val allModules: List<ModuleManager>,
    private val configuration: Configuration
) : ((Accessory) -> Any?) -> String {
    override fun invoke(matcher: (Accessory) -> Any?): String {
        return allModules.joinToString(" - ") { module ->
            val root = module.moduleRootModifiable()
            // An accessory root gives the matcher's result as text, or its internal reference when
            // that result is null. Any other root gives the configuration furniture's reference.
            if (root is Accessory) matcher(root)?.toString() ?: root.internalReference()
            else configuration.furniture().internalReference()
        }
    }
}
