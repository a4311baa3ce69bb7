/*
 * Describes what ItemPopup.bind reads from a shown entry. A null price hides the price view, and
 * an empty photo collection hides the photo area.
 */
package app.image;

import androidx.annotation.NonNull;

import java.util.Collection;

public interface PopupItem {
    @NonNull
    String getName();

    boolean hasDatasheet();

    boolean isDisplayable();

    String description();

    Collection photos();

    String price();
}
