/*
 * Routes several unrelated callbacks through one Transform1, with kind choosing the branch and
 * captured supplying that branch's value. Kind 0 writes a price paragraph into a StringBuilder.
 * Kinds 1 and 2 query link tables for a collection of ids on the cache connection. Kinds 3 and 4
 * forward to a captured function and to a price computation. Every branch casts captured and obj
 * on entry, so a kind paired with the wrong values fails with ClassCastException.
 */
package app.quote

import app.callbacks.Transform1
import app.catalog2.AccessoryLoader
import app.catalog2.ColorLoader
import app.util2.CssClassList
import app.util2.HtmlBuilder
import app.datasource.ServerDataSource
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
import query.QueryFactory
import query.SortOrder
import java.math.BigDecimal

// Shared callback whose behaviour is selected by `kind`; `captured` holds the value the callback closes over.
internal class DispatchingCallback(
    private val captured: Any?,
    private val kind: Int,
) : Transform1<Any?, Any?> {
    override fun call(obj: Any?): Any? = when (kind) {
        0 -> run {
            captured as StringBuilder
            val p0: Priceable = obj as Priceable
            // When priceAsString returns null nothing is appended. Otherwise the paragraph holds
            // the bold total-with-taxes label, a line break and the price text. It is styled by
            // product-title-price, which FontStylesheet makes right-aligned and unwrapped.
            p0.priceAsString()?.let {
                HtmlBuilder.appendParagraph(
                    captured,
                    HtmlBuilder.bold(
                        Model.instance()
                            .cachedText(Strings.PRICE_TOTAL_WITH_TAXES) + "<br/>" + it,
                        true,
                    ),
                    CssClassList("product-title-price"),
                    true,
                )
            }
            // Kind 0 is used only for its side effect on the builder, so it returns Unit.
            Unit
        }
        1 -> run {
            captured as AccessoryLoader
            val p0: Collection<*> = obj as Collection<*>
            // The argument to create is passed as given; its meaning is not spelled out here.
            // Per link row: the assembly, its location and its accessory, in link order.
            QueryFactory.create(600).apply {
                select("assembly_link", false, "assembly_id", "location_id")
                select("accessories", false, "_id")
                from("assembly_link")
                join(
                    JoinClause(
                        "accessories",
                        "_id",
                        "assembly_link",
                        "accessory_id",
                    ),
                )
                // Only link rows whose assembly_id is in the collection are kept. The three LONG
                // column types given to rawQuery match, in order, assembly_id, location_id and the
                // joined accessory _id.
                whereIn("assembly_link", "assembly_id", p0)
                // Ordering by the link table's own _id gives repeated calls the same row order.
                orderBy("assembly_link", "_id", SortOrder.ASC)
            }.toString()
                .let { query ->
                    ServerDataSource.cacheManager().connection!!
                        .rawQuery(
                            query,
                            ColumnType.LONG,
                            ColumnType.LONG,
                            ColumnType.LONG,
                        )
                }
        }
        2 -> run {
            captured as ColorLoader
            val p02: Collection<*> = obj as Collection<*>
            // Per link row: the dressing, its zone and its shade, in link order.
            QueryFactory.create(600).apply {
                select("dressing_shade_link", false, "dressing_id", "zone_id")
                select("shades", false, "_id")
                from("dressing_shade_link")
                join(
                    JoinClause(
                        "shades",
                        "_id",
                        "dressing_shade_link",
                        "shade_id",
                    ),
                )
                // This has the same shape as kind 1. The connection is force-unwrapped, so a null
                // cache connection throws NullPointerException before either query runs.
                whereIn("dressing_shade_link", "dressing_id", p02)
                orderBy("dressing_shade_link", "_id", SortOrder.ASC)
            }.toString()
                .let { query ->
                    ServerDataSource.cacheManager().connection!!
                        .rawQuery(
                            query,
                            ColumnType.LONG,
                            ColumnType.LONG,
                            ColumnType.LONG,
                        )
                }
        }
        3 -> run {
            // At run time this cast checks only that captured is a Function1. A function built for
            // another parameter type fails only when invoked.
            captured as Function1<Configuration, Theme>
            obj as Configuration
            captured.invoke(obj)
        }
        4 -> run {
            // The captured BigDecimal and the Priceable are handed to ConfigurationPrices.compute,
            // and its result is returned unchanged.
            ConfigurationPrices.compute(captured as BigDecimal, obj as Priceable)
        }
        else -> run {
            // Every kind other than 0 to 4, including negative values, falls through to this
            // branch.
            PatternConfigTarget.resolve(captured as PatternConfigTarget, obj as BaseTarget)
        }
    }
}
