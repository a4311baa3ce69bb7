/*
 * Decides whether a category has at least one child that qualifies. It selects the direct children
 * of categoryId together with two link columns added by CategoriesTable.addCategoryLinkQueries. It
 * stops at the first child whose two values sum above zero, or for which CategoryData.hasChildren
 * returns true. It returns false when there are no children or when none of them qualifies.
 */
package app.catalog2

import query.QueryFactory
import query.ColumnType
import query.QueryBuilder
import app.database.tables.CategoriesTable
import app.database4.DatabaseStatement

internal class HasNestedCategories(
    private val cache: CategoryData,
    private val categoryId: Long,
) : () -> Boolean {
    override fun invoke(): Boolean = with(cache.categoryCache) {
        (database as DatabaseStatement).rawQuery(
            QueryFactory.create(500)
                .apply {
                    select("categories", false, "_id")
                    CategoriesTable.addCategoryLinkQueries(this)
                    from("categories")
                    // Only direct children are selected; deeper levels are checked through
                    // cache.hasChildren.
                    whereEquals(categoryId, "categories", "parent_id")
                }
                .toString(),
            *arrayOf(
                ColumnType.LONG,
                ColumnType.INT,
                ColumnType.INT,
            ),
        ).use {
            // A child counts when it has linked content or children of its own.
            while (it.moveToNext()) {
                // For example, a child with values 0 and 2 returns true at once, while 0 and 0
                // falls back to hasChildren for that child.
                if (it.getLong(0)
                        .let { childCategoryId ->
                            it.getInt(1) + it.getInt(2) > 0 || cache.hasChildren(
                                childCategoryId,
                            )
                        }
                ) {
                    return true
                }
            }
        }

        return false
    }
}
