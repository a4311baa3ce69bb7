/*
 * Builds shade chooser items for a target configuration from the dressing themes of its furniture.
 * Invoked with a list it does not read, it first collects the theme ids of the target's dressing
 * from the dressing theme cache. It then collects the ids linked to those themes from the theme
 * link cache. That second set goes with the request's placement to
 * AccessoryChooser.shadeChooserItems.
 */
package app.configurator4

import app.database.tables.DressingThemeTable
import app.database.tables.ThemeLinkTable
import app.catalog2.DressingThemeLinkData
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch
import app.cache.CacheType
import app.datalayer.factory.CachedDataType
import app.datalayer.factory.DataLayer
import query.QueryMode

internal class DressingThemeLoader(
    private val target: Configuration,
    private val loader: AccessoryChooser,
    private val request: SearchFilter
) : (List<*>) -> Any {
    override fun invoke(it: List<*>): Any {
        // The !! throws NullPointerException when no DataLayer instance is set.
        val linkData = DataLayer.instance!!.getData(CachedDataType.DRESSING_THEME_LINKS) as DressingThemeLinkData
        val themeCache = linkData.dataLayer.database.cacheManager.getCache(CacheType.DRESSING_THEMES) as DressingThemeTable

        // Themes of the target's dressing
        val themeIds = LinkedHashSet<Long>()
        val dressingId = target.furniture().dressingId()
        // With no dressing id the theme set stays empty, and the link query below still runs with
        // that empty set.
        if (dressingId != null) {
            val id = dressingId.toLong()
            val dressingThemes = target.requireCatalog().sorting().dressingThemes
            themeCache
                .selectThemes(null, id, false, dressingThemes)
                .use { cursor ->
                    while (cursor.moveToNext()) {
                        // Column 0 of each row is taken as a theme id; the LinkedHashSet drops
                        // duplicates and keeps cursor order.
                        themeIds.add(cursor.getLong(0))
                    }
                }
        }

        // Shades linked to those themes
        val shadeIds = LinkedHashSet<Long>()
        val registry = linkData.dataLayer.database.cacheManager
        val themeLinkCache = registry.getCache(CacheType.THEME_LINKS) as ThemeLinkTable
        // use closes the cursor even when reading a row throws, and the same holds for the theme
        // cursor above.
        themeLinkCache.selectThemeLinks(themeIds, QueryMode.IDS_ONLY).use { cursor ->
            while (cursor.moveToNext()) {
                shadeIds.add(cursor.getLong(0))
            }
        }

        return loader.shadeChooserItems(target, request.placement, shadeIds)
    }
}
