package navigation;

/**
 * The screens whose content is reloaded when data they show changes (a bookmark, the cart, a
 * project, a setting...): a change names the screens to refresh.
 */
public enum NavigationScreen {
    BOOKMARKS,
    CART,
    CATEGORY_CHILDREN,
    PART_CHOOSER_SELECTION,
    PRICE_CONFIGURABLE,
    PROJECTS,
    SETTINGS
}
