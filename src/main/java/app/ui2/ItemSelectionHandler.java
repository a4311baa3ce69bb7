package app.ui2;

/**
 * A screen that opens the item picked in one of its lists or links (BaseNavigation's
 * onItemSelected: the item's level of the fragment stack).
 */
public interface ItemSelectionHandler {
    void onItemSelected(Object item);
}
