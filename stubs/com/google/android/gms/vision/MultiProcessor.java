// Stand-in for Play services vision's com.google.android.gms.vision.MultiProcessor (not served):
// one tracker per detected item id, made by the factory when the id first shows.
package com.google.android.gms.vision;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MultiProcessor<T> implements Detector.Processor<T> {
    private final Factory<T> factory;
    private final Map<Integer, Tracker<T>> trackers = new HashMap<>();

    private MultiProcessor(Factory<T> factory) {
        this.factory = factory;
    }

    @Override
    public void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();
        for (int i = 0; i < items.size(); i++) {
            int id = items.keyAt(i);
            T item = items.valueAt(i);
            Tracker<T> tracker = trackers.get(id);
            if (tracker == null) {
                tracker = factory.create(item);
                if (tracker == null) continue;
                trackers.put(id, tracker);
                tracker.onNewItem(id, item);
            }
            tracker.onUpdate(detections, item);
        }
        Iterator<Map.Entry<Integer, Tracker<T>>> it = trackers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Tracker<T>> entry = it.next();
            // An item is dropped and gets onDone on the first frame without it, while Play
            // services waits a number of frames (three by default) before ending its tracker.
            if (items.indexOfKey(entry.getKey()) < 0) {
                entry.getValue().onMissing(detections);
                entry.getValue().onDone();
                it.remove();
            }
        }
    }

    @Override
    public void release() {
        for (Tracker<T> tracker : trackers.values()) tracker.onDone();
        trackers.clear();
    }

    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    public static class Builder<T> {
        private final Factory<T> factory;

        public Builder(Factory<T> factory) {
            if (factory == null) throw new IllegalArgumentException("No factory supplied.");
            this.factory = factory;
        }

        public MultiProcessor<T> build() {
            return new MultiProcessor<T>(factory);
        }
    }
}
