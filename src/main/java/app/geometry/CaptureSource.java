package app.geometry;

/**
 * Where a capture comes from: the camera state and image handed to
 * {@code BaseCapture.fillFromConverter} (a {@code StateDelegate} bound to a placement).
 */
public interface CaptureSource {
}
