package app.ui;

import app.main.NavigationScreen;

/**
 * Navigation drawer state and selection, comparable with other navigators.
 */
public interface DrawerNavigator extends Comparable {
    boolean isLoading();

    boolean isEnabled();

    boolean isVisible();

    void setSelectedItem(int index);

    boolean isItemChecked(String name);

    boolean isInDrawer();

    int getSelectedItemCount();

    void addItems(NavigationScreen... screens);
}
