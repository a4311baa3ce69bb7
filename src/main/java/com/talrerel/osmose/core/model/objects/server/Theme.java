/*
 * Binds the generic theme base to shade parts, files itself as "theme" by id and sorts by the
 * dressing theme order from the given ItemSorting. copy rebuilds a theme by filling a fresh holder
 * from this one and then passing extra info to the new instance. MockShade wraps a theme so it can
 * be filed as a "shade" keyed by the item id of the theme's first link, while reading and writing
 * the photo on the theme itself.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.enums.enums_3d.ConfigurationPartType;
import com.talrerel.osmose.core.model.interfaces.photos.PhotoableSingle;
import com.talrerel.osmose.core.model.objects.runtime.ItemSorting;

import app.util2.Pair2;

public class Theme extends BaseTheme<ThemeLink> {
    public Theme(final ThemeTempData tempData) {
        super(tempData);
    }

    @Override
    public ConfigurationPartType associatedPartType() {
        return ConfigurationPartType.shade;
    }

    @Override
    public Pair2 getFileableInfo() {
        return new Pair2("theme", this.id());
    }

    @Override
    public SortingOrder sortingOrder(final ItemSorting itemSorting) {
        return itemSorting.dressingThemes;
    }

    @Override
    public final Theme copy() {
        final ThemeTempData tempData = new ThemeTempData();
        // The base class fills the holder's shared fields; copyExtraInfoIn then carries state that
        // the holder does not.
        fillTempData(tempData);
        final Theme copy = new Theme(tempData);
        copyExtraInfoIn(copy);
        return copy;
    }

    public static class ThemeTempData extends BaseTheme.BaseThemeTempData {

    }

    public static class MockShade implements PhotoableSingle {
        private final Theme linkedTheme;
        private final Pair2 fileableType;
        private boolean areDocumentsFilled;

        private MockShade(final Theme theme) {
            this.linkedTheme = theme;
            // Reads the first link when the mock is built, so the theme must have at least one
            // link, since get(0) on an empty list throws.
            this.fileableType = new Pair2("shade", this.linkedTheme.links().get(0).itemId());
        }

        public static MockShade of(final Theme t) {
            return new MockShade(t);
        }

        @Override
        public Pair2 getFileableInfo() {
            return fileableType;
        }

        @Override
        public Photo photo() {
            // Photo reads and writes go to the wrapped theme, so they show on the theme and on
            // every mock made from it.
            return this.linkedTheme.photo();
        }

        @Override
        public void setPhoto(Photo photo) {
            this.linkedTheme.setPhoto(photo);
        }

        @Override
        public boolean areDocumentsFilled() {
            // Unlike the photo, this flag belongs to the mock and is not shared with the theme.
            return areDocumentsFilled;
        }

        @Override
        public void setDocumentsFilled() {
            this.areDocumentsFilled = true;
        }
    }
}
