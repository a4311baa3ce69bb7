/*
 * Immutable pair of a position and a rotation with value equality, built either from a composite
 * object's getters or from explicit values.
 */
package app.model.furniture;

import java.io.Serializable;

import app.scene3.CompositeObj;
import app.geometry.Quaternion2;
import app.geometry.Vector32;

public final class PositionRotation implements Serializable {
    public final Vector32 position;
    public final Quaternion2 rotation;

    public PositionRotation(CompositeObj compositeObj) {
        this.position = compositeObj.getPosition();
        this.rotation = compositeObj.getRotation();
    }

    /**
     * Only an exact PositionRotation can match; each field is compared with its own equals, two
     * nulls count as equal, and a null on one side only is unequal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null || obj.getClass() != PositionRotation.class) {
            return false;
        }
        PositionRotation other = (PositionRotation) obj;
        Vector32 thisPosition = this.position;
        if (thisPosition == null) {
            if (other.position != null) {
                return false;
            }
        } else if (!thisPosition.equals(other.position)) {
            return false;
        }
        Quaternion2 thisRotation = this.rotation;
        if (thisRotation == null) {
            return other.rotation == null;
        }
        return thisRotation.equals(other.rotation);
    }

    @Override
    public final int hashCode() {
        Vector32 thisPosition = this.position;
        // The hash is 31 times the position hash plus the rotation hash, with a null field
        // counting as 0, which follows the same null handling as equals.
        int result = (thisPosition == null ? 0 : thisPosition.hashCode()) * 31;
        Quaternion2 thisRotation = this.rotation;
        return result + (thisRotation != null ? thisRotation.hashCode() : 0);
    }

    public PositionRotation(Quaternion2 rotation, Vector32 position) {
        this.position = position;
        this.rotation = rotation;
    }
}
