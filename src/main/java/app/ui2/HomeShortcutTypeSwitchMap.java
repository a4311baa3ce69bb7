/*
 * Static table that maps each HomePageShortcut.ShortcutType ordinal to a case number from 1 to 7,
 * so code can branch on shortcut types by integer. For example, CATEGORY maps to 2 and WHITEPAGE
 * maps to 7.
 */
package app.ui2;

import com.talrerel.osmose.core.model.objects.server.HomePageShortcut;

public abstract class HomeShortcutTypeSwitchMap {
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$objects$server$HomePageShortcut$ShortcutType;

    static {
        // Sized from the current values(), so every ordinal has a slot. A slot left unassigned
        // keeps 0, which matches no case.
        int[] is = new int[HomePageShortcut.ShortcutType.values().length];
        // Each assignment is guarded on its own. If a constant is absent at runtime,
        // NoSuchFieldError is ignored and only that slot stays 0 while the rest are still filled.
        try {
            is[HomePageShortcut.ShortcutType.AR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[HomePageShortcut.ShortcutType.CATEGORY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[HomePageShortcut.ShortcutType.EXTERNAL_CATEGORY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[HomePageShortcut.ShortcutType.FURNITURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[HomePageShortcut.ShortcutType.NEXT_PAGE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[HomePageShortcut.ShortcutType.QR_CODES.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[HomePageShortcut.ShortcutType.WHITEPAGE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talrerel$osmose$core$model$objects$server$HomePageShortcut$ShortcutType = is;
    }
}
