package app.quote

import app.callbacks.Transform1
import app.catalog2.AccessoryLoader
import app.catalog2.ColorLoader
import app.cache.CacheType
import app.util2.CssClassList
import app.util2.HtmlBuilder
import com.talrerel.osmose.core.database.cache.AssemblyLocationCache
import com.talrerel.osmose.core.database.cache.ZoneCache
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.enums.application.Strings
import com.talrerel.osmose.core.model.interfaces.Priceable
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices
import com.talrerel.osmose.core.model.objects.runtime.reference.pattern.items.PatternConfigTarget
import com.talrerel.osmose.core.model.objects.server.BaseTarget
import com.talrerel.osmose.core.model.objects.server.Theme
import query.ColumnType
import query.JoinClause
import query.QueryBuilder
import java.math.BigDecimal

// Shared callback whose behaviour is selected by `kind`; `captured` holds the value the callback closes over.
internal class DispatchingCallback(
    private val captured: Any?,
    private val kind: Int,
) : Transform1<Any?, Any?> {
    /**
     * Each branch casts both `captured` and `obj` to the types it expects, so a mismatched pair
     * for a given `kind` throws ClassCastException at call time. Any kind other than 0 to 4 falls
     * through to the pattern-target branch.
     */
    override fun call(obj: Any?): Any? = when (kind) {
        // Appends the bold "total with taxes" paragraph only when the priceable has a price
        // string; a null price leaves the builder untouched.
        0 -> run {
            captured as StringBuilder
            val p0: Priceable = obj as Priceable
            p0.priceAsString()?.let {
                HtmlBuilder.appendParagraph(
                    captured,
                    content = HtmlBuilder.bold(
                        html = Model.instance()
                            .cachedText(Strings.PRICE_TOTAL_WITH_TAXES) + "<br/>" + it,
                        withSpace = true,
                    ),
                    cssClasses = CssClassList("product-title-price"),
                    withCR = true,
                )
            }
            // Returns Unit because this branch only writes into the captured builder.
            Unit
        }
        // Looks up assembly locations for the given assembly ids through the assembly-location
        // cache database, reading three LONG columns per row.
        1 -> run {
            captured as AccessoryLoader
            val p0: Collection<*> = obj as Collection<*>
            // The argument to create is passed as given; its meaning is not spelled out here.
            QueryBuilder.create(600).apply {
                joinTables(
                    tableName = "assembly_link",
                    isInnerJoin = false,
                    joinColumn = "assembly_id",
                    leftColumn = "location_id",
                )
                // The third argument to orderBy is passed as false.
                orderBy(tableName = "assembly_link", column = "_id", false)
                val tableName = "assembly_link"
                from(tableName)
                addJoin(
                    JoinClause(
                        leftTable = "accessories",
                        leftColumn = "_id",
                        rightTable = "assembly_link",
                        rightColumn = "accessory_id",
                    ),
                )
                // The ids come straight from the incoming collection; what an empty collection
                // produces depends on whereIn.
                whereIn(table = "assembly_link", column = "assembly_id", values = p0)
                select(tableName = "assembly_link", column = "location_id")
            }.toString()
                .let { query ->
                    (
                        captured.dependencies.provider
                            .get()
                            .getCache(CacheType.ASSEMBLY_LOCATIONS) as AssemblyLocationCache
                        )
                        .database
                        .query(
                            query,
                            ColumnType.LONG,
                            ColumnType.LONG,
                            ColumnType.LONG,
                        )
                }
        }
        // Mirrors branch 1 for dressings: shade links are filtered by dressing id and the query
        // runs against the zone cache database.
        2 -> run {
            captured as ColorLoader
            val p02: Collection<*> = obj as Collection<*>
            QueryBuilder.create(600).apply {
                joinTables(
                    tableName = "dressing_shade_link",
                    isInnerJoin = false,
                    joinColumn = "dressing_id",
                    leftColumn = "zone_id",
                )
                // The third argument to orderBy is passed as false, the same as in branch 1.
                orderBy(tableName = "dressing_shade_link", column = "_id", false)
                val tableName2 = "dressing_shade_link"
                from(tableName2)
                addJoin(
                    JoinClause(
                        leftTable = "shades",
                        leftColumn = "_id",
                        rightTable = "dressing_shade_link",
                        rightColumn = "shade_id",
                    ),
                )
                whereIn(
                    table = "dressing_shade_link",
                    column = "dressing_id",
                    values = p02,
                )
                select(tableName = "dressing_shade_link", column = "zone_id")
            }.toString()
                .let { query ->
                    (
                        captured.dependencies.provider
                            .get()
                            .getCache(CacheType.ZONES) as ZoneCache
                        )
                        .database
                        .query(
                            query,
                            ColumnType.LONG,
                            ColumnType.LONG,
                            ColumnType.LONG,
                        )
                }
        }
        // Delegates theme resolution to the captured function for the given configuration.
        3 -> run {
            captured as Function1<Configuration, Theme>
            obj as Configuration
            captured.invoke(obj)
        }
        // Computes prices from the captured BigDecimal and the priceable.
        4 -> run {
            ConfigurationPrices.compute(captured as BigDecimal, obj as Priceable)
        }
        else -> run {
            // Resolves the captured pattern target against the given base target.
            PatternConfigTarget.resolve(captured as PatternConfigTarget, obj as BaseTarget)
        }
    }
}
