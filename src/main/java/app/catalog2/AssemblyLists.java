/*
 * Holds two mutable lists, for accessories and furnitures, each created empty.
 */
package app.catalog2;

import java.util.ArrayList;

public final class AssemblyLists {
    public final ArrayList accessories = new ArrayList();
    public final ArrayList furnitures = new ArrayList();
}
