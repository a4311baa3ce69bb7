/*
 * Two lookup tables, indexed by enum ordinal, give each constant a fixed number for switch
 * statements: PseudoClass constants get 1 to 24 in listing order, and CatalogRecyclerHost, the
 * operator type used by CssAttributeSelector, gets EQUALS 1, INCLUDES 2 and DASHMATCH 3. Slots of
 * constants not listed stay 0, a number no entry uses.
 */
package app.svg2;

public abstract class PseudoClassMap {
    /**
     * Sized from PseudoClass.values() when the class loads, so there is one slot per constant
     * present at run time.
     */
    public static final int[] $SwitchMap$svg$PseudoClass = new int[PseudoClass.values().length];
    /**
     * Final without an initializer; the static block assigns it exactly once, after every
     * PseudoClass entry is written.
     */
    public static final int[] $SwitchMap$svg$CatalogRecyclerHost;

    static {
        // Each write has its own try, so a constant missing from the enum at run time leaves just
        // that slot at 0 instead of stopping class initialization.
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.first_child.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.last_child.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.only_child.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.first_of_type.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.last_of_type.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.only_of_type.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.root.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.empty.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        // The table maps ordinal to number, so reordering the enum moves an entry's index but
        // keeps its number.
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.nth_child.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.nth_last_child.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.nth_of_type.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.nth_last_of_type.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.not.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.target.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.lang.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.link.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.visited.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.hover.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.active.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.focus.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.enabled.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.disabled.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.checked.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$PseudoClass[PseudoClass.indeterminate.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }
        // Built the same way for the attribute operators, with its length taken from
        // CatalogRecyclerHost.values().
        $SwitchMap$svg$CatalogRecyclerHost = new int[CatalogRecyclerHost.values().length];
        // Only three operators are listed; any other constant of that enum maps to 0.
        try {
            $SwitchMap$svg$CatalogRecyclerHost[CatalogRecyclerHost.EQUALS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$CatalogRecyclerHost[CatalogRecyclerHost.INCLUDES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$CatalogRecyclerHost[CatalogRecyclerHost.DASHMATCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
