// Stand-in for Play services vision's com.google.android.gms.vision.CameraSource (not served).
// The camera is a device: here a picture stands in for its frames. While started, the source
// hands the picture named by the system property "camera.picture" (an image file) to its
// detector as a frame, a few times a second; with no picture no frame comes.
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;
    private static final long FRAME_INTERVAL_MS = 250;

    private final Detector<?> detector;
    private int facing = CAMERA_FACING_BACK;
    private boolean autoFocus;
    private Handler handler;
    private boolean started;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public int getCameraFacing() {
        return facing;
    }

    public CameraSource start() throws IOException {
        return start(null);
    }

    /**
     * The holder is ignored here and no preview is drawn on it, unlike Play services, which shows
     * the camera preview on the given surface.
     */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (started) return this;
        started = true;
        // Frames reach the detector on this handler's looper, the caller's or else the main one,
        // while Play services runs detection on a thread of its own.
        handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        handler.post(this::deliverFrame);
        return this;
    }

    private void deliverFrame() {
        if (!started) return;
        String path = System.getProperty("camera.picture");
        if (path != null && new File(path).isFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                detector.receiveFrame(new Frame.Builder().setBitmap(bitmap).build());
            }
        }
        if (started) handler.postDelayed(this::deliverFrame, FRAME_INTERVAL_MS);
    }

    public void stop() {
        started = false;
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        stop();
        detector.release();
    }

    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            if (context == null) throw new IllegalArgumentException("No context supplied.");
            if (detector == null) throw new IllegalArgumentException("No detector supplied.");
            source = new CameraSource(detector);
        }

        public Builder setFacing(int facing) {
            if (facing != CAMERA_FACING_BACK && facing != CAMERA_FACING_FRONT) {
                throw new IllegalArgumentException("Invalid camera: " + facing);
            }
            source.facing = facing;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            source.autoFocus = enabled;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }
}
