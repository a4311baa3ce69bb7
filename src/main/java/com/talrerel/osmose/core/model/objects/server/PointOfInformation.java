/*
 * Represents a named, described point belonging to a catalog id, with a list of internal strings.
 * Its photos sit in a list that starts empty and is returned directly by photos(), so photos are
 * added by changing that list. setDocumentsFilled raises a flag that nothing here lowers again.
 * Equality, hashing and ordering rely only on the id.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.interfaces.photos.PhotoableMultiple;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util2.CommonUtils;
import app.util2.Pair2;

public class PointOfInformation implements Serializable, Comparable<PointOfInformation>,
        PhotoableMultiple {

    private final long id;
    private final String name;
    private final String description;
    private final int catalogId;
    /**
     * Stored as given, not copied, so later changes to the caller's list show here and through
     * getInternalPois.
     */
    private final List<String> internalPois;
    /**
     * The reference is final, but anyone holding the list from photos() can change its contents.
     */
    private final List<Photo> photos = new ArrayList<>();
    private boolean areDocumentsFilled;

    public PointOfInformation(final long id, final String name, final String description,
                              final int catalogId, final List<String> internalPois) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.catalogId = catalogId;
        this.internalPois = internalPois;
    }

    @Override
    public boolean equals(final Object o) {
        return (o != null)
                && (o.getClass() == PointOfInformation.class)
                && (((PointOfInformation) o).id == this.id);
    }

    @Override
    public Pair2 getFileableInfo() {
        // Pairs the "pointofinformation" key with this id.
        return new Pair2("pointofinformation", this.id);
    }

    @Override
    public int hashCode() {
        return CommonUtils.combineHash(0, this.id);
    }

    @Override
    public int compareTo(final PointOfInformation o) {
        // Lower ids sort first; two points with the same id compare as 0, matching equals.
        return CommonUtils.compareNullable(this.id, o.id);
    }

    @Override
    public boolean areDocumentsFilled() {
        return areDocumentsFilled;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getInternalPois() {
        return internalPois;
    }

    public String getName() {
        return name;
    }

    public long id() {
        return this.id;
    }

    @Override
    public List<Photo> photos() {
        return photos;
    }

    @Override
    public void setDocumentsFilled() {
        areDocumentsFilled = true;
    }

}
