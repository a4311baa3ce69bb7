package configuration

import com.talrerel.osmose.core.model.interfaces.parts.PartsCreator
import com.talrerel.osmose.core.model.objects.runtime.Configuration

/**
 * A request for the configurations of one furniture (catalog [id], internal reference [label])
 * shown in one configurator tab: starting from [configuration] (or a new one made by [creator]),
 * which parts and shades to combine, and which references to keep or leave out (an empty included
 * set keeps every reference).
 */
class ConfigurationRequest(
    val id: Long,
    val label: String,
    val configuration: Configuration?,
    val tab: ConfigurationTab,
    val creator: PartsCreator,
    val filter: PartsCreator,
) {
    var mode = CombinatoricsMode.NONE
    var shadeOption = ShadeOption.DEFAULT
    var withDefaults = false
    var requireModular = false

    /** The deepest accessory level explored; negative for no limit. */
    var maxLevel = -1L
    val includedRefs = LinkedHashSet<String>()
    val excludedRefs = LinkedHashSet<String>()
    val includedShades = LinkedHashSet<String>()
    val excludedShades = LinkedHashSet<String>()
}
