/*
 * Models an oriented box: local bounds (min, max, center) in `bounds` are placed in world space by
 * three unit axes and a translation. Those are packed into `matrix`, with `inverseMatrix` kept
 * beside it. Every mutator ends in setFromAxes or updateMatrix, which rebuild both matrices.
 * Direct edits to the axis or translation fields take effect only after updateMatrix runs. World
 * queries (getMin, getMax, getCenter, getCorners) map local bounds out through `matrix`, while
 * point and ray tests map inputs in through `inverseMatrix`. Overlap tests project both boxes onto
 * face and cross-product axes, sweeps project corners, and the compound variants loop over
 * `CompoundShape.parts`.
 */
package frustum;

import camera.FovAdjustable;
import collection.InnerArray;
import app.geometry2.Matrix42;
import app.intersection.Plane;
import collision.PickRay;
import app.dispatch.Intersection;
import app.render.CameraWrapper;
import app.geometry.Quaternion2;
import app.geometry.Vector32;

/**
 * Oriented box shape supporting containment, overlap, sweep, angular distance and ray
 * intersection tests against other boxes and compound shapes.
 */
public final class Frustum extends Shape {

    /**
     * Public, final but mutable vectors; anything writing them directly must call updateMatrix
     * afterwards, or `matrix`, `inverseMatrix` and every world-space query keep the old placement.
     */
    public final Vector32 translation = new Vector32(),
            zAxis = Vector32.UNIT_Z.copy(),
            xAxis = Vector32.UNIT_X.copy(),
            yAxis = Vector32.UNIT_Y.copy();
    /**
     * Local-to-world transform, rewritten in full by updateMatrix; the separating-axis code reads
     * `values[i]`, `[i+4]`, `[i+8]` as row i of its rotation part and `values[4*i..4*i+2]` as
     * column i.
     */
    public final Matrix42 matrix = new Matrix42();
    /**
     * Box extents in local space; setFromAxes makes them symmetric about the origin (min =
     * -size/2, max = size/2), and only expandToPoint grows them before rebuilding.
     */
    public final BoundingBox2 bounds = new BoundingBox2();
    /**
     * World-to-local transform, recomputed by updateMatrix from `matrix`; containsPoint,
     * expandToPoint, intersectRay and the overlap tests depend on it being current.
     */
    public final Matrix42 inverseMatrix = new Matrix42();

    /**
     * Maps the local min corner through `matrix`, so once the box is rotated the result is a world
     * corner rather than the componentwise minimum of the eight corners.
     */
    public final Vector32 getMin() {

        Vector32 min = bounds.min.copy();
        min.mul(matrix);
        return min;
    }

    public Frustum() {
    }

    /**
     * Goes through copyFrom, so the new box gets its own vectors and symmetric bounds rather than
     * sharing anything with `copy`.
     */
    public Frustum(Frustum copy) {
        copyFrom(copy);
    }

    /**
     * Axis-aligned size with the basis passed in order Z, X, Y as the x, y and z axes; for size
     * (2,4,6) the local bounds become min (-1,-2,-3), max (1,2,3) with zero translation.
     */
    public Frustum(Vector32 size) {
        setFromAxes(size, Vector32.UNIT_Z.copy(), Vector32.UNIT_X.copy(), Vector32.UNIT_Y.copy(), new Vector32());
    }

    /**
     * Normalizes the caller's axis vectors in place before building, so the arguments are
     * modified; setFromAxes normalizes its own copies again.
     */
    public Frustum(Vector32 size, Vector32 xAxis, Vector32 yAxis, Vector32 zAxis, Vector32 translation) {
        xAxis.normalize();
        yAxis.normalize();
        zAxis.normalize();
        setFromAxes(size, xAxis, yAxis, zAxis, translation);
    }

    /**
     * Afterwards min is +infinity and max is -infinity on every component, so isValid reports
     * false until the box is rebuilt.
     */
    public final void reset() {
        xAxis.set(Vector32.UNIT_Z.copy());
        zAxis.set(Vector32.UNIT_Y.copy());
        yAxis.set(Vector32.UNIT_X.copy());
        translation.setZero();
        updateMatrix();

        BoundingBox2 bounds = this.bounds;
        bounds.max.set(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        bounds.min.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        bounds.center.setZero();
        bounds.size.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    }

    /**
     * True when getSize reports zero extent while all three axes are non-zero, the state left by
     * expandToPoint when it starts from a single point.
     */
    public final boolean isDegenerate() {
        return getSize().isZero() && !zAxis.isZero() && !xAxis.isZero() && !yAxis.isZero();
    }

    /**
     * Requires bounds that pass the infinity checks, min <= max on each component (min equal to
     * max is allowed) and non-zero axes; the state left by reset fails the infinity checks.
     */
    public final boolean isValid() {

        BoundingBox2 bounds = this.bounds;

        Vector32 min = bounds.min;
        boolean noInfinityPos = !min.isPosInfinite() && !bounds.max.isPosInfinite();
        boolean noInfinityNeg = !min.isNegInfinite()
                && !bounds.max.isNegInfinite();
        boolean order = min.x <= bounds.max.x
                && min.y <= bounds.max.y
                && min.z <= bounds.max.z;

        return noInfinityPos
                && noInfinityNeg
                && order
                && !zAxis.isZero()
                && !xAxis.isZero()
                && !yAxis.isZero();
    }

    /**
     * Mutates this box in place and returns it, so callers holding the shape see the change.
     */
    @Override
    public Shape transform(Matrix42 matrix) {
        applyMatrix(matrix);
        return this;
    }

    /**
     * Relative move: setTranslation adds the vector to the current translation rather than
     * replacing it.
     */
    @Override
    public Shape translate(Vector32 vector) {
        setTranslation(vector);
        return this;
    }

    /**
     * The axes take only the rotation part, because the copy's translation is cleared, and are
     * renormalized so any scale in `matrix` does not reach them; the bounds are left alone, so
     * scaling does not resize the box. The translation takes the full matrix, including its
     * offset.
     */
    public final void applyMatrix(Matrix42 matrix) {

        Matrix42 orientation = matrix.copy();
        orientation.setTranslation(0, 0, 0);

        this.xAxis.mul(orientation);
        this.xAxis.normalize();

        this.yAxis.mul(orientation);
        this.yAxis.normalize();

        this.zAxis.mul(orientation);
        this.zAxis.normalize();

        this.translation.mul(matrix);

        this.updateMatrix();
    }

    /**
     * Only the axes turn; the translation stays, so the box rotates about its own origin, and
     * updateMatrix refreshes both matrices.
     */
    public final void applyRotation(Quaternion2 rotation) {

        this.xAxis.rotate(rotation);
        this.xAxis.normalize();

        this.yAxis.rotate(rotation);
        this.yAxis.normalize();

        this.zAxis.rotate(rotation);
        this.zAxis.normalize();

        this.updateMatrix();
    }

    /**
     * Rebuilds from the source's world size, axes and translation rather than copying its bounds,
     * so the result always has bounds symmetric about the local origin.
     */
    public final void copyFrom(Frustum from) {
        setFromAxes(from.getSize(), from.xAxis, from.yAxis, from.zAxis, from.translation.copy());
    }

    /**
     * Central builder: halves the size into symmetric local bounds, copies each axis by component
     * (the caller's vectors are never kept) and normalizes it, copies the translation, and only
     * then calls updateMatrix so both matrices match the new state.
     */
    public final void setFromAxes(Vector32 size, Vector32 xAxis,
                                  Vector32 yAxis, Vector32 zAxis, Vector32 translation) {

        Vector32 min = size.copy();
        min.scale(-.5f);
        Vector32 max = size.copy();
        max.scale(.5f);

        this.bounds.setBounds(min, max);
        this.xAxis.set(xAxis.x, xAxis.y, xAxis.z);
        this.xAxis.normalize();
        this.yAxis.set(yAxis.x, yAxis.y, yAxis.z);
        this.yAxis.normalize();
        this.zAxis.set(zAxis.x, zAxis.y, zAxis.z);
        this.zAxis.normalize();

        this.translation.set(translation);
        this.updateMatrix();
    }

    /**
     * With size and center both equal to a point p, as expandToPoint passes them, the size
     * argument becomes p - p = 0 and the translation (p + p) * 0.5 = p, giving a zero-size box at
     * p.
     */
    public final void setCenteredBox(Vector32 size, Vector32 center) {
        Vector32 min = center.copy();
        min.sub(size.x, size.y, size.z);

        // Shared constants are passed straight through; setFromAxes copies their components and
        // normalizes its own fields, so the constants are not changed.
        Vector32 xAxis = Vector32.UNIT_Z;
        Vector32 yAxis = Vector32.UNIT_X;
        Vector32 zAxis = Vector32.UNIT_Y;
        Vector32 max = center.copy();
        max.add(size.x, size.y, size.z);
        max.scale(0.5f);
        setFromAxes(min, xAxis, yAxis, zAxis, max);
    }

    public final void setCenter(Vector32 center) {
        setFromAxes(center, xAxis, yAxis, zAxis, translation);
    }

    /**
     * Adds to the current offset: translation (1,0,0) followed by a call with (0,2,0) leaves
     * (1,2,0).
     */
    public final void setTranslation(Vector32 translation) {
        this.translation.add(translation.x, translation.y, translation.z);
        this.updateMatrix();
    }

    /**
     * Every mutator funnels through here; it also inverts the matrix, so each change to the box
     * costs one matrix inversion.
     */
    public final void updateMatrix() {
        // axes fill the first three columns, the translation the fourth
        this.matrix.values[0] = this.xAxis.x;
        this.matrix.values[4] = this.yAxis.x;
        this.matrix.values[8] = this.zAxis.x;
        this.matrix.values[12] = this.translation.x;
        this.matrix.values[1] = this.xAxis.y;
        this.matrix.values[5] = this.yAxis.y;
        this.matrix.values[9] = this.zAxis.y;
        this.matrix.values[13] = this.translation.y;
        this.matrix.values[2] = this.xAxis.z;
        this.matrix.values[6] = this.yAxis.z;
        this.matrix.values[10] = this.zAxis.z;
        this.matrix.values[14] = this.translation.z;
        // The bottom row 0,0,0,1 keeps the transform affine, so points pick up the translation and
        // the inverse stays well formed.
        this.matrix.values[3] = 0f;
        this.matrix.values[7] = 0f;
        this.matrix.values[11] = 0f;
        this.matrix.values[15] = 1f;

        // The values are copied into `inverseMatrix` before inverting, so `matrix` itself is left
        // untouched.
        this.inverseMatrix.setValues(this.matrix.values);
        this.inverseMatrix.invert();
    }

    /**
     * Projects the world min-to-max diagonal onto each axis and takes its absolute value; with
     * bounds ±(1,2,3), world-aligned axes and zero translation this gives (2,4,6). A new vector is
     * returned on each call, so callers may scale it.
     */
    public final Vector32 getSize() {
        Vector32 min = getMin(), max = getMax();
        return new Vector32(
                Math.abs(max.dot(xAxis) - min.dot(xAxis)),
                Math.abs(max.dot(yAxis) - min.dot(yAxis)),
                Math.abs(max.dot(zAxis) - min.dot(zAxis))
        );
    }

    public final Vector32 getMax() {

        Vector32 max = bounds.max.copy();
        max.mul(matrix);
        return max;
    }

    /**
     * World position of the local center; for the symmetric bounds setFromAxes builds, this equals
     * the translation.
     */
    public final Vector32 getCenter() {

        Vector32 center = bounds.center.copy();
        center.mul(matrix);
        return center;
    }

    /**
     * World-aligned enclosure of the eight world corners; a box that fails isValid gets a
     * BoundingBox2 that nothing has been extended into.
     */
    @Override
    public Bounds toConvex() {

        BoundingBox2 bounds = new BoundingBox2();

        if (isValid()) {
            Vector32[] corners = getCorners();

            for (int i = 0; i < 8; i++) {
                bounds.extend(corners[i]);
            }
        }
        return bounds;
    }

    /**
     * Copies the point and maps it into local space, then compares it with the local bounds using
     * a 1e-6 slack on both sides; with bounds ±1, a local x of 1.0000005 still counts as inside.
     */
    public final boolean containsPoint(Vector32 point) {

        point = point.copy();
        point.mul(this.inverseMatrix);
        double epsilon = 1e-6;

        return point.x >= bounds.min.x - epsilon && point.x <= bounds.max.x + epsilon
                && point.y >= bounds.min.y - epsilon && point.y <= bounds.max.y + epsilon
                && point.z >= bounds.min.z - epsilon && point.z <= bounds.max.z + epsilon;
    }

    /**
     * Separating-axis pass over 15 axes: this box's three face axes, the target's three, and nine
     * cross products. Every early exit returns the validity of Interval.invalid; passing all axes
     * returns the validity of an Interval built from the final scaled axis.
     */
    @Override
    public final boolean containsConvex(Frustum target) {

        final Interval none = Interval.invalid;

        Vector32 thisExtents = getSize();
        thisExtents.scale(0.5f);
        Vector32 otherExtents = target.getSize();
        otherExtents.scale(0.5f);
        Vector32 distance = target.getCenter();
        Vector32 center = getCenter();
        distance.sub(center.x, center.y, center.z);

        // Bounding-sphere early out: half-diagonals of length about 1.73 each (unit half-extents)
        // cannot reach centers 4 apart, because 3.46 < 4.
        if (thisExtents.length() + otherExtents.length() < distance.length()) {
            return none.isValid();
        }

        // Expresses the target's frame in this box's local frame; the absolute values turn each
        // rotation entry into the size of an extent projection.
        Matrix42 xform = this.inverseMatrix.copy();
        xform.multiply(target.matrix);

        Matrix42 absMat = new Matrix42();
        for (int i = 0; i < xform.values.length; i++) {
            absMat.values[i] = Math.abs(xform.values[i]);
        }

        Vector32 axis = new Vector32();
        float[] thisDim = new float[]{thisExtents.x, thisExtents.y, thisExtents.z};
        Vector32[] thisAxes = new Vector32[]{xAxis, yAxis, zAxis};
        float penetration = Float.POSITIVE_INFINITY;

        for (int i = 0; i < 3; i++) {
            // Row i of the relative rotation times the target's half-extents gives the target's
            // radius along this box's axis i.
            float otherProjection = otherExtents.dot(absMat.values[i], absMat.values[i + 4], absMat.values[i + 8]);
            float normalProjection = Math.abs(thisAxes[i].dot(distance.x, distance.y, distance.z));

            float sumProjections = thisDim[i] + otherProjection;
            // Beyond plain overlap, the second test requires the target to fit inside along this
            // axis: this half-extent 2 minus center offset 1 leaves 1, which must be at least the
            // target radius, for example 0.5.
            if (sumProjections < normalProjection || thisDim[i] - normalProjection < otherProjection) {
                return none.isValid();
            }

            // The sign of axis·distance is flipped so the axis points from the target's center
            // toward this one; a zero sign keeps the axis as it is.
            axis.set(thisAxes[i]);
            float n = Math.signum(axis.dot(distance.x, distance.y, distance.z));
            axis.scale(n == 0 ? 1 : -n);
            penetration = sumProjections - normalProjection;
        }

        float[] otherDim = new float[]{otherExtents.x, otherExtents.y, otherExtents.z};
        Vector32[] otherAxes = new Vector32[]{target.xAxis, target.yAxis, target.zAxis};

        for (int i = 0; i < 3; i++) {
            int offset = i * 4;
            // Column i of the relative rotation times this box's half-extents gives this box's
            // radius along the target's axis i.
            float otherProjection = thisExtents.dot(absMat.values[offset], absMat.values[offset + 1], absMat.values[offset + 2]);
            float normalProjection = Math.abs(otherAxes[i].dot(distance.x, distance.y, distance.z));

            float sumProjections = otherDim[i] + otherProjection;
            if (sumProjections < normalProjection || otherProjection - normalProjection < otherDim[i]) {
                return none.isValid();
            }

            axis.set(otherAxes[i]);
            float n = Math.signum(axis.dot(distance.x, distance.y, distance.z));
            axis.scale(n == 0 ? 1 : -n);
            penetration = thisDim[i] + otherProjection - normalProjection;
        }

        // The nine remaining axes are this box's axis i crossed with the target's axis j, with
        // next and previous picking the two other indices cyclically.
        for (int i = 0; i < 3; i++) {
            int next = (i + 1) % 3;
            int previous = (i + 2) % 3;
            for (int j = 0; j < 3; j++) {
                int offset = j * 4;
                float thisProjection = thisDim[previous] * absMat.values[i + offset]
                        + thisDim[i] * absMat.values[previous + offset];
                float otherProjection = otherDim[(j + 1) % 3] * absMat.values[(offset + 8) % 12 + next]
                        + otherDim[(j + 2) % 3] * absMat.values[(offset + 4) % 12 + next];
                float projection = Math.abs(thisAxes[i].dot(distance.x, distance.y, distance.z) * xform.values[previous + offset]
                        - thisAxes[previous].dot(distance.x, distance.y, distance.z) * xform.values[i + offset]);

                if (thisProjection + otherProjection < projection || thisProjection - projection < otherProjection) {
                    return none.isValid();
                }
            }
        }

        final Interval penetrationInterval = none;
        // The axis has unit length, so the floor of 0.01 keeps the resulting vector at least 0.01
        // long.
        axis.scale((float) Math.max(penetration, 0.01));
        final Vector32 contact = axis;
        return new Interval(contact).isValid();
    }

    /**
     * Succeeds only when every part passes containsConvex; a compound with no parts gives true.
     */
    @Override
    public final boolean containsCompound(CompoundShape target) {
        for (Frustum rect : target.parts) {
            if (!containsConvex(rect)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares corner sets with a 0.0001 tolerance in any order, so boxes that differ only in axis
     * labelling or sign can compare equal; only this box's corners are looked up in the other's.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof Frustum) {
            Vector32[] xCorners = getCorners();
            Vector32[] yCorners = ((Frustum) o).getCorners();

            for (Vector32 x : xCorners) {
                boolean contains = false;
                for (Vector32 y : yCorners) {
                    contains = x.epsilonEquals(y, 0.0001f);
                    if (contains) {
                        break;
                    }
                }
                if (!contains) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Projects all eight corners of both boxes onto the six face axes. If the target's interval is
     * longer than this box's on any axis, the result is none. Otherwise this box's corner copies
     * are shifted by the smaller end gap until they cover the target's interval, and the shifts
     * are summed into the returned vector.
     */
    @Override
    public final Interval sweepConvex(Frustum target) {

        final Interval none = Interval.invalid;
        float xrFront = Float.POSITIVE_INFINITY,
                xrBack = Float.NEGATIVE_INFINITY,
                yrFront = Float.POSITIVE_INFINITY,
                yrBack = Float.NEGATIVE_INFINITY,
                projection;

        final Vector32 contact = new Vector32();
        Vector32[] axes = new Vector32[]{this.xAxis, this.yAxis, this.zAxis, target.xAxis, target.yAxis, target.zAxis};
        Vector32[] xCorners = this.getCorners();
        // getCorners returns fresh vectors, so shifting xCorners below moves only these copies and
        // never the box itself.
        Vector32[] yCorners = target.getCorners();

        for (int i = 0; i < 6; i++) {
            Vector32 axis = axes[i];

            xrFront = Float.POSITIVE_INFINITY;
            xrBack = Float.NEGATIVE_INFINITY;
            yrFront = Float.POSITIVE_INFINITY;
            yrBack = Float.NEGATIVE_INFINITY;

            for (int pp = 0; pp < 8; pp++) {
                xrFront = Math.min(xrFront, xCorners[pp].dot(axis));
                xrBack = Math.max(xrBack, xCorners[pp].dot(axis.x, axis.y, axis.z));
            }

            for (int pp = 0; pp < 8; pp++) {
                yrFront = Math.min(yrFront, yCorners[pp].dot(axis));
                yrBack = Math.max(yrBack, yCorners[pp].dot(axis.x, axis.y, axis.z));
            }

            if (Math.abs(yrBack - yrFront) > Math.abs(xrBack - xrFront)) {
                return none;
            }

            // Example on one axis: this [0,4] and target [3,5] give gaps 5-4 = 1 and 3-0 = 3, so
            // the shift is 1 and this becomes [1,5], which covers the target.
            if (xrFront > yrFront || yrBack > xrBack) {
                projection = (Math.abs(yrBack - xrBack) < Math.abs(yrFront - xrFront)
                        ? yrBack - xrBack
                        : yrFront - xrFront);
                contact.add(axis.x * projection, axis.y * projection, axis.z * projection);
                for (int pp = 0; pp < 8; pp++) {
                    xCorners[pp].add(axis.x * projection, axis.y * projection, axis.z * projection);
                }
            }
        }

        // A zero total shift, including the case where no axis needed one, is reported as none.
        return contact.isZero() ? none : new Interval(contact);
    }

    /**
     * Keeps the longest valid shift over all parts; the accumulator starts at zero, and if it is
     * still zero at the end it is set to +infinity on every component.
     */
    @Override
    public final Interval sweepCompound(CompoundShape target) {

        Interval contacts = new Interval(0, 0, 0);
        for (Frustum part : target.parts) {
            Interval contact = sweepConvex(part);
            if (!contact.isValid()) {
                continue;
            }

            if (contact.range.length() > contacts.range.length()) {
                contacts.range.set(contact.range);
            }
        }

        if (contacts.range.isZero()) {
            contacts.range.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        }
        return contacts;
    }

    /**
     * Same projections as containsConvex but testing only for overlap. Among the six face axes it
     * keeps the one with the smallest overlap, and the nine cross axes can only reject. It returns
     * that axis, pointing from the target toward this box, scaled by the overlap depth.
     */
    @Override
    public final Interval penetrateConvex(Frustum target) {

        final Interval none = Interval.invalid;

        Vector32 thisExtents = getSize();
        thisExtents.scale(0.5f);
        Vector32 otherExtents = target.getSize();
        otherExtents.scale(0.5f);
        Vector32 distance = target.getCenter();
        Vector32 center = getCenter();
        distance.sub(center.x, center.y, center.z);

        // The sum of the half-diagonal lengths bounds how far apart two overlapping centers can
        // be.
        if (thisExtents.length() + otherExtents.length() < distance.length()) {
            return none;
        }

        Matrix42 xform = this.inverseMatrix.copy();
        xform.multiply(target.matrix);

        Matrix42 absMat = new Matrix42();
        for (int i = 0; i < xform.values.length; i++) {
            absMat.values[i] = Math.abs(xform.values[i]);
        }

        // The slack lets boxes that just touch, or are apart by float error, still count as
        // overlapping.
        double epsilon = 0.001;
        final Vector32 contactEdge = new Vector32();
        float[] thisDim = new float[]{thisExtents.x, thisExtents.y, thisExtents.z};
        Vector32[] thisAxes = new Vector32[]{xAxis, yAxis, zAxis};
        float penetration = Float.POSITIVE_INFINITY;

        for (int i = 0; i < 3; i++) {
            float otherProjection = otherExtents.dot(absMat.values[i], absMat.values[i + 4], absMat.values[i + 8]);
            float normalProjection = Math.abs(thisAxes[i].dot(distance.x, distance.y, distance.z));

            float sumProjections = thisDim[i] + otherProjection;
            if (sumProjections < normalProjection - epsilon) {
                return none;
            }

            // Overlap on this axis is sumProjections - normalProjection. Example: half-extents 1
            // and 1 with centers 1.5 apart along x give overlap 0.5 and a push of (-0.5,0,0) on
            // this box.
            if (sumProjections - normalProjection < penetration) {
                contactEdge.set(thisAxes[i]);
                float n = Math.signum(contactEdge.dot(distance.x, distance.y, distance.z));
                contactEdge.scale(n == 0 ? 1 : -n);
                penetration = thisDim[i] + otherProjection - normalProjection;
            }
        }

        float[] otherDim = new float[]{otherExtents.x, otherExtents.y, otherExtents.z};
        Vector32[] otherAxes = new Vector32[]{target.xAxis, target.yAxis, target.zAxis};

        for (int i = 0; i < 3; i++) {
            int offset = i * 4;
            float otherProjection = thisExtents.dot(absMat.values[offset], absMat.values[offset + 1], absMat.values[offset + 2]);
            float normalProjection = Math.abs(otherAxes[i].dot(distance.x, distance.y, distance.z));

            float sumProjections = otherDim[i] + otherProjection;
            if (sumProjections < normalProjection - epsilon) {
                return none;
            }
            if (sumProjections - normalProjection < penetration) {
                contactEdge.set(otherAxes[i]);
                float n = Math.signum(contactEdge.dot(distance.x, distance.y, distance.z));
                contactEdge.scale(n == 0 ? 1 : -n);
                penetration = otherDim[i] + otherProjection - normalProjection;
            }
        }

        // The cross-product axes only reject; the push direction always comes from a face axis.
        for (int i = 0; i < 3; i++) {
            int next = (i + 1) % 3;
            int previous = (i + 2) % 3;
            for (int j = 0; j < 3; j++) {
                int offset = j * 4;
                float thisProjection = thisDim[previous] * absMat.values[i + offset]
                        + thisDim[i] * absMat.values[previous + offset];
                float otherProjection = otherDim[(j + 1) % 3] * absMat.values[(offset + 8) % 12 + next]
                        + otherDim[(j + 2) % 3] * absMat.values[(offset + 4) % 12 + next];
                float projection = Math.abs(thisAxes[i].dot(distance.x, distance.y, distance.z) * xform.values[previous + offset]
                        - thisAxes[previous].dot(distance.x, distance.y, distance.z) * xform.values[i + offset]);

                if (thisProjection + otherProjection < projection - epsilon) {
                    return none;
                }
            }
        }

        final Interval contact = none;
        // The floor of 0.01 keeps a just-touching pair from returning a zero-length push.
        contactEdge.scale((float) Math.max(penetration, 0.01));
        return new Interval(contactEdge);
    }

    /**
     * Same aggregation as sweepCompound: the longest push among parts with a valid result, or
     * +infinity components when there is none.
     */
    @Override
    public final Interval penetrateCompound(CompoundShape target) {

        Interval contacts = new Interval(0, 0, 0);
        for (Frustum part : target.parts) {
            Interval contact = penetrateConvex(part);
            if (!contact.isValid()) {
                continue;
            }

            if (contact.range.length() > contacts.range.length()) {
                contacts.range.set(contact.range);
            }
        }

        if (contacts.range.isZero()) {
            contacts.range.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        }
        return contacts;
    }

    /**
     * Builds six planes from the target's normalized axes through its world min and max corners.
     * For each corner of this box it takes a line from each plane and intersects it with the
     * sphere about this box's center through that corner. Hits inside the target give a signed
     * angle in degrees; the one with the smallest magnitude is returned, or Float.MAX_VALUE when
     * nothing hits.
     */
    @Override
    public final float distanceAlong(Frustum target, Vector32 vector) {
        // Copies are taken so that normalizing them leaves the target's own axes untouched.
        Vector32[] axes = new Vector32[]{
                target.xAxis.copy().copy(),
                target.yAxis.copy().copy(),
                target.zAxis.copy().copy()
        };
        axes[0].normalize();
        axes[1].normalize();
        axes[2].normalize();

        Vector32 direction = vector.copy();
        direction.normalize();

        final Vector32 intersection = new Vector32();

        PickRay pointRay;
        float distance = Float.MAX_VALUE,
                d;

        // World min and max of the target; each of the three axes gets one plane through each
        // point, six in all.
        final Vector32[] ray = new Vector32[]{target.getMin(), target.getMax()};
        final InnerArray<Plane> planes = new InnerArray<>(6);

        for (int j = 0; j < 3; j++) {
            Vector32 a = axes[j];
            Vector32 p;

            for (int i = 0; i < 2; i++) {
                p = ray[i];
                planes.add(new Plane(a, p));
            }
        }

        Vector32 point;
        Vector32 axis;
        float length;
        Vector32 center = this.getCenter();
        Vector32 dir;
        Vector32[] corners = this.getCorners();
        for (int i = 0; i < 8; i++) {

            point = corners[i];
            dir = point.copy();
            dir.sub(center.x, center.y, center.z);
            dir.normalize();

            length = point.distance(center);

            direction.normalize();
            float p = -direction.dot(point.x, point.y, point.z);
            intersection.set(direction);

            for (Plane plane : planes) {
                // Keeps only planes where normal·center + offset is below the sphere radius, that
                // is, planes the sphere through this corner can reach.
                if (plane.normal.dot(center.x, center.y, center.z) + plane.offset < length) {

                    axis = intersection.copy();
                    axis.set(plane.normal);

                    pointRay = null;
                    // The line's point divides by the normal's squared length, so a zero normal
                    // yields no line and the plane is skipped.
                    float n = axis.lengthSquared();
                    if (n != 0) {
                        Vector32 x = axis.copy();
                        x.set(plane.normal);
                        x.scale(p);

                        Vector32 y = intersection.copy();
                        y.set(axis);
                        y.scale(plane.offset);
                        x.add(y.x, y.y, y.z);
                        x.scale(1f / n);

                        pointRay = new PickRay(x, axis);
                    }

                    if (pointRay != null) {
                        // where the line crosses the sphere around the center through this corner
                        Vector32 toCenter = center.copy();
                        toCenter.sub(pointRay.origin);
                        float along = toCenter.dot(pointRay.direction);
                        // Squared distance from the center to the line: center 3 off the line with
                        // radius 5 gives clearance 9 and radius² 25, so half = 4 and the hit times
                        // are along ± 4.
                        float clearance = toCenter.lengthSquared() - along * along;
                        float radiusSquared = length * length;
                        final float[] timeline;
                        if (clearance > radiusSquared) {
                            // No crossing gives an empty timeline, so the loop below does nothing
                            // for this plane.
                            timeline = ClipUtils.emptyFloats;
                        } else {
                            float half = (float) Math.sqrt(radiusSquared - clearance);
                            timeline = new float[]{along - half, along + half};
                        }

                        for (float time : timeline) {

                            Vector32 hit = pointRay.getPoint(time);

                            if (target.containsPoint(hit)) {

                                hit.sub(center.x, center.y, center.z);
                                hit.normalize();

                                // Difference, in degrees, between the hit direction's angle to the
                                // plane normal and the corner direction's angle; the sign is kept.
                                d = (float) Math.toDegrees(Math.acos(plane.normal.dot(hit.x, hit.y, hit.z)) - Math.acos(plane.normal.dot(dir.x, dir.y, dir.z)));
                                if (Math.abs(d) < Math.abs(distance)) {
                                    distance = d;
                                }
                            }
                        }
                    }
                }
            }
        }

        return distance;
    }

    /**
     * Smallest-magnitude angle over all parts with its sign kept; no parts, or no hits, leaves
     * Float.MAX_VALUE.
     */
    @Override
    public final float distanceAlongCompound(CompoundShape target, Vector32 vector) {

        float distance = Float.MAX_VALUE, d;
        for (Frustum part : target.parts) {
            d = distanceAlong(part, vector);
            if (Math.abs(d) < Math.abs(distance)) {
                distance = d;
            }
        }

        return distance;
    }

    /**
     * A box that is neither valid nor degenerate adopts the target outright, and only when the
     * target is itself usable. Otherwise a copy is grown to each of the target's eight corners and
     * the result is copied back.
     */
    public final void mergeWith(Frustum target) {
        if (!isValid() && !isDegenerate()) {
            if (target.isValid() || target.isDegenerate()) {
                copyFrom(target);
            }
            return;
        }

        Vector32[] corners = target.getCorners();
        Frustum merged = copy();

        for (int i = 0; i < 8; i++) {
            merged.expandToPoint(corners[i]);
        }

        copyFrom(merged);
    }

    /**
     * Points already inside change nothing. A usable box grows its local bounds to take in the
     * point's local coordinates and is then rebuilt around the world position of the new local
     * center. An unusable box becomes a zero-size box at the point.
     */
    public final void expandToPoint(Vector32 point) {
        if (containsPoint(point)) {
            return;
        }

        if (isValid() || isDegenerate()) {

            Vector32 l = point.copy();
            l.mul(inverseMatrix);

            // Must come before getSize below, which reads the grown bounds; with bounds ±1 and a
            // local point (3,0,0), the x size becomes 4.
            bounds.extend(l);

            // The axes passed on are this box's own fields; setFromAxes copies them component by
            // component into themselves, so the aliasing does no harm.
            Vector32 inputSize = getSize(),
                    inputXAxis = this.xAxis,
                    inputYAxis = this.yAxis,
                    inputZAxis = this.zAxis,
                    inputTransition = bounds.center.copy();

            inputTransition.mul(matrix);
            setFromAxes(
                    inputSize,
                    inputXAxis,
                    inputYAxis,
                    inputZAxis,
                    inputTransition);

        } else {
            setCenteredBox(point, point);
        }
    }

    /**
     * Starts at the world min corner and adds each axis scaled by the full world size, producing
     * twelve segments in a fixed order that getClosestCorners relies on.
     */
    public final Segment[] getEdges() {

        Vector32 p = getMin();
        Vector32 size = this.getSize();
        Vector32[] corners = new Vector32[]{this.xAxis.copy(), this.yAxis.copy(), this.zAxis.copy()};

        corners[0].scale(size.x);
        corners[1].scale(size.y);
        corners[2].scale(size.z);

        // edges 0-3 run along the x axis, 4-7 along y, 8-11 along z
        Segment[] edges = new Segment[12];
        Vector32 start;
        Vector32 end;

        start = p.copy();
        end = p.copy();
        end.add(corners[0]);
        edges[0] = new Segment(start, end);

        start = p.copy();
        start.add(corners[1]);
        end = p.copy();
        end.add(corners[1]);
        end.add(corners[0]);
        edges[1] = new Segment(start, end);

        start = p.copy();
        start.add(corners[2]);
        end = p.copy();
        end.add(corners[2]);
        end.add(corners[0]);
        edges[2] = new Segment(start, end);

        start = p.copy();
        start.add(corners[2]);
        start.add(corners[1]);
        end = p.copy();
        end.add(corners[2]);
        end.add(corners[1]);
        end.add(corners[0]);
        edges[3] = new Segment(start, end);

        start = p.copy();
        end = p.copy();
        end.add(corners[1]);
        edges[4] = new Segment(start, end);

        start = p.copy();
        start.add(corners[2]);
        end = p.copy();
        end.add(corners[2]);
        end.add(corners[1]);
        edges[5] = new Segment(start, end);

        start = p.copy();
        start.add(corners[0]);
        end = p.copy();
        end.add(corners[0]);
        end.add(corners[1]);
        edges[6] = new Segment(start, end);

        start = p.copy();
        start.add(corners[2]);
        start.add(corners[0]);
        end = p.copy();
        end.add(corners[2]);
        end.add(corners[1]);
        end.add(corners[0]);
        edges[7] = new Segment(start, end);

        start = p.copy();
        end = p.copy();
        end.add(corners[2]);
        edges[8] = new Segment(start, end);

        start = p.copy();
        start.add(corners[0]);
        end = p.copy();
        end.add(corners[0]);
        end.add(corners[2]);
        edges[9] = new Segment(start, end);

        start = p.copy();
        start.add(corners[1]);
        end = p.copy();
        end.add(corners[1]);
        end.add(corners[2]);
        edges[10] = new Segment(start, end);

        start = p.copy();
        start.add(corners[0]);
        start.add(corners[1]);
        end = p.copy();
        end.add(corners[2]);
        end.add(corners[1]);
        end.add(corners[0]);
        edges[11] = new Segment(start, end);

        return edges;
    }

    /**
     * Pads `out` to at least three slots, then for each group of four parallel edges picks one
     * whose two endpoints both project strictly inside the device screen. The pick has the lowest
     * world y, with ties within 0.01 broken by the smaller projected z. A group with no qualifying
     * edge leaves its slot as it was. The camera must be a CameraWrapper, or the cast throws.
     */
    public final void getClosestCorners(InnerArray<Segment> out, FovAdjustable camera) {

        while (out.size < 3) {
            out.add(null);
        }

        float width = app.support.AppHelpers.currentDevice().getWidth();
        float height = app.support.AppHelpers.currentDevice().getHeight();
        int index;

        Segment[] edges = this.getEdges();
        float z, y;
        for (index = 0; index < 3; index++) {
            z = Float.MAX_VALUE;
            y = z;

            for (int i = index * 4; i < index * 4 + 4; i++) {
                Segment edge = edges[i];

                Vector32 p1 = edge.start.copy();
                Vector32 v1 = ((CameraWrapper) camera).project(p1.x, p1.y, p1.z);
                Vector32 p2 = edge.end.copy();
                Vector32 v2 = ((CameraWrapper) camera).project(p2.x, p2.y, p2.z);

                boolean b1 = v1.x > 0 && v1.x < width && v1.y > 0 && v1.y < height;
                boolean b2 = v2.x > 0 && v2.x < width && v2.y > 0 && v2.y < height;

                if (!b1 || !b2) {
                    continue;
                }

                float dZ = Math.min(v1.z, v2.z);
                float dY = Math.min(edge.start.y, edge.end.y);

                if (dY < y || Math.abs(dY - y) < 0.01f && dZ < z) {
                    y = dY;
                    z = dZ;
                    out.set(index, edge);
                }
            }
        }
    }

    /**
     * Casts a ray from each center along the line joining the centers and takes each box's
     * intersectRay distance, which from inside a box is the exit distance. It returns the target's
     * surface point minus this box's.
     */
    public final Vector32 getClosestPoint(Frustum target) {

        Vector32 distance = getCenter();
        Vector32 target2 = target.getCenter();
        distance.sub(target2.x, target2.y, target2.z);
        // ray2 is built from the normalized offset before the offset is negated for the second
        // ray.
        distance.normalize();

        PickRay ray2 = new PickRay(target.getCenter(), distance);
        Vector32 center = getCenter();
        distance.scale(-1);
        PickRay ray = new PickRay(center, distance);

        Intersection ticket2 = target.intersectRay(ray2),
                ticket = intersectRay(ray);

        Vector32 axis2 = ray2.getPoint(ticket2.distance),
                axis = ray.getPoint(ticket.distance);

        axis2.sub(axis.x, axis.y, axis.z);
        return axis2;
    }

    /**
     * Bits of i choose min or max per component: bit 0 for x, bit 1 for y, bit 2 for z, so i = 5
     * (binary 101) takes x and z from max and y from min. Each corner is a new vector mapped to
     * world space.
     */
    public final Vector32[] getCorners() {

        BoundingBox2 bounds = this.bounds;
        Vector32[] points = new Vector32[]{
                bounds.min,
                bounds.max
        };

        Vector32[] corners = new Vector32[8];

        for (int i = 0; i < 8; i++) {
            corners[i] = new Vector32(
                    points[i & 1].x,
                    points[i >> 1 & 1].y,
                    points[i >> 2 & 1].z
            );
            corners[i].mul(this.matrix);
        }

        return corners;
    }

    /**
     * Goes through the normalizing constructor with copied axes and translation, so the copy is
     * independent and has symmetric bounds.
     */
    public final Frustum copy() {
        return new Frustum(this.getSize(), this.xAxis.copy(), this.yAxis.copy(),
                this.zAxis.copy(), this.translation.copy());
    }

    /**
     * Prints the world-mapped min and max corners, not the world-aligned extremes.
     */
    @Override
    public final String toString() {
        return "[ Min: " + this.getMin()
                + " :: Max: " + this.getMax() + "]";
    }


    /**
     * Perform ray-box intersection detection in the box's local space.
     *
     * @param ray The PickRay with which to detect intersection with.
     *
     * @return Returns a Intersection holding the distance along the PickRay to the first
     * intersection ahead of its origin, or Intersection.NONE when there is none or the
     * Frustum is not valid.
     */
    public final Intersection intersectRay(PickRay ray) {

        if (!isValid()) {
            return Intersection.NONE;
        }

        // Origins take the full inverse, while directions take the inverse with translation
        // cleared, so a direction is rotated into local space but not shifted.
        Matrix42 transform = this.inverseMatrix;
        Matrix42 rotation = transform.copy();
        rotation.setTranslation(0, 0, 0);

        Vector32 rayOrigin = new Vector32(),
                rayDirection = new Vector32();

        rayOrigin.set(ray.origin);
        rayOrigin.mul(transform);
        rayDirection.set(ray.direction);
        rayDirection.mul(rotation);

        Vector32 min = bounds.min,
                max = bounds.max;

        double t1, t2, tmin, tmax;

        // Slab test per axis. Example: local x range [-1,1] with origin x -3 and direction x 1
        // gives t1 2, t2 4; a zero direction component makes the quotients infinite.
        t1 = (min.x - rayOrigin.x) / rayDirection.x;
        t2 = (max.x - rayOrigin.x) / rayDirection.x;
        tmin = Math.min(t1, t2);
        tmax = Math.max(t1, t2);

        t1 = (min.y - rayOrigin.y) / rayDirection.y;
        t2 = (max.y - rayOrigin.y) / rayDirection.y;
        // Each later axis narrows the interval: entry is the latest slab entry and exit the
        // earliest slab exit.
        tmin = Math.max(tmin, Math.min(t1, t2));
        tmax = Math.min(tmax, Math.max(t1, t2));

        t1 = (min.z - rayOrigin.z) / rayDirection.z;
        t2 = (max.z - rayOrigin.z) / rayDirection.z;
        tmin = Math.max(tmin, Math.min(t1, t2));
        tmax = Math.min(tmax, Math.max(t1, t2));

        // When the origin is outside, the entry time is returned; when it is inside, the exit
        // time. A box entirely behind the origin gives Intersection.NONE.
        return tmax > Math.max(tmin, 0.0)
                ? new Intersection((float) (tmin > 0.0 ? tmin : tmax))
                : Intersection.NONE;
    }
}
