// Stand-in for Play services vision's com.google.android.gms.vision.Detector (not served):
// detects items in frames and hands each frame's detections to its processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    private final Object processorLock = new Object();
    private Processor<T> processor;

    public abstract SparseArray<T> detect(Frame frame);

    public boolean isOperational() {
        return true;
    }

    public void release() {
        synchronized (processorLock) {
            if (processor != null) {
                processor.release();
                processor = null;
            }
        }
    }

    public void receiveFrame(Frame frame) {
        SparseArray<T> items = detect(frame);
        synchronized (processorLock) {
            // With no processor set, the detections are dropped here, unlike Play services, whose
            // receiveFrame throws IllegalStateException.
            if (processor != null) {
                processor.receiveDetections(new Detections<T>(items, isOperational()));
            }
        }
    }

    public void setProcessor(Processor<T> processor) {
        synchronized (processorLock) {
            if (this.processor != null) this.processor.release();
            this.processor = processor;
        }
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    /**
     * Unlike Play services, these detections carry no frame metadata.
     */
    public static class Detections<T> {
        private final SparseArray<T> detectedItems;
        private final boolean detectorIsOperational;

        public Detections(SparseArray<T> detectedItems, boolean detectorIsOperational) {
            this.detectedItems = detectedItems;
            this.detectorIsOperational = detectorIsOperational;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }

        public boolean detectorIsOperational() {
            return detectorIsOperational;
        }
    }
}
