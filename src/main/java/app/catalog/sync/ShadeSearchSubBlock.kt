/*
 * Appends two search conditions on the shades table to a query's SQL, one on the name column and
 * one on the reference column, both matched against the same search text.
 */
package app.catalog.sync

import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch.ShadeSearchOutput
import query.QueryBuilder
import query.SearchClause

internal class ShadeSearchSubBlock(private val output: ShadeSearchOutput) : (QueryBuilder) -> Unit {
    override fun invoke(builder: QueryBuilder) {
        val searchClause = SearchClause.create()
        searchClause.addCondition(
            "shades",
            "name",
            output.text()
        )
        // appendTo takes and returns the builder's hasClause flag, so the second clause is written
        // knowing the first one already was.
        builder.hasClause =
            searchClause.appendTo(builder.sql, builder.hasClause, true)
        val tagsSearchClause = SearchClause.create()
        tagsSearchClause.addCondition(
            "shades",
            "reference",
            output.text()
        )
        builder.hasClause =
            tagsSearchClause.appendTo(builder.sql, builder.hasClause, true)
    }
}
