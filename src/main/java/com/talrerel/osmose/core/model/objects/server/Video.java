/*
 * Represents a catalog video with a photo and a video file attached after construction, and orders
 * videos for display. compareTo uses the catalog's video sorting order, cached on first use,
 * through the sorting properties this class exposes: name, position, an empty family and a zero
 * price. equals and hashCode rely on the id alone, and path lookups go through the application's
 * file service.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.SortingOrder;
import com.talrerel.osmose.core.model.interfaces.VideoableSingle;
import com.talrerel.osmose.core.model.interfaces.photos.PhotoableSingle;
import com.talrerel.osmose.core.model.objects.runtime.ItemSorting;

import java.io.Serializable;
import java.math.BigDecimal;

import app.util2.CommonUtils;
import app.util2.Pair2;

public final class Video
    implements Serializable, Comparable<Video>, PhotoableSingle, VideoableSingle, ItemSorting.Sortable {
    private final long id;
    private final int position;
    public final String name;
    public final String reference;
    private final Catalog catalog;
    /**
     * Holds the catalog's video order once read; it stays null if the catalog gives null, so the
     * catalog is asked again on each call.
     */
    private SortingOrder cachedSorting;
    private VideoFile videoFile;
    private Photo photo;
    private boolean areDocumentsFilled;

    public Video(final VideoTempData tempData) {
        this.id = tempData.id;
        this.name = tempData.name;
        this.reference = tempData.reference;
        this.position = tempData.position;
        this.catalog = tempData.catalog;
    }

    private SortingOrder sortingOrder() {
        if (this.cachedSorting == null) {
            this.cachedSorting = this.catalog.sorting().videos;
        }
        // NAME_ASC applies whenever the catalog sets no video order.
        return cachedSorting == null ? SortingOrder.NAME_ASC : cachedSorting;
    }

    @Override
    public boolean equals(final Object o) {
        // The reference check is a shortcut; equality still reduces to exact class and equal id.
        return o != null && o.getClass() == Video.class && (o == this || ((Video) o).id == id);
    }

    @Override
    public Pair2 getFileableInfo() {
        return new Pair2("video", id);
    }

    @Override
    public int hashCode() {
        return CommonUtils.combineHash(0, id);
    }

    public String photoPathOrUrl() {
        // Null when no photo is attached; otherwise the file service resolves the photo's
        // document.
        return (photo == null) ? null : Model.files().filePathOrUrl(photo.asDocument());
    }

    @Override
    public BigDecimal sortingPrice() {
        // Fixed at zero, so price-based orders treat all videos alike.
        return BigDecimal.ZERO;
    }

    @Override
    public String toString() {
        return "Video{" + "id=" + id + ", name='" + name + '\'' + ", videoFile=" + videoFile + '}';
    }

    public String videoPathOrUrl() {
        return (videoFile == null) ? null : Model.files().filePathOrUrl(videoFile.asDocument());
    }

    @Override
    public int compareTo(final Video other) {
        // Equal ids give 0 without consulting the sorting order.
        int out = CommonUtils.compareNullable(this.id, other.id);
        if (out != 0) {
            // Different ids are ordered by the catalog order, and ties there are broken by id, so
            // distinct videos never compare as 0.
            out = ItemSorting.compare(this, other, sortingOrder());
            if (out == 0) out = CommonUtils.compareNullable(this.id, other.id);
        }
        return out;
    }

    @Override
    public boolean areDocumentsFilled() {
        return areDocumentsFilled;
    }

    @Override
    public Photo photo() {
        return photo;
    }

    @Override
    public void setDocumentsFilled() {
        areDocumentsFilled = true;
    }

    @Override
    public void setPhoto(final Photo photo) {
        this.photo = photo;
    }

    @Override
    public void setVideo(final VideoFile video) {
        videoFile = video;
    }

    @Override
    public String sortingFamily() {
        // Fixed as empty, so family-based orders treat all videos alike.
        return "";
    }

    @Override
    public String sortingName() {
        return name;
    }

    @Override
    public int sortingPosition() {
        return position;
    }

    @Override
    public VideoFile videoFile() {
        return videoFile;
    }

    /**
     * Mutable holder read once by the constructor; the catalog must be set before sorting, since
     * sortingOrder reads it.
     */
    public static class VideoTempData {
        public long id;
        public String name;
        public String reference;
        public int position;
        public Catalog catalog;
    }
}
