package app.gesture;

import app.input.TouchEvent;
import app.input.TouchEvents;

public abstract class TouchGesture {
    public GesturePhase state;

    /**
     * Each gesture registers itself on the global touch streams at construction, using indices
     * that PhaseCallback maps to down, move and up.
     */
    public TouchGesture() {
        TouchEvents.DOWN.addListener(new PhaseCallback(this, 0));
        TouchEvents.MOVE.addListener(new PhaseCallback(this, 1));
        TouchEvents.UP.addListener(new PhaseCallback(this, 2));
    }

    public abstract void onDown(TouchEvent event);

    public abstract void onMove(TouchEvent event);

    public abstract void onUp(TouchEvent event);
}
