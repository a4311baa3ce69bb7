/*
 * Holds three mutable lists, for accessories, furnitures and shades, each created empty.
 */
package app.catalog2;

import java.util.ArrayList;

public final class AssemblyListTriple {
    public final ArrayList accessories = new ArrayList();
    public final ArrayList furnitures = new ArrayList();
    public final ArrayList shades = new ArrayList();
}
