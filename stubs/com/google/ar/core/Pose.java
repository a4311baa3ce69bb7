// Stand-in for ARCore's com.google.ar.core.Pose: a rigid transform (translation, then rotation quaternion).
package com.google.ar.core;

public class Pose {
    public static final Pose IDENTITY = new Pose(new float[] {0f, 0f, 0f}, new float[] {0f, 0f, 0f, 1f});

    private final float tx, ty, tz;
    private final float qx, qy, qz, qw;

    public Pose(float[] translation, float[] rotation) {
        tx = translation[0];
        ty = translation[1];
        tz = translation[2];
        qx = rotation[0];
        qy = rotation[1];
        qz = rotation[2];
        qw = rotation[3];
    }

    public float tx() {
        return tx;
    }

    public float ty() {
        return ty;
    }

    public float tz() {
        return tz;
    }

    public float[] getTranslation() {
        return new float[] {tx, ty, tz};
    }

    public float[] getRotationQuaternion() {
        return new float[] {qx, qy, qz, qw};
    }

    /** Rotates a vector by this pose's quaternion. */
    public float[] rotateVector(float[] v) {
        float ix = qw * v[0] + qy * v[2] - qz * v[1];
        float iy = qw * v[1] + qz * v[0] - qx * v[2];
        float iz = qw * v[2] + qx * v[1] - qy * v[0];
        float iw = -qx * v[0] - qy * v[1] - qz * v[2];
        return new float[] {
            ix * qw + iw * -qx + iy * -qz - iz * -qy,
            iy * qw + iw * -qy + iz * -qx - ix * -qz,
            iz * qw + iw * -qz + ix * -qy - iy * -qx
        };
    }

    public Pose inverse() {
        Pose rotationOnly = new Pose(new float[] {0f, 0f, 0f}, new float[] {-qx, -qy, -qz, qw});
        float[] t = rotationOnly.rotateVector(new float[] {-tx, -ty, -tz});
        return new Pose(t, new float[] {-qx, -qy, -qz, qw});
    }

    /** Writes this pose as a column-major 4x4 matrix at dest[offset]. */
    public void toMatrix(float[] dest, int offset) {
        float xx = qx * qx, yy = qy * qy, zz = qz * qz;
        float xy = qx * qy, xz = qx * qz, yz = qy * qz;
        float wx = qw * qx, wy = qw * qy, wz = qw * qz;
        dest[offset] = 1f - 2f * (yy + zz);
        dest[offset + 1] = 2f * (xy + wz);
        dest[offset + 2] = 2f * (xz - wy);
        dest[offset + 3] = 0f;
        dest[offset + 4] = 2f * (xy - wz);
        dest[offset + 5] = 1f - 2f * (xx + zz);
        dest[offset + 6] = 2f * (yz + wx);
        dest[offset + 7] = 0f;
        dest[offset + 8] = 2f * (xz + wy);
        dest[offset + 9] = 2f * (yz - wx);
        dest[offset + 10] = 1f - 2f * (xx + yy);
        dest[offset + 11] = 0f;
        dest[offset + 12] = tx;
        dest[offset + 13] = ty;
        dest[offset + 14] = tz;
        dest[offset + 15] = 1f;
    }
}
