/*
 * Shows a camera preview in a child SurfaceView, filling the whole view. The camera source starts
 * only when three things hold together: a start was requested, a camera source is set, and the
 * surface exists. Callers set the public cameraSource and startRequested fields. The check then
 * runs when the surface is created and when the view is attached, so the last of these events
 * starts the camera. A failed start releases the camera source.
 */
package com.talrerel.osmose.android.util.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * The camera preview of the barcode screen: a surface that the camera source draws into once
 * both the start was asked for and the surface is there.
 */
public class CameraSourcePreview extends ViewGroup {
    private final SurfaceView surfaceView;
    /**
     * Set and cleared only by the surface callbacks.
     */
    private boolean surfaceAvailable;
    public CameraSource cameraSource;
    public Size previewSize;
    /**
     * Cleared after a successful start, so a surface recreated later does not restart the camera
     * unless a start is requested again.
     */
    public boolean startRequested;

    public CameraSourcePreview(Context context) {
        this(context, null);
    }

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    startCameraIfReady();
                } catch (IOException e) {
                    // A camera that cannot start is released, and cameraSource becomes null, so a
                    // new source must be set before any retry.
                    release();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Only the flag is cleared; the camera source is neither stopped nor released
                // here.
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    /** Starts the camera source into the surface once it was asked for and the view is shown. */
    public void startCameraIfReady() throws IOException {
        if (startRequested && cameraSource != null && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            // The size recorded is the view's size at start time, not the camera's frame size, and
            // it is 0x0 if the view has not been laid out yet.
            previewSize = new Size(getWidth(), getHeight());
            startRequested = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            startCameraIfReady();
        } catch (IOException e) {
            release();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every child gets the full size of this view; for left 10 and right 370 that is a width
        // of 360, placed at 0.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }
}
