/*
 * Reports pans from the centroid of all active pointers. Each move is clamped to the screen. Once
 * every tracked pointer has moved since the last check, the centroid is recomputed, and its shift
 * picks BEGIN, MOVEMENT or END. The instance itself is dispatched, so listeners read state,
 * velocity and origin from it. A down or up runs reset, which rebases the centroid, and the
 * updated flags are shared between onMove and reset.
 */
package app.gesture;

import app.core2.DeviceInfo2;
import app.events.EventDispatcher;
import input.Pointer;
import input.TouchEvent;
import app.geometry.Vec2;
import app.support.AppHelpers;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class PanGesture extends TouchGesture implements UpdateEvent {
    public static final EventDispatcher dispatcher = EventDispatcher.newRegisteredDispatcher();
    public final HashMap pointers = new HashMap();
    public final PointerState origin = new PointerState();
    /**
     * Centroid shift between the last two recomputations, not a rate over time.
     */
    public final Vec2 velocity = new Vec2();
    public Pointer lastEvent;
    public boolean moving;

    public final void onDown(TouchEvent event) {
        this.pointers.put(Integer.valueOf(event.pointerId), new PointerState(event.position));
        this.lastEvent = event.pointer;
        reset();
    }

    public final void onMove(TouchEvent event) {
        HashMap hashMap = this.pointers;
        PointerState pointerState = (PointerState) hashMap.get(Integer.valueOf(event.pointerId));
        DeviceInfo2 device = AppHelpers.currentDevice();
        if(pointerState != null) {
            // Deltas are taken from the last accepted position, so small steps add up: a (1,1)
            // step gives 2 and is dropped, while a second (1,1) step gives 8 and passes.
            float deltaX = pointerState.position.x - event.position.x;
            float deltaY = pointerState.position.y - event.position.y;
            // Moves within a squared distance of 2 are ignored as jitter
            if(deltaY * deltaY + deltaX * deltaX > 2.0f) {
                float width = event.position.x;
                float width2 = Math.min(Math.max(0.0f, width), device.getWidth());
                float height2 = event.position.y;
                float height = Math.min(Math.max(0.0f, height2), device.getHeight());
                pointerState.position.x = width2;
                pointerState.position.y = height;
                pointerState.updated = true;
                boolean updated = true;
                // The pan is evaluated only when every tracked pointer has moved since the last
                // check, giving one centroid step per round of moves.
                Iterator iterator = hashMap.values().iterator();
                while(iterator.hasNext()) {
                    updated &= ((PointerState) iterator.next()).updated;
                }
                if(updated) {
                    recomputeCentroid();
                    float velocityMagnitude = (float) Math.sqrt((double) this.velocity.lengthSquared());
                    // A fifth of the click precision: with precision 10, the centroid must shift
                    // more than 2 in one step.
                    float f = AppHelpers.currentDevice().getDensityBucket().clicPrecision * 0.2f;
                    EventDispatcher dispatcher = PanGesture.dispatcher;
                    if(velocityMagnitude > f) {
                        if(!this.moving) {
                            this.moving = true;
                            this.state = GesturePhase.BEGIN;
                            dispatcher.dispatch(this);
                        }
                        this.state = GesturePhase.MOVEMENT;
                        dispatcher.dispatch(this);
                    } else if(this.moving) {
                        this.moving = false;
                        this.state = GesturePhase.END;
                        dispatcher.dispatch(this);
                    }
                    // Clearing the flags makes the next check wait for all pointers again.
                    for(PointerState state : (Collection<PointerState>) hashMap.values()) {
                        state.updated = false;
                    }
                }
            }
        }
    }

    public final void onUp(TouchEvent event) {
        this.pointers.remove(Integer.valueOf(event.pointerId));
        // Reference comparison: lastEvent is cleared only when the released pointer is the one
        // recorded.
        if(this.lastEvent == event.pointer) {
            this.lastEvent = null;
        }
        reset();
    }

    public final int pointerCount() {
        return pointers.size();
    }

    /**
     * Rebases the centroid on the new pointer set, so the jump from an added or removed finger is
     * not reported as movement. END is sent every time, even when no pan is running.
     */
    public final void reset() {
        recomputeCentroid();
        boolean wasMoving = moving;
        moving = false;
        state = GesturePhase.END;
        EventDispatcher dispatcher = PanGesture.dispatcher;
        dispatcher.dispatch(this);
        // A running pan restarts with BEGIN while fingers remain.
        if(wasMoving && !pointers.isEmpty()) {
            moving = true;
            this.state = GesturePhase.BEGIN;
            dispatcher.dispatch(this);
        }
        Iterator iterator = pointers.values().iterator();
        while(iterator.hasNext()) {
            ((PointerState) iterator.next()).updated = false;
        }
    }

    public final void recomputeCentroid() {
        HashMap hashMap = pointers;
        boolean empty = hashMap.isEmpty();
        Vec2 vec2 = velocity;
        PointerState pointerState = origin;
        if(empty) {
            vec2.set(0.0f, 0.0f);
            pointerState.position.set(0.0f, 0.0f);
            return;
        }
        // velocity becomes the new centroid minus the old one. Example: an old origin of (10,10)
        // with pointers at (20,10) and (40,30) gives origin (30,20) and velocity (20,10).
        vec2.set(pointerState.position);
        pointerState.position.set(0.0f, 0.0f);
        for(PointerState pointerState2 : (Collection<PointerState>) hashMap.values()) {
            pointerState.position.add(pointerState2.position);
        }
        pointerState.position.scale(1.0f / ((float) hashMap.size()));
        vec2.scale(-1.0f);
        vec2.add(pointerState.position);
    }
}
