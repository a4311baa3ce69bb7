package app.configurator4

import cache.ThemeLinkCache
import app.catalog2.DressingThemeLinkData
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch
import database.CacheType
import app.datalayer.factory.CachedDataType
import app.datalayer.factory.DataAccessors
import app.datalayer.factory.DataLayer
import query.LinkQueryMode
import query.QueryMode

/**
 * Builds the shade chooser limited to shades linked to the themes of the target's dressing.
 */
internal class DressingThemeLoader(
    private val target: Configuration,
    private val loader: ChooserBuilder,
    private val request: SearchFilter
) : (List<*>) -> Any {
    override fun invoke(it: List<*>): Any {
        val linkData = DataLayer.instance()!!.data(CachedDataType.DRESSING_THEME_LINKS) as DressingThemeLinkData
        val dressings = DataAccessors.dressings()

        // Themes of the target's dressing
        val themeIds = LinkedHashSet<Long>()
        val dressingId = target.furniture().dressingId()
        // Without a dressing no themes are collected, so the shade query below runs with an empty
        // id set.
        if (dressingId != null) {
            val id = dressingId.toLong()
            val output = ShadeSearch.ShadeSearchOutput.empty()
            val dressingThemes = target.requireCatalog().sorting().dressingThemes
            dressings.themeCache()
                .query(null, null, id, output, false, QueryMode.IDS_ONLY, dressingThemes)
                .use { cursor ->
                    while (cursor.moveToNext()) {
                        themeIds.add(cursor.getLong(0))
                    }
                }
        }

        // Shades linked to those themes
        val shadeIds = LinkedHashSet<Long>()
        val registry = linkData.dataLayer.database.cacheManager
        val themeLinkCache = registry.getCache(CacheType.THEME_LINKS) as ThemeLinkCache
        // Shade ids are deduplicated across themes, so a shade linked to two themes appears once.
        themeLinkCache.query(themeIds, LinkQueryMode.SHADE_IDS_ONLY).use { cursor ->
            while (cursor.moveToNext()) {
                shadeIds.add(cursor.getLong(0))
            }
        }

        return loader.buildChooser(target, request.placement, shadeIds)
    }
}
