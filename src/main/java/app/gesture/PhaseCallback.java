/*
 * Adapts one touch listener to a gesture: the index picks which handler of the owning TouchGesture
 * receives the event, cast to TouchEvent.
 */
package app.gesture;

import app.events.UpdateListener;
import input.TouchEvent;

public final class PhaseCallback implements UpdateListener {
    public final int index;
    public final TouchGesture owner;

    public final void onUpdate(Object o) {
        int i = this.index;
        TouchGesture touchGesture = this.owner;
        TouchEvent event = (TouchEvent) o;
        switch (i) {
            case 0:
                touchGesture.onDown(event);
                break;
            case 1:
                touchGesture.onMove(event);
                break;
            // Any index other than 0 or 1 routes to onUp; TouchGesture passes 2.
            default:
                touchGesture.onUp(event);
                break;
        }
    }

    public PhaseCallback(TouchGesture touchGesture, int i) {
        this.index = i;
        this.owner = touchGesture;
    }
}
