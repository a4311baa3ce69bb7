/*
 * Detects pinch scaling from the average spread of all pointers around their centroid. Once all
 * pointers have moved, computeSpan refreshes span, lastSpan and the centroid shift. A scale step
 * needs a span above a fifth of the click precision, a span change above that same amount, and a
 * centroid shift under the click precision. Adding or removing a pointer runs endScale, which
 * rebases lastSpan.
 */
package app.gesture;

import app.events.EventDispatcher;
import input.TouchEvent;
import app.geometry.Vec2;
import app.support.AppHelpers;
import java.util.HashMap;
import java.util.Iterator;

public final class ScaleGesture extends TouchGesture implements UpdateEvent {
    public static final EventDispatcher dispatcher = EventDispatcher.newRegisteredDispatcher();
    public final PointerState center;
    public float lastSpan;
    public final HashMap pointers;
    public boolean scaling;
    public float span;
    /**
     * Centroid shift between the last two computeSpan calls.
     */
    public final Vec2 spread;

    public ScaleGesture() {
        HashMap hashMap = new HashMap();
        this.pointers = hashMap;
        this.center = new PointerState();
        this.spread = new Vec2();
    }

    public final void onDown(TouchEvent touchEvent) {
        this.pointers.put(Integer.valueOf(touchEvent.pointerId), new PointerState(touchEvent.position));
        endScale();
    }

    public final void onMove(TouchEvent touchEvent) {
        HashMap hashMap = this.pointers;
        PointerState pointerState = (PointerState) hashMap.get(Integer.valueOf(touchEvent.pointerId));
        if(pointerState != null) {
            pointerState.position.set(touchEvent.position);
            pointerState.updated = true;
            boolean z = true;
            Iterator it = hashMap.values().iterator();
            while(it.hasNext()) {
                z &= ((PointerState) it.next()).updated;
            }
            if(z) {
                float f = AppHelpers.currentDevice().getDensityBucket().clicPrecision;
                computeSpan();
                float f2 = this.span;
                // Example with click precision 10: the threshold is 2, so a span of 30 after 27 (a
                // change of 3) passes if the centroid moved less than 10.
                float f3 = 0.2f * f;
                boolean z2 = f2 > f3;
                boolean z3 = Math.abs(f2 - this.lastSpan) > f3;
                boolean z4 = ((float) Math.sqrt((double) this.spread.lengthSquared())) < f * 1.0f;
                EventDispatcher eventDispatcher = dispatcher;
                if(z2 && z3 && z4) {
                    if(!this.scaling) {
                        this.scaling = true;
                        this.state = GesturePhase.BEGIN;
                        eventDispatcher.dispatch(this);
                    }
                    this.state = GesturePhase.MOVEMENT;
                    eventDispatcher.dispatch(this);
                } else if(this.scaling) {
                    this.scaling = false;
                    this.state = GesturePhase.END;
                    eventDispatcher.dispatch(this);
                }
                Iterator it2 = hashMap.values().iterator();
                while(it2.hasNext()) {
                    ((PointerState) it2.next()).updated = false;
                }
            }
        }
    }

    public final void onUp(TouchEvent touchEvent) {
        this.pointers.remove(Integer.valueOf(touchEvent.pointerId));
        endScale();
    }

    public final void endScale() {
        // lastSpan is set to the new span, so the change from a pointer joining or leaving is not
        // taken as a pinch step. A running scale is ended, then restarted with BEGIN when the span
        // still exceeds the full click precision, a stricter bound than the 0.2 factor in onMove.
        computeSpan();
        boolean z = this.scaling;
        this.lastSpan = this.span;
        if(z) {
            this.scaling = false;
            this.state = GesturePhase.END;
            dispatcher.dispatch(this);
        }
        if(this.span > AppHelpers.currentDevice().getDensityBucket().clicPrecision && z) {
            this.scaling = true;
            this.state = GesturePhase.BEGIN;
            dispatcher.dispatch(this);
        }
        Iterator it = this.pointers.values().iterator();
        while(it.hasNext()) {
            ((PointerState) it.next()).updated = false;
        }
    }

    public final void computeSpan() {
        // lastSpan is captured before recomputing, so callers compare span with the value from the
        // previous call.
        this.lastSpan = this.span;
        HashMap hashMap = this.pointers;
        boolean isEmpty = hashMap.isEmpty();
        Vec2 vec2 = this.spread;
        PointerState pointerState = this.center;
        // With no pointers, span keeps its old value; only center and spread are zeroed.
        if(isEmpty) {
            pointerState.position.set(0.0f, 0.0f);
            vec2.set(0.0f, 0.0f);
            return;
        }
        // spread ends up as the new centroid minus the old centroid.
        vec2.set(pointerState.position);
        pointerState.position.set(0.0f, 0.0f);
        Iterator it = hashMap.values().iterator();
        while(it.hasNext()) {
            pointerState.position.add(((PointerState) it.next()).position);
        }
        PointerState pointerState2 = pointerState;
        pointerState2.position.scale(1.0f / ((float) hashMap.size()));
        vec2.scale(-1.0f);
        vec2.add(pointerState2.position);
        // span is the length of the mean absolute x and y offsets from the centroid. Example:
        // pointers at (0,0) and (10,0) give center (5,0), mean offsets 5 and 0, and a span of 5; a
        // single pointer gives span 0.
        float f = 0.0f;
        float f2 = 0.0f;
        for(Object obj : hashMap.values()) {
            PointerState pointerState3 = (PointerState) obj;
            float f3 = pointerState3.position.x;
            float f4 = pointerState.position.x;
            f += Math.abs(f3 - f4);
            float f5 = pointerState3.position.y;
            float f6 = pointerState.position.y;
            f2 += Math.abs(f5 - f6);
        }
        float size = f / ((float) hashMap.size());
        float size2 = f2 / ((float) hashMap.size());
        this.span = (float) Math.sqrt((double) ((size2 * size2) + (size * size)));
    }
}
