/*
 * Display contract for a list: show items, empty, loading, or hide them.
 */
package app.configurator;

import java.util.List;

public interface ItemsView {
  void showItems(List list);

  void hideItems();

  void showEmpty();

  void showLoading();
}
