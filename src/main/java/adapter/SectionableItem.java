/*
 * Adapter item that exposes comparable content and its kind.
 */
package adapter;

import eu.davidea.flexibleadapter.items.IFlexible;

public interface SectionableItem extends IFlexible, Comparable {
    Comparable content();

    ItemType type();
}
