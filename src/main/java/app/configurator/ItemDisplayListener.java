package app.configurator;

import app.navigation.DisplayableItem;

/**
 * Told of each item a navigation displays (BaseNavigation.dispatchItem).
 */
public interface ItemDisplayListener {
    void onItemDisplayed(DisplayableItem item);
}
