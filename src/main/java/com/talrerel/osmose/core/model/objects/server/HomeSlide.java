/*
 * Base for home screen slides: subclasses supply getType, while this class holds the id, the
 * position, an optional photo and the documents-filled flag. Slides of different concrete classes
 * are never equal, even with the same id.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.enums.home_slides.HomeSlideType;
import com.talrerel.osmose.core.model.interfaces.photos.PhotoableSingle;

import java.io.Serializable;

import app.util2.CommonUtils;

public abstract class HomeSlide implements Serializable, Comparable<HomeSlide>, PhotoableSingle {
    private final long id;
    private final int position;

    private Photo photo;
    private boolean areDocumentsFilled;

    public HomeSlide(final long id, final int position) {
        this.id = id;
        this.position = position;
    }

    @Override
    public boolean equals(final Object o) {
        if (o != null) {
            if (o.getClass() == getClass()) {
                final HomeSlide homeSlide = (HomeSlide) o;
                return homeSlide.id() == id();
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the type into the hash along with the id; since equals requires the same class,
        // equal slides share a type and so a hash.
        return CommonUtils.combineHash(CommonUtils.combineHash(0, id), getType());
    }

    @Override
    public int compareTo(final HomeSlide o) {
        // Ties on id are broken by type ordinal. Once slides differ, position gets the first word:
        // slides at positions 1 and 2 sort by position whatever their ids, and the id or type
        // result decides only when positions are equal.
        int c = CommonUtils.compareNullable(this.id, o.id);
        if (c == 0) {
            c = CommonUtils.compareNullable(this.getType().ordinal(), o.getType().ordinal());
        }
        if (c != 0) {
            final int s = CommonUtils.compareNullable(this.position, o.position);
            if (s != 0) return s;
        }
        return c;
    }

    @Override
    public boolean areDocumentsFilled() {
        return this.areDocumentsFilled;
    }

    public abstract HomeSlideType getType();

    public long id() {
        return id;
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
}
