/*
 * Gesture listener that passes single taps on an InteractiveImageView to the view, in view
 * coordinates.
 */
package app.ui3;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.talrerel.osmose.android.util.views.InteractiveImageView;

import kotlin.jvm.internal.Intrinsics;

public final class TapListener extends GestureDetector.SimpleOnGestureListener {

    public final InteractiveImageView view;

    public TapListener(InteractiveImageView interactiveImageView) {
        this.view = interactiveImageView;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        // Claims every down event. GestureDetector only sees the rest of a gesture, and so can
        // report a tap, when the down is handled.
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // The view's answer becomes whether the tap was consumed.
        return this.view.onSingleTap(x, y);
    }
}
