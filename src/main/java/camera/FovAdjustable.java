package camera;

/**
 * A 3D view's camera as the scene sees it: implemented by CameraWrapper (FovCamera for the
 * perspective view, ZoomCamera for the orthographic one); users cast to the wrapper they need.
 */
public interface FovAdjustable {
}
