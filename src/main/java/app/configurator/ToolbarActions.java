/*
 * Callbacks for the toolbar's back, search and sort buttons.
 */
package app.configurator;

public interface ToolbarActions {
  void onBack();

  void onSearch();

  void onSort();
}
