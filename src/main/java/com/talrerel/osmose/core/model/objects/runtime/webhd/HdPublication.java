/*
 * Describes one published render: its creation time, fixed-angle flag and angle, scene, directory,
 * and SD and HD sizes. The constructor fills the HD sizes from the SD ones when no HD size is
 * given, so the HD fields are always set. Equality and ordering rest only on createdAt and
 * directory. HdPublications sorts its matches with compareTo and keeps the first.
 */
package com.talrerel.osmose.core.model.objects.runtime.webhd;

import java.io.Serializable;

import app.util2.CommonUtils;

public class HdPublication implements Comparable<HdPublication>, Serializable {
    public final int hdWidth;
    public final String scene;
    public final boolean isFixedAngle;
    public final Integer angle;
    public final String directory;
    private final long createdAt;
    public final boolean isHdVersionAvailable;
    public final int hdHeight;
    public final int sdHeight;
    public final int sdWidth;

    public HdPublication(
            long createdAt, boolean isFixedAngle, Integer angle,
            String scene, int sdWidth, int sdHeight,
            Integer hdWidth, Integer hdHeight,
            String directory
    ) {
        this.createdAt = createdAt;
        this.isFixedAngle = isFixedAngle;
        this.angle = angle;
        this.scene = scene;
        this.sdWidth = sdWidth;
        this.sdHeight = sdHeight;

        // HD counts only when both dimensions are given. For example, hdWidth 1920 with hdHeight
        // null sets hdWidth and hdHeight to the SD values and isHdVersionAvailable to false.
        if (hdWidth != null && hdHeight != null) {
            this.hdWidth = hdWidth;
            this.hdHeight = hdHeight;
            this.isHdVersionAvailable = true;
        } else {
            this.hdWidth = sdWidth;
            this.hdHeight = sdHeight;
            this.isHdVersionAvailable = false;
        }

        this.directory = directory;
    }

    /**
     * Two publications with the same createdAt and directory are equal even when their scene,
     * angle or sizes differ.
     */
    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        if (that == null || getClass() != that.getClass()) return false;
        HdPublication publication = (HdPublication) that;
        if (createdAt != publication.createdAt) return false;
        return CommonUtils.equalsNullable(directory, publication.directory);
    }

    @Override
    public int hashCode() {
        return CommonUtils.combineHash(CommonUtils.combineHash(0, createdAt), directory);
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("HdPublication{")
                .append("createdAt=").append(createdAt)
                .append(", isFixedAngle=").append(isFixedAngle)
                .append(", angle=").append(angle)
                .append(", scene='").append(scene).append('\'')
                .append(", sdWidth=").append(sdWidth)
                .append(", sdHeight=").append(sdHeight)
                .append(", hdWidth=").append(hdWidth)
                .append(", hdHeight=").append(hdHeight)
                .append(", isHdVersionAvailable=").append(isHdVersionAvailable)
                .append(", directory='").append(directory).append('\'')
                .append('}')
                .toString();
    }

    @Override
    public int compareTo(HdPublication o) {
        // The operands here are swapped compared with the directory comparison below, so createdAt
        // sorts in the opposite direction to directory.
        int comparison = CommonUtils.compareNullable(o.createdAt, createdAt);
        if (comparison != 0) return comparison;
        return CommonUtils.compareStrings(directory, o.directory);
    }
}
