package app.ui;

import navigation.NavigationScreen;

/**
 * Navigation drawer state and selection, comparable with other navigators.
 */
public interface DrawerNavigator extends Comparable<DrawerNavigator> {
    boolean isLoading();

    boolean isEnabled();

    boolean isVisible();

    void setSelectedItem(int index);

    boolean isItemChecked(String name);

    boolean isInDrawer();

    /** Whether this navigator takes part in the drawer's navigation events now. */
    boolean isListenerActive();

    int getSelectedItemCount();

    void addItems(NavigationScreen... screens);
}
