package app.configurator4

import com.talrerel.osmose.core.model.objects.server.ServerTag
import java.io.Serializable

/**
 * Serializable, so every field must stay serializable for the filter to survive being stored.
 */
class SearchFilter(val source: ConfiguratorSectionType, tags: List<ServerTag>, text: String, val scope: PlacementState) :
    Serializable {

    @JvmField
    val tags = tags
    /**
     * Computed once from the constructor tags and source, so it will not follow later changes to
     * the tags.
     */
    val label: String? = FilterCompanion.computeLabel(tags, source)

    @JvmField
    val text: String = text
}
