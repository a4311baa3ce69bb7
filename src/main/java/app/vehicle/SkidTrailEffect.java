/*
 * Outlines the first twelve edges of a frustum as lines in one fixed color, named by their
 * position in edge order. It never asks for a rebuild and reports itself as not continuous;
 * collectTrail instead has the frustum fill a fresh array with its corners closest to the
 * projection.
 */
package app.vehicle;

import collection.InnerArray;
import app.geometry.Color2;
import frustum.Frustum;
import frustum.Segment;
import definitions.LineDefinition;
import app.geometry.Vector32;
import camera.FovAdjustable;

public final class SkidTrailEffect implements TrailEffect {

    public final Color2 material = new Color2();

    public SkidTrailEffect(Color2 material) {
        this.material.set(material);
    }

    @Override
    public final InnerArray buildTrail(Frustum target, FovAdjustable projectionType) {
        InnerArray buffer = new InnerArray();
        Segment[] edges = target.getEdges();
        // Assumes getEdges returns at least twelve segments; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        for(int index = 0; index < 12; index++) {
            Segment source = edges[index];
            LineDefinition line = new LineDefinition();
            // buffer.size is read before the add, so each name matches the line's index in the
            // buffer.
            line.name = "line_" + buffer.size;
            line.color.set(material);
            Vector32 offset = new Vector32(source.end);
            offset.sub(source.start);
            float length = offset.length();
            // For finite lengths this is 0, so the offset shrinks to nothing and each line keeps
            // the edge's exact start and end.
            float trailLength = length * 0 / 2;
            offset.setLength(trailLength);
            line.start.set(source.start);
            line.start.add(offset);
            line.end.set(source.end);
            line.end.sub(offset);
            buffer.add(line);
        }
        return buffer;
    }

    @Override
    public final boolean isContinuous() {
        return false;
    }

    @Override
    public final InnerArray collectTrail(Frustum target, FovAdjustable projectionType) {
        InnerArray buffer = new InnerArray();
        target.getClosestCorners(buffer, projectionType);
        return buffer;
    }

    @Override
    public final boolean needsRebuild(Frustum target, FovAdjustable projectionType) {
        return false;
    }

}
