/*
 * Wraps a libgdx Camera with copy-returning getters and setters for position, up and projection.
 * It also exposes the camera's own update.
 */
package app.render;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import app.geometry.Vector32;
import camera.FovAdjustable;

public abstract class CameraWrapper implements FovAdjustable {
    public final Camera camera;

    public CameraWrapper(Camera camera) {
        this.camera = camera;
    }

    public final Vector32 getDirection() { return new Vector32(camera.direction.x, camera.direction.y, camera.direction.z);   }

    /**
     * Returns a new Vector32 each call, so editing it leaves the camera unchanged.
     */
    public final Vector32 getPosition() { return new Vector32(camera.position.x, camera.position.y, camera.position.z); }

    public final Vector32 getUp() { return new Vector32(camera.up.x, camera.up.y, camera.up.z); }

    public final Vector32 project(float f, float f2, float f3) {
        Vector3 vector3 = new Vector3(f, f2, f3);
        // Camera.project overwrites the vector in place with window coordinates, which are then
        // copied out.
        this.camera.project(vector3);
        return new Vector32(vector3.x, vector3.y, vector3.z);
    }

    public final void setPosition(Vector32 vector12) { this.camera.position.set(vector12.x, vector12.y, vector12.z);   }

    public final void setUp(float f, float f2, float f3) {
        // up is normalised after setting, so (0, 2, 0) is stored as (0, 1, 0).
        this.camera.up.set(f, f2, f3);
        this.camera.up.nor();
    }

    public final void setUp(Vector32 vector12) {
        this.camera.up.set(vector12.x, vector12.y, vector12.z);
        this.camera.up.nor();
    }

    public final void translate(float f, float f2) { this.camera.translate(f, f2, 0.0f);     }

    /**
     * Position and up changes reach the camera matrices only after this runs.
     */
    public final void update() { this.camera.update(); }
}
