/*
 * Copies a SavedObject into a ConfigPointInfo and takes its name and children as new mutable
 * lists. The element types are not checked by the casts, so a wrong element type only fails when
 * it is later used.
 */
package app.toolbox

import app.picking.SavedObject

internal class SearchRequestMapper {
    companion object {
        fun fromRequest(configPoint: SavedObject) =
            ConfigPointInfo(
                configPoint.sceneId, configPoint.mode, configPoint.parentId,
                (configPoint.name as List<Long>).toMutableList(),
                ArrayList(configPoint.children as List<String>),
                configPoint.locked
            )
    }
}
