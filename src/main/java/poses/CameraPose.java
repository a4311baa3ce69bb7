package poses;

/**
 * A saved camera view: yaw and roll angles around the target, the distance as a multiple of the
 * scene size, and the placed object (and its child) looked at; -1 ids mean the whole scene.
 */
public final class CameraPose {
    public final float yaw;
    public final float roll;
    public final float distanceScale;
    public final long targetId;
    public final long subTargetId;
    /** Where the camera aims, relative to the target's centre. */
    public final app.geometry.Vector32 centerOffset = new app.geometry.Vector32();

    public CameraPose(float yaw, float roll, float distanceScale, long targetId, long subTargetId) {
        this.yaw = yaw;
        this.roll = roll;
        this.distanceScale = distanceScale;
        this.targetId = targetId;
        this.subTargetId = subTargetId;
    }
}
