/*
 * Maps each HomePageShortcut.ShortcutType ordinal to a small case number that a switch can branch
 * on. The static block fills the array once, when the class loads.
 */
package app.ui2;

import com.talrerel.osmose.core.model.objects.server.HomePageShortcut;

/**
 * Ordinal-to-case table for HomePageShortcut.ShortcutType, numbered 1 to 7 in the order
 * HomePresenter.onShortcutSelected handles them. An entry left unset stays 0.
 */
public abstract class ShortcutTypeMappings {
    /**
     * The array is sized by the enum's value count, so an ordinal not listed below keeps 0, the
     * default case.
     */
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$objects$server$HomePageShortcut$ShortcutType = new int[HomePageShortcut.ShortcutType.values().length];

    static {
        int[] map = $SwitchMap$com$talrerel$osmose$core$model$objects$server$HomePageShortcut$ShortcutType;
        // Numbers follow the listing order, from AR as 1 to WHITEPAGE as 7.
        map[HomePageShortcut.ShortcutType.AR.ordinal()] = 1;
        map[HomePageShortcut.ShortcutType.CATEGORY.ordinal()] = 2;
        map[HomePageShortcut.ShortcutType.EXTERNAL_CATEGORY.ordinal()] = 3;
        map[HomePageShortcut.ShortcutType.FURNITURE.ordinal()] = 4;
        map[HomePageShortcut.ShortcutType.NEXT_PAGE.ordinal()] = 5;
        map[HomePageShortcut.ShortcutType.QR_CODES.ordinal()] = 6;
        map[HomePageShortcut.ShortcutType.WHITEPAGE.ordinal()] = 7;
    }
}
