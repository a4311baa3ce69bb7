/*
 * Point with x and y coordinates tied to a furniture id and a trend id; equality, hashing and
 * ordering all use its int id alone.
 */
package com.talrerel.osmose.core.model.objects.server;

import app.geometry.IntPoint;

import java.io.Serializable;

public class PhotoPointOfInformation implements Serializable, Comparable<PhotoPointOfInformation> {

    private final int id;
    private final int x;
    private final int y;
    private final int furnitureId;
    private final int trendId;

    public PhotoPointOfInformation(final int id, final int x, final int y, final int furnitureId,
                                   final int trendId) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.furnitureId = furnitureId;
        this.trendId = trendId;
    }

    @Override
    public boolean equals(final Object o) {
        return (o != null)
                && (o.getClass() == PhotoPointOfInformation.class)
                && (((PhotoPointOfInformation) o).getId() == this.getId());
    }

    public IntPoint getLocation() {
        // Creates a new IntPoint from the stored x and y on each call.
        return new IntPoint(this.x, this.y);
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, which agrees with equals since both use only the id.
        return this.getId();
    }

    @Override
    public int compareTo(final PhotoPointOfInformation o) {
        // Boxes the id to compare; ids 3 and 5 give a negative result, so lower ids sort first.
        return Integer.valueOf(this.getId()).compareTo(o.getId());
    }

    public int getFurnitureId() {
        return furnitureId;
    }

    public int getId() {
        return id;
    }

    public int getTrendId() {
        return trendId;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
