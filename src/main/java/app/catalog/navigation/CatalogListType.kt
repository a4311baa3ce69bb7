/*
 * Enumerates list types; only the four PARAMETRIC_ entries set isParametricDisplay to true, and
 * every other entry keeps the false default.
 */
package app.catalog.navigation

enum class CatalogListType(val isParametricDisplay: Boolean = false) {
	ALL_CHILDREN,
	BOOKMARKS,
	CATALOGS,
	CATALOGS_FOR_SEARCH,
	COLLECTION,
	COLLECTION_FOR_REPLACEMENT,
	CONTACT_FORM,
	DIRECT_CHILDREN,
	DATASHEET,
	PARAMETRIC_DIMENSIONS(isParametricDisplay = true),
	PARAMETRIC_DIMENSIONS_OPTISSIME(isParametricDisplay = true),
	PARAMETRIC_ITEM_COUNT(isParametricDisplay = true),
	PARAMETRIC_ITEM_COUNT_OPTISSIME(isParametricDisplay = true),
	SEARCH_RESULTS,
	SPRINGBOARD
}
