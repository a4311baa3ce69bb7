/*
 * Holds two sets: navigators kept sorted by their natural order, and menu click listeners kept in
 * no order.
 */
package app.navigation.drawer;

import androidx.appcompat.widget.Toolbar;

import app.ui.DrawerNavigator;

import java.util.HashSet;
import java.util.TreeSet;

public final class ItemSets {
    public final TreeSet<DrawerNavigator> sortedItems;
    public final HashSet<Toolbar.OnMenuItemClickListener> items;

    public ItemSets() {
        // With no comparator given, every DrawerNavigator added must be Comparable.
        this.sortedItems = new TreeSet<>();
        this.items = new HashSet<>();
    }
}
