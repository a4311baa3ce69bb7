/*
 * Describes one shortcut tile of a home page, built from a mutable HomepageShortcutTempData holder
 * whose values are copied into final fields at construction. Its photo and the documents-filled
 * flag are the only state that changes later, through setPhoto and setDocumentsFilled as the
 * PhotoableSingle contract requires.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.interfaces.photos.PhotoableSingle;

import java.io.Serializable;

import app.util2.Pair2;
import app.util2.PhotoFitStyle;

public class HomePageShortcut implements Serializable, PhotoableSingle {
    // Locked attributes
    private final long id;

    private final int homepageId;
    private final ShortcutType shortcutType;
    private final String title;
    private final String subtitle;
    private final PhotoFitStyle photoStyle;

    private final long categoryId;
    private final String itemRef;

    /**
     * Null until setPhoto is called, so photo() returns null before that.
     */
    private Photo photo;
    /**
     * False until setDocumentsFilled; nothing here sets it back to false.
     */
    private boolean areDocumentsFilled;

    public HomePageShortcut(final HomepageShortcutTempData tempData) {
        this.id = tempData.id;
        this.homepageId = tempData.homepageId;
        this.shortcutType = tempData.shortcutType;
        this.title = tempData.title;
        this.subtitle = tempData.subtitle;
        this.photoStyle = tempData.photoStyle;
        this.categoryId = tempData.categoryId;
        this.itemRef = tempData.itemRef;
    }

    @Override
    public Pair2 getFileableInfo() {
        // Pairs the "shortcut" key with this shortcut's id.
        return new Pair2("shortcut", getId());
    }

    public PhotoFitStyle getPhotoStyle() {
        return photoStyle;
    }

    @Override
    public boolean areDocumentsFilled() {
        return this.areDocumentsFilled;
    }

    public int getHomepageId() {
        return homepageId;
    }

    public long getId() {
        return id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public Photo photo() {
        return photo;
    }

    @Override
    public void setDocumentsFilled() {
        this.areDocumentsFilled = true;
    }

    @Override
    public void setPhoto(final Photo photo) {
        this.photo = photo;
    }

    public ShortcutType type() {
        return shortcutType;
    }

    /**
     * Returns the categoryId given at construction, whatever the shortcut type.
     */
    public long targetId() {
        return categoryId;
    }

    /**
     * Returns the itemRef given at construction, whatever the shortcut type.
     */
    public String targetReference() {
        return itemRef;
    }

    public enum ShortcutType {
        AR,
        CATEGORY,
        EXTERNAL_CATEGORY,
        FURNITURE,
        NEXT_PAGE,
        QR_CODES,
        WHITEPAGE,
    }

    /**
     * Public mutable holder used to pass values into the constructor; fields left unset keep Java
     * defaults, 0 or null.
     */
    public static final class HomepageShortcutTempData {
        public long id;
        public int homepageId;
        public ShortcutType shortcutType;
        public String title;
        public String subtitle;
        public PhotoFitStyle photoStyle;
        public long categoryId;
        public String itemRef;

        public HomepageShortcutTempData() {}
    }
}
