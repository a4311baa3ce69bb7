/*
 * Names the four navigation tabs: bookmarks, catalog, projects and search.
 */
package navigation;

public enum NavigationTab {
	BOOKMARKS,
	CATALOG,
	PROJECTS,
	SEARCH
}
