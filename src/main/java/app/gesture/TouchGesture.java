/*
 * Base for gestures that need down, drag and up events. Its constructor registers three
 * PhaseCallbacks, one on each touch event list, and subclasses set state before dispatching
 * themselves.
 */
package app.gesture;

import input.TouchEvent;
import input.TouchEvents;

public abstract class TouchGesture {
    public GesturePhase state;

    public TouchGesture() {
        TouchEvents.touchDown.addListener(new PhaseCallback(this, 0));
        TouchEvents.touchDragged.addListener(new PhaseCallback(this, 1));
        TouchEvents.touchUp.addListener(new PhaseCallback(this, 2));
    }

    public abstract void onDown(TouchEvent event);

    public abstract void onMove(TouchEvent event);

    public abstract void onUp(TouchEvent event);
}
