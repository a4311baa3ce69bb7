/*
 * Holds a 4x4 float transform in a column-major array, where the element at row r and column c
 * sits at index r + 4c and the translation at 12-14, and builds, combines and decomposes it in
 * place. The builders fill the array from quaternion components, a translation and a scale. scale,
 * translate, rotate and multiply post-multiply the current matrix, so each new step acts in the
 * axes left by the earlier ones. scale, applyTranslation, multiply, invert and setInversePose
 * first copy the current values into the static scratch matrix and then write the result back
 * here, so anything left in scratch is lost across those calls.
 */
package app.geometry2;

import app.util.ArithmeticHelpers;
import app.util.Utils;
import app.geometry.Quaternion2;
import app.geometry.Vector32;

import java.util.Arrays;

public final class Matrix42 extends Position3 {
    // Shared work matrices used by the in-place operations; not thread-safe.
    public static final Matrix42 scratch = new Matrix42();
    public static final Matrix42 spare = new Matrix42();
    /**
     * Sixteen elements in column-major order: column 3 (indices 12-15) holds the translation and
     * the bottom row is 3, 7, 11, 15.
     */
    public float[] values;

    public Matrix42() {
        values = new float[16];
        setIdentity();
    }

    /**
     * Only the first 16 entries of raw are used; see setValues.
     */
    public Matrix42(float[] raw) {
        values = new float[16];
        setValues(raw);
    }

    public Matrix42(Quaternion2 rotation, Vector32 translation) {
        values = new float[16];
        setPositionRotation(translation.x, translation.y, translation.z, rotation.x, rotation.y, rotation.z, rotation.w);
    }

    /**
     * Gives translation times rotation times scale, filled directly by setPositionRotationScale.
     */
    public Matrix42(Quaternion2 rotation, Vector32 translation, Vector32 scale) {
        values = new float[16];
        setPositionRotationScale(translation.x, translation.y, translation.z, rotation.x, rotation.y, rotation.z, rotation.w, scale.x, scale.y, scale.z);
    }

    // Leaves the values unallocated; the caller assigns them.
    public Matrix42(int unused) {}

    /**
     * Zeroes all sixteen slots first and sets the diagonal 0, 5, 10, 15 to 1 only once the index
     * has passed the end, so no earlier value survives.
     */
    public final void setIdentity() {
        int i = 0;
        while (true) {
            float[] values = this.values;
            if (i >= values.length) {
                values[15] = 1.0f;
                values[10] = 1.0f;
                values[5] = 1.0f;
                values[0] = 1.0f;
                return;
            }
            values[i] = 0.0f;
            i++;
        }
    }

    /**
     * Multiplies column 0 by scaleX, column 1 by scaleY and column 2 by scaleZ, which is
     * post-multiplying by diag(scaleX, scaleY, scaleZ, 1); the translation column is untouched.
     * Example: identity scaled by (2, 3, 4) gets the diagonal 2, 3, 4, 1. It overwrites scratch
     * with a copy of this matrix.
     */
    public Position3 scale(float scaleX, float scaleY, float scaleZ) {
        Matrix42 matrix4 = scratch;
        matrix4.setValues(this.values);
        float[] copy = matrix4.values;
        float[] values = this.values;
        values[0] = copy[0] * scaleX;
        values[4] = copy[4] * scaleY;
        values[8] = copy[8] * scaleZ;
        values[1] = copy[1] * scaleX;
        values[5] = copy[5] * scaleY;
        values[9] = copy[9] * scaleZ;
        values[2] = copy[2] * scaleX;
        values[6] = copy[6] * scaleY;
        values[10] = copy[10] * scaleZ;
        values[3] = copy[3] * scaleX;
        values[7] = copy[7] * scaleY;
        values[11] = copy[11] * scaleZ;
        return this;
    }

    /**
     * Copies exactly 16 values, so a shorter raw throws ArrayIndexOutOfBoundsException and extra
     * entries are ignored.
     */
    public final void setValues(float[] raw) {
        float[] values = this.values;
        System.arraycopy(raw, 0, values, 0, values.length);
    }

    // Builds a rotation around the given point: translate, rotate, translate back.
    public final Matrix42 setInversePose(Quaternion2 rotation, Vector32 translation) {
        setIdentity();
        // setIdentity followed by translate leaves a pure translation T(t); translate returns
        // this, so the cast always holds.
        Matrix42 translate = (Matrix42) translate(translation.x, translation.y, translation.z);
        Matrix42 matrix4 = scratch;
        matrix4.fillPositionRotation(0.0f, 0.0f, 0.0f, rotation.x, rotation.y, rotation.z, rotation.w);
        // A copy is passed because multiply first overwrites scratch with this matrix before
        // reading its argument; passing scratch itself would multiply by this matrix instead of by
        // the rotation.
        translate.multiply(matrix4.copy());
        // The result is T(t)·R·T(-t). Example: a 90° rotation about z with t = (1, 0, 0) sends (2,
        // 0, 0) to (0, 1, 0) relative to t, which is (1, 1, 0).
        translate.applyTranslation(-translation.x, -translation.y, -translation.z);
        return translate;
    }

    public final Matrix42 copy() {
        // A new array is allocated, so later changes to either matrix do not reach the other.
        Matrix42 matrix4 = new Matrix42(0);
        matrix4.values = new float[16];
        matrix4.setValues(this.values);
        return matrix4;
    }

    public final void setAxisAngle(Vector32 axis, float radians) {
        // Only an exact zero takes this branch; any other angle, however small, goes through
        // setFromAxis.
        if (radians == 0.0f) {
            setIdentity();
            return;
        }
        // The quaternion object referenced by Position3.ORIGIN serves as the work object for
        // setFromAxis, which is given degrees; its x, y, z and w are then read back.
        Quaternion2 rotation = Position3.ORIGIN;
        rotation.setFromAxis(axis, (float) Math.toDegrees(radians));
        // The translation is set to zero, so any earlier translation in this matrix is lost.
        fillPositionRotation(0.0f, 0.0f, 0.0f, rotation.x, rotation.y, rotation.z, rotation.w);
    }

    /** Post-multiplies by a rotation of radians about the axis (the rotation is taken in the local axes). */
    public final Matrix42 rotate(Vector32 axis, float radians) {
        // A fresh matrix holds the rotation, not scratch, because multiply overwrites scratch
        // before reading its argument.
        Matrix42 rotation = new Matrix42();
        rotation.setAxisAngle(axis, radians);
        multiply(rotation);
        return this;
    }

    /**
     * Replaces the translation column directly, without passing it through the rotation or scale
     * as applyTranslation does; values[15] is left as it is.
     */
    public final void setTranslation(float x, float y, float z) {
        float[] values = this.values;
        values[12] = x;
        values[13] = y;
        values[14] = z;
    }

    /**
     * Writes the rotation matrix of the quaternion (xRotation, yRotation, zRotation,
     * radiansRotation) into the upper 3x3 and the position into column 3. Example: (0, 0, √½, √½)
     * gives zz = 1 and zw = 1, so values[0] = 0, values[4] = -1, values[1] = 1 and values[5] = 0,
     * a 90° turn taking x to y. The input is not normalized, so a non-unit quaternion also scales.
     */
    public final void fillPositionRotation(float xPosition, float yPosition, float zPosition, float xRotation, float yRotation, float zRotation, float radiansRotation) {
        float x2 = xRotation * 2.0f;
        float y2 = yRotation * 2.0f;
        float z2 = 2.0f * zRotation;
        float xw = radiansRotation * x2;
        float yw = radiansRotation * y2;
        float zw = radiansRotation * z2;
        float xx = x2 * xRotation;
        float xy = xRotation * y2;
        float xz = xRotation * z2;
        float yy = y2 * yRotation;
        float yz = yRotation * z2;
        float zz = z2 * zRotation;
        float[] values = this.values;
        values[0] = 1.0f - (yy + zz);
        values[4] = xy - zw;
        values[8] = xz + yw;
        values[12] = xPosition;
        values[1] = xy + zw;
        values[5] = 1.0f - (zz + xx);
        values[9] = yz - xw;
        values[13] = yPosition;
        values[2] = xz - yw;
        values[6] = yz + xw;
        values[10] = 1.0f - (xx + yy);
        values[14] = zPosition;
        // The bottom row is set to 0, 0, 0, 1, which keeps the matrix affine for applyTranslation
        // and getTranslation.
        values[3] = 0.0f;
        values[7] = 0.0f;
        values[11] = 0.0f;
        values[15] = 1.0f;
    }

    public Position3 setPositionRotation(float tx, float ty, float tz, float qx, float qy, float qz, float qw) {
        fillPositionRotation(tx, ty, tz, qx, qy, qz, qw);
        return this;
    }

    /**
     * Uses the same quaternion terms as fillPositionRotation, then multiplies each rotation column
     * by its scale. Example: identity quaternion, scale (2, 3, 4) and translation (5, 6, 7) give
     * the diagonal 2, 3, 4, 1 with 5, 6, 7 in column 3.
     */
    public Position3 setPositionRotationScale(float tx, float ty, float tz, float qx, float qy, float qz, float qw, float sx, float sy, float sz) {
        float x2 = qx * 2.0f;
        float y2 = qy * 2.0f;
        float z2 = 2.0f * qz;
        float xw = qw * x2;
        float yw = qw * y2;
        float zw = qw * z2;
        float xx = x2 * qx;
        float xy = qx * y2;
        float xz = qx * z2;
        float yy = y2 * qy;
        float yz = qy * z2;
        float zz = z2 * qz;
        float[] values = this.values;
        values[0] = (1.0f - (yy + zz)) * sx;
        values[4] = (xy - zw) * sy;
        values[8] = (xz + yw) * sz;
        values[12] = tx;
        values[1] = (xy + zw) * sx;
        values[5] = (1.0f - (zz + xx)) * sy;
        values[9] = (yz - xw) * sz;
        values[13] = ty;
        values[2] = (xz - yw) * sx;
        values[6] = (yz + xw) * sy;
        values[10] = (1.0f - (xx + yy)) * sz;
        values[14] = tz;
        values[3] = 0.0f;
        values[7] = 0.0f;
        values[11] = 0.0f;
        values[15] = 1.0f;
        return this;
    }

    // The cofactors go to the scratch matrix first; elements are re-read where
    // the scratch matrix may be this matrix itself.
    public final void invert() {
        float l_det = determinant();
        // The test is an exact zero, so a nearly singular matrix passes; a determinant of 1e-30
        // gives inv_det = 1e30 and very large elements.
        if (l_det == 0.0f) {
            throw new RuntimeException("non-invertible matrix");
        }
        float inv_det = 1.0f / l_det;
        // scratch receives the unscaled cofactors and keeps them after the call; the locals inv0
        // to inv15 carry the same values to the final write.
        float[] inverse = scratch.values;
        float[] tmp = this.values;
        float m9 = tmp[9];
        float m14 = tmp[14];
        float m9m14 = m9 * m14;
        float m7 = tmp[7];
        float m13 = tmp[13];
        float m10 = tmp[10];
        float m13m10 = m13 * m10;
        float m6 = tmp[6];
        float m11 = tmp[11];
        float m5 = tmp[5];
        float sum = ArithmeticHelpers.subtractTripleProduct(m5, m14, m11, m13 * m6 * m11 + (m9m14 * m7 - m13m10 * m7));
        float m15 = tmp[15];
        float inv0 = inverse[0] = ArithmeticHelpers.addTripleProduct(m5, m10, m15, sum - m9 * m6 * m15);
        float m12 = tmp[12];
        float m8 = tmp[8];
        sum = ArithmeticHelpers.subtractTripleProduct(m12, m6, m11, ArithmeticHelpers.subtractTripleProduct(m8, m14, m7, m12 * m10 * m7));
        float m4 = tmp[4];
        float inv4 = inverse[4] = ArithmeticHelpers.subtractTripleProduct(m4, m10, m15, ArithmeticHelpers.addTripleProduct(m8, m6, m15, ArithmeticHelpers.addTripleProduct(m4, m14, m11, sum)));
        float m12m9 = m12 * m9;
        float m12m5 = m12 * m5;
        m4 = tmp[4];
        float m4m13 = m4 * m13;
        sum = ArithmeticHelpers.subtractTripleProduct(m8, m5, m15, m12m5 * m11 + (m8 * m13 * m7 - m12m9 * m7) - m4m13 * m11);
        float m4m9 = m4 * m9;
        float inv8 = inverse[8] = m4m9 * m15 + sum;
        m8 = tmp[8];
        float m8m13 = m8 * m13;
        float inv12 = inverse[12] = ArithmeticHelpers.addTripleProduct(m8, m5, m14, m4m13 * m10 + (m12m9 * m6 - m8m13 * m6 - m12m5 * m10))
                - m4m9 * m14;
        float m3 = tmp[3];
        float m2 = tmp[2];
        sum = ArithmeticHelpers.subtractTripleProduct(m13, m2, m11, m13m10 * m3 - m9m14 * m3);
        float m1 = tmp[1];
        float inv1 = inverse[1] = ArithmeticHelpers.subtractTripleProduct(m1, m10, m15, ArithmeticHelpers.addTripleProduct(m9, m2, m15, ArithmeticHelpers.addTripleProduct(m1, m14, m11, sum)));
        m12 = tmp[12];
        sum = ArithmeticHelpers.addTripleProduct(m12, m2, m11, ArithmeticHelpers.subtractTripleProduct(m12, m10, m3, m8 * m14 * m3));
        float m0 = tmp[0];
        float m0m14 = m0 * m14;
        float inv5 = inverse[5] = ArithmeticHelpers.addTripleProduct(m0, m10, m15, ArithmeticHelpers.subtractTripleProduct(m8, m2, m15, sum - m0m14 * m11));
        m1 = tmp[1];
        float m12m1 = m12 * m1;
        float m13m0 = m13 * m0;
        float m8m1 = m8 * m1;
        float inv9 = inverse[9] = ArithmeticHelpers.subtractTripleProduct(m0, m9, m15,
                m8m1 * m15 + (m13m0 * m11 + (m12 * m9 * m3 - m8m13 * m3 - m12m1 * m11)));
        m9 = tmp[9];
        sum = m12m1 * m10 + ArithmeticHelpers.subtractTripleProduct(m12, m9, m2, m8m13 * m2) - m13m0 * m10 - m8m1 * m14;
        float m0m9 = m0 * m9;
        float inv13 = inverse[13] = m0m9 * m14 + sum;
        m5 = tmp[5];
        m13 = tmp[13];
        float inv2 = inverse[2] = ArithmeticHelpers.addTripleProduct(m1, m6, m15,
                ArithmeticHelpers.subtractTripleProduct(m5, m2, m15,
                ArithmeticHelpers.subtractTripleProduct(m1, m14, m7,
                ArithmeticHelpers.addTripleProduct(m13, m2, m7,
                ArithmeticHelpers.subtractTripleProduct(m13, m6, m3, m5 * m14 * m3)))));
        sum = ArithmeticHelpers.subtractTripleProduct(m4, m14, m3, m12 * m6 * m3);
        m2 = tmp[2];
        sum = m0m14 * m7 + ArithmeticHelpers.subtractTripleProduct(m12, m2, m7, sum);
        float m4m2 = m4 * m2;
        float inv6 = inverse[6] = ArithmeticHelpers.subtractTripleProduct(m0, m6, m15, m4m2 * m15 + sum);
        m4m13 = m4 * m13;
        m12m5 = m12 * m5;
        m13m0 = m13 * m0;
        float m4m1 = m4 * m1;
        float m0m5 = m0 * m5;
        float inv10 = inverse[10] = m15 * m0m5 + (m12m1 * m7 + (m4m13 * m3 - m12m5 * m3) - m13m0 * m7 - m4m1 * m15);
        m6 = tmp[6];
        float inv14 = inverse[14] = m4m1 * m14 + (m13m0 * m6 + (m12m5 * m2 - m4m13 * m2 - m12m1 * m6)) - m14 * m0m5;
        m10 = tmp[10];
        float inv3 = inverse[3] = ArithmeticHelpers.subtractTripleProduct(m1, m6, m11,
                ArithmeticHelpers.addTripleProduct(m5, m2, m11,
                ArithmeticHelpers.addTripleProduct(m1, m10, m7,
                ArithmeticHelpers.subtractTripleProduct(m9, m2, m7,
                ArithmeticHelpers.subtractTripleProduct(m5, m10, m3, m9 * m6 * m3)))));
        m3 = tmp[3];
        float inv7 = inverse[7] = ArithmeticHelpers.addTripleProduct(m0, m6, m11,
                ArithmeticHelpers.subtractTripleProduct(m0, m10, m7,
                ArithmeticHelpers.addTripleProduct(m8, m2, m7,
                ArithmeticHelpers.subtractTripleProduct(m8, m6, m3, m4 * m10 * m3))) - m4m2 * m11);
        float m8m5 = m8 * m5;
        float m9m4 = m9 * m4;
        m7 = tmp[7];
        float inv11 = inverse[11] = m4m1 * m11 + (m7 * m0m9 + (m8m5 * m3 - m3 * m9m4 - m8m1 * m7)) - m0m5 * m11;
        float inv15 = inverse[15] = m0m5 * m10 + (m8m1 * m6 + (m9m4 * m2 - m8m5 * m2) - m0m9 * m6 - m4m1 * m10);
        // Each cofactor is scaled by 1/det. Example: diag(2, 2, 2, 1) has determinant 8 and
        // cofactor 4 at index 0, giving 0.5.
        tmp[0] = inv0 * inv_det;
        tmp[4] = inv4 * inv_det;
        tmp[8] = inv8 * inv_det;
        tmp[12] = inv12 * inv_det;
        tmp[1] = inv1 * inv_det;
        tmp[5] = inv5 * inv_det;
        tmp[9] = inv9 * inv_det;
        tmp[13] = inv13 * inv_det;
        tmp[2] = inv2 * inv_det;
        tmp[6] = inv6 * inv_det;
        tmp[10] = inv10 * inv_det;
        tmp[14] = inv14 * inv_det;
        tmp[3] = inv3 * inv_det;
        tmp[7] = inv7 * inv_det;
        tmp[11] = inv11 * inv_det;
        tmp[15] = inv15 * inv_det;
    }

    // Elements are re-read where the scratch copy may be this matrix itself.
    public final void multiply(Matrix42 other) {
        // Sets this to this × other: the element at row r, column c becomes the dot product of row
        // r of the old matrix with column c of other. Example: a translation by (1, 0, 0) times
        // diag(2, 2, 2, 1) gives diagonal 2 with the translation still (1, 0, 0), so points are
        // scaled first and then moved.
        Matrix42 matrix4 = scratch;
        float[] values = this.values;
        // The left operand is read from the scratch copy because values is written while old
        // elements are still needed; this also means other must not be scratch.
        matrix4.setValues(values);
        float[] left = matrix4.values;
        float a0 = left[0];
        float[] right = other.values;
        float a0b0 = a0 * right[0];
        float a4 = left[4];
        float b1 = right[1];
        float a8 = left[8];
        float b2 = right[2];
        float a12 = left[12];
        float b3 = right[3];
        values[0] = a12 * b3 + (a8 * b2 + (a4 * b1 + a0b0));
        a0 = left[0];
        float b4a0 = right[4] * a0;
        float b5 = right[5];
        float b6 = right[6];
        float b7 = right[7];
        values[4] = a12 * b7 + (a8 * b6 + (a4 * b5 + b4a0));
        float b8a0 = right[8] * a0;
        a4 = left[4];
        float b9 = right[9];
        float b10 = right[10];
        float b11 = right[11];
        values[8] = a12 * b11 + (a8 * b10 + (a4 * b9 + b8a0));
        float a0b12 = a0 * right[12];
        float b13 = right[13];
        a8 = left[8];
        float b14 = right[14];
        float b15 = right[15];
        values[12] = a12 * b15 + (a8 * b14 + (a4 * b13 + a0b12));
        float a1 = left[1];
        float b0 = right[0];
        float a5 = left[5];
        float a9 = left[9];
        float a13 = left[13];
        values[1] = a13 * b3 + (a9 * b2 + (b1 * a5 + a1 * b0));
        a1 = left[1];
        float b4 = right[4];
        values[5] = a13 * b7 + (a9 * b6 + (a5 * b5 + a1 * b4));
        float b8 = right[8];
        a5 = left[5];
        values[9] = a13 * b11 + (a9 * b10 + (b9 * a5 + a1 * b8));
        float b12 = right[12];
        values[13] = a13 * b15 + (left[9] * b14 + (a5 * b13 + a1 * b12));
        float a2b0 = left[2] * b0;
        float a6 = left[6];
        b1 = right[1];
        float a10 = left[10];
        float a14 = left[14];
        values[2] = a14 * b3 + (b2 * a10 + (a6 * b1 + a2b0));
        float a2 = left[2];
        b5 = right[5];
        values[6] = a14 * b7 + (b6 * a10 + (a6 * b5 + a2 * b4));
        a6 = left[6];
        b9 = right[9];
        values[10] = a14 * b11 + (a10 * b10 + (a6 * b9 + a2 * b8));
        b13 = right[13];
        values[14] = a14 * b15 + (left[10] * b14 + (a6 * b13 + a2 * b12));
        float a3b0 = left[3] * b0;
        float a7 = left[7];
        float a11 = left[11];
        float rowSum = right[2] * a11 + (b1 * a7 + a3b0);
        float a15 = left[15];
        values[3] = b3 * a15 + rowSum;
        float a3 = left[3];
        values[7] = b7 * a15 + (right[6] * a11 + (a7 * b5 + b4 * a3));
        a7 = left[7];
        values[11] = b11 * a15 + (a11 * right[10] + (b9 * a7 + b8 * a3));
        values[15] = a15 * b15 + (left[11] * right[14] + (a7 * b13 + a3 * b12));
    }

    /**
     * Writes values[row], values[row + 4] and values[row + 8], which are the first three columns
     * of the given row, into toTransform through set and returns what set returns; nothing is
     * multiplied. Rows 0-3 are the intended range, and a row above 7 throws.
     */
    public final Vector32 getRowProduct(int row, Vector32 toTransform) {
        float[] values = this.values;
        return toTransform.set(values[row], values[row + 4], values[row + 8]);
    }

    public Position3 translate(float x, float y, float z) {
        applyTranslation(x, y, z);
        return this;
    }

    /**
     * The new column 3 is the old matrix applied to (translateX, translateY, translateZ, 1), so
     * the offset is taken in the current local axes and row 3 is updated too. Example: diagonal 2
     * with translation (1, 0, 0), translated by (1, 0, 0), gets values[12] = 2·1 + 1 = 3.
     */
    public final void applyTranslation(float translateX, float translateY, float translateZ) {
        Matrix42 matrix4 = scratch;
        float[] values = this.values;
        matrix4.setValues(values);
        float[] copy = matrix4.values;
        float sum = copy[0] * translateX;
        sum = copy[4] * translateY + sum;
        values[12] = copy[8] * translateZ + sum + copy[12];
        sum = copy[1] * translateX;
        sum = copy[5] * translateY + sum;
        values[13] = copy[9] * translateZ + sum + copy[13];
        sum = copy[2] * translateX;
        sum = copy[6] * translateY + sum;
        values[14] = copy[10] * translateZ + sum + copy[14];
        sum = copy[3] * translateX;
        sum = copy[7] * translateY + sum;
        values[15] = copy[11] * translateZ + sum + copy[15];
    }

    /** Writes the length of each of the three axis columns into out and returns it. */
    public final Vector32 getScale(Vector32 out) {
        // Example: the result of setPositionRotationScale with scale (2, 3, 4) gives (2, 3, 4),
        // because the rotation columns have unit length; a mirrored axis still comes back
        // positive.
        float[] v = this.values;
        return out.set((float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]),
                (float) Math.sqrt(v[4] * v[4] + v[5] * v[5] + v[6] * v[6]),
                (float) Math.sqrt(v[8] * v[8] + v[9] * v[9] + v[10] * v[10]));
    }

    public final Vector32 getTranslation() {
        // A new Vector32 is returned on each call, so changing it does not move the matrix.
        float[] values = this.values;
        return new Vector32(values[12], values[13], values[14]);
    }

    // Extracts the rotation, optionally normalizing the axes first.
    public final void toQuaternion(Quaternion2 rotation, boolean normal) {
        float[] values = this.values;
        float r00 = values[0];
        float r01 = values[4];
        float r02 = values[8];
        float r10 = values[1];
        float r11 = values[5];
        float r12 = values[9];
        float r20 = values[2];
        float r21 = values[6];
        float r22 = values[10];
        // Divides each row (r00, r01, r02 and so on) by its own length; a zero row divides by zero
        // and gives infinite or NaN components.
        if (normal) {
            float invLength0 = 1.0f / (float) Math.sqrt(r02 * r02 + (r01 * r01 + r00 * r00));
            float invLength1 = 1.0f / (float) Math.sqrt(r12 * r12 + (r11 * r11 + r10 * r10));
            float invLength2 = 1.0f / (float) Math.sqrt(r22 * r22 + (r21 * r21 + r20 * r20));
            r00 *= invLength0;
            r01 *= invLength0;
            r02 *= invLength0;
            r10 *= invLength1;
            r11 *= invLength1;
            r12 *= invLength1;
            r20 *= invLength2;
            r21 *= invLength2;
            r22 *= invLength2;
        }
        // The branch follows the trace or the largest diagonal element so the square root's
        // argument stays large and scale = 0.5 / root does not blow up. Example: identity has
        // trace 3, so root = 2, w = 1 and x = y = z = 0.
        float trace = r00 + r11 + r22;
        if (trace >= 0.0f) {
            float root = (float) Math.sqrt(trace + 1.0f);
            rotation.w = root * 0.5f;
            float scale = 0.5f / root;
            rotation.x = (r21 - r12) * scale;
            rotation.y = (r02 - r20) * scale;
            rotation.z = (r10 - r01) * scale;
        } else if (r00 > r11 && r00 > r22) {
            // The 1.0 literal makes this sum double before the float cast.
            float root = (float) Math.sqrt(r00 + 1.0 - r11 - r22);
            rotation.x = root * 0.5f;
            float scale = 0.5f / root;
            rotation.y = (r10 + r01) * scale;
            rotation.z = (r02 + r20) * scale;
            rotation.w = (r21 - r12) * scale;
        } else if (r11 > r22) {
            float root = (float) Math.sqrt(r11 + 1.0 - r00 - r22);
            rotation.y = root * 0.5f;
            float scale = 0.5f / root;
            rotation.x = (r10 + r01) * scale;
            rotation.z = (r21 + r12) * scale;
            rotation.w = (r02 - r20) * scale;
        } else {
            float root = (float) Math.sqrt(r22 + 1.0 - r00 - r11);
            rotation.z = root * 0.5f;
            float scale = 0.5f / root;
            rotation.x = (r02 + r20) * scale;
            rotation.y = (r21 + r12) * scale;
            rotation.w = (r10 - r01) * scale;
        }
    }

    @Override
    public final String toString() {
        // Prints one matrix row per line in brackets with elements separated by semicolons;
        // identity begins "[1.0;0.0;0.0;0.0]".
        StringBuilder builder = new StringBuilder("[");
        float[] values = this.values;
        return builder.append(values[0]).append(";").append(values[4]).append(";").append(values[8]).append(";").append(values[12])
                .append("]\n[").append(values[1]).append(";").append(values[5]).append(";").append(values[9]).append(";").append(values[13])
                .append("]\n[").append(values[2]).append(";").append(values[6]).append(";").append(values[10]).append(";")
                .append(values[14]).append("]\n[").append(values[3]).append(";").append(values[7]).append(";").append(values[11])
                .append(";").append(values[15]).append("]\n").toString();
    }

    /**
     * Adds up the 24 signed products of four elements, each taking one element from every row and
     * column, through the ArithmeticHelpers calls. invert uses it for its zero check. Example:
     * diag(2, 2, 2, 1) gives 8.
     */
    public final float determinant() {
        float[] values = this.values;
        float m3 = values[3];
        float m6 = values[6];
        float m9 = values[9];
        float m12 = values[12];
        float m2 = values[2];
        float m7 = values[7];
        float sum = ArithmeticHelpers.subtractQuadProduct(m2, m7, m9, m12, m3 * m6 * m9 * m12);
        float m5 = values[5];
        float m10 = values[10];
        sum = ArithmeticHelpers.subtractTripleProduct(m3 * m5, m10, m12, sum);
        float m1 = values[1];
        sum = ArithmeticHelpers.multiplyAdd(m1, m7, m10, m12, sum);
        float m11 = values[11];
        sum = ArithmeticHelpers.subtractQuadProduct(m1, m6, m11, m12, ArithmeticHelpers.addTripleProduct(m2 * m5, m11, m12, sum));
        float m8 = values[8];
        float m13 = values[13];
        sum = ArithmeticHelpers.multiplyAdd(m2, m7, m8, m13, sum - m3 * m6 * m8 * m13);
        float m4 = values[4];
        sum = ArithmeticHelpers.multiplyAdd(m3, m4, m10, m13, sum);
        float m0 = values[0];
        sum = ArithmeticHelpers.multiplyAdd(m0, m6, m11, m13,
                ArithmeticHelpers.subtractQuadProduct(m2, m4, m11, m13, ArithmeticHelpers.subtractQuadProduct(m0, m7, m10, m13, sum)));
        float m14 = values[14];
        sum = ArithmeticHelpers.subtractQuadProduct(m0, m5, m11, m14,
                ArithmeticHelpers.multiplyAdd(m1, m4, m11, m14,
                ArithmeticHelpers.multiplyAdd(m0, m7, m9, m14,
                ArithmeticHelpers.subtractQuadProduct(m3, m4, m9, m14,
                ArithmeticHelpers.subtractQuadProduct(m1, m7, m8, m14, m3 * m5 * m8 * m14 + sum)))));
        float m15 = values[15];
        return ArithmeticHelpers.multiplyAdd(m0, m5, m10, m15,
                ArithmeticHelpers.subtractQuadProduct(m1, m4, m10, m15,
                ArithmeticHelpers.subtractQuadProduct(m0, m6, m9, m15,
                ArithmeticHelpers.multiplyAdd(m2, m4, m9, m15,
                ArithmeticHelpers.multiplyAdd(m1, m6, m8, m15, sum - m2 * m5 * m8 * m15)))));
    }

    /**
     * Uses only the six products of the upper-left 3x3, ignoring translation and the bottom row.
     * Example: rotation times diag(2, 3, 4) gives 24; mirroring one axis makes it negative.
     */
    public final float determinant3x3() {
        float[] values = this.values;
        float m0 = values[0];
        float m5 = values[5];
        float m10 = values[10];
        float m4 = values[4];
        float m9 = values[9];
        float m2 = values[2];
        float m8 = values[8];
        float m1 = values[1];
        float m6 = values[6];
        return ArithmeticHelpers.subtractTripleProduct(m8, m5, m2,
                ArithmeticHelpers.subtractTripleProduct(m4, m1, m10,
                ArithmeticHelpers.subtractTripleProduct(m0, m9, m6, m8 * m1 * m6 + (m4 * m9 * m2 + m0 * m5 * m10))));
    }

    @Override
    public final float getX() {
        // Returns the length of row 0 (values 0, 4, 8), unlike getScale, which measures columns.
        // When values[4] and values[8] are zero it returns |values[0]| and skips the square root.
        // Example: row (3, 4, 0) gives 5.
        float[] values = this.values;
        return (Utils.isZero(values[4]) && Utils.isZero(values[8])) ? Math.abs(values[0]) : (float) Math.sqrt((values[8] * values[8]) + ((values[4] * values[4]) + (values[0] * values[0])));
    }

    @Override
    public final float getY() {
        // Same as getX for row 1 (values 1, 5, 9).
        float[] values = this.values;
        return (Utils.isZero(values[1]) && Utils.isZero(values[9])) ? Math.abs(values[5]) : (float) Math.sqrt((values[9] * values[9]) + ((values[5] * values[5]) + (values[1] * values[1])));
    }

    @Override
    public final float getZ() {
        // Same as getX for row 2 (values 2, 6, 10).
        float[] values = this.values;
        return (Utils.isZero(values[2]) && Utils.isZero(values[6])) ? Math.abs(values[10]) : (float) Math.sqrt((values[10] * values[10]) + ((values[6] * values[6]) + (values[2] * values[2])));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check means an object of another Position3 subclass is never equal, even
        // with the same numbers.
        if (obj == null || Matrix42.class != obj.getClass()) {
            return false;
        }
        Matrix42 matrix4 = (Matrix42) obj;
        for (int i = 0; i < this.values.length; i++) {
            // Elements are compared with an absolute tolerance of 1e-6, so 1.0 and 1.0000005
            // match. The relation is not transitive: a matches b and b matches c, yet a and c may
            // differ by 1.6e-6.
            if (Math.abs(this.values[i] - matrix4.values[i]) > 1e-06) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // equals allows a per-element tolerance, so no hash built from the element values can
        // agree with it; every matrix shares one hash code.
        return 0;
    }
}
