/*
 * Detects rotation from the pointers with ids 0 and 1. Once all tracked pointers have moved, the
 * angle between those two is recomputed and compared with the previous one. A step must turn more
 * than 0.02 radians while the centroid of all pointers shifts less than twice the click precision,
 * which keeps a pan from counting as rotation. Adding or removing a pointer ends any rotation and
 * rebases the angle.
 */
package app.gesture;

import app.events.EventDispatcher;
import input.TouchEvent;
import app.geometry.Vec2;
import app.support.AppHelpers;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class RotateGesture extends TouchGesture implements UpdateEvent {
    public static final EventDispatcher dispatcher = EventDispatcher.newRegisteredDispatcher();
    public float angle;
    public final PointerState center = new PointerState();
    public float lastAngle;
    /**
     * Keyed by pointer id; computeAngle looks up ids 0 and 1 directly.
     */
    public final HashMap pointers = new HashMap();
    public boolean rotating;
    public final Vec2 spread = new Vec2();

    @Override
    public final void onDown(TouchEvent event) {
        pointers.put(event.pointerId, new PointerState(event.position));
        endRotation();
    }

    @Override
    public final void onMove(TouchEvent event) {
        HashMap hashMap = pointers;
        PointerState pointerState = (PointerState) hashMap.get(event.pointerId);
        if(pointerState != null) {
            pointerState.position.set(event.position);
            pointerState.updated = true;
            boolean updated = true;
            Iterator iterator = hashMap.values().iterator();
            while(iterator.hasNext()) {
                updated &= ((PointerState) iterator.next()).updated;
            }
            if(updated) {
                float clicPrecision = AppHelpers.currentDevice().getDensityBucket().clicPrecision;
                computeAngle();
                // The change compared here is the one since the previous computeAngle call, in
                // radians.
                boolean angleChangedSufficiently = Math.abs(this.angle - this.lastAngle) > 0.02F ? true : false;
                float spreadLength = (float) Math.sqrt(spread.lengthSquared());
                float spreadLimit = clicPrecision * 2.0f;
                boolean withinSpreadLimit = spreadLength < spreadLimit ? true : false;
                EventDispatcher dispatcher = RotateGesture.dispatcher;
                if(angleChangedSufficiently && withinSpreadLimit) {
                    if(!rotating) {
                        rotating = true;
                        state = GesturePhase.BEGIN;
                        dispatcher.dispatch(this);
                    }
                    state = GesturePhase.MOVEMENT;
                    dispatcher.dispatch(this);
                } else if(rotating) {
                    rotating = false;
                    state = GesturePhase.END;
                    dispatcher.dispatch(this);
                }
                for(PointerState state : (Collection<PointerState>) hashMap.values()) {
                    state.updated = false;
                }
            }
        }
    }

    @Override
    public final void onUp(TouchEvent event) {
        pointers.remove(event.pointerId);
        endRotation();
    }

    /**
     * Setting lastAngle to the fresh angle keeps the jump from a changed pointer set from reading
     * as a turn. Unlike PanGesture, a running rotation is only ended, not restarted.
     */
    public final void endRotation() {
        computeAngle();
        lastAngle = angle;
        if(rotating) {
            rotating = false;
            state = GesturePhase.END;
            dispatcher.dispatch(this);
        }
        Iterator iterator = pointers.values().iterator();
        while(iterator.hasNext()) {
            ((PointerState) iterator.next()).updated = false;
        }
    }

    public final void computeAngle() {
        // lastAngle is taken before recomputing, so after this call angle minus lastAngle is the
        // change since the previous call.
        lastAngle = angle;
        HashMap hashMap = pointers;
        boolean isEmpty = hashMap.isEmpty();
        Vec2 vec2 = spread;
        PointerState pointerState = center;
        // Without both ids 0 and 1, center and spread are zeroed and angle is left unchanged. The
        // change is then 0, so any running rotation ends at the next evaluation.
        if(isEmpty || hashMap.get(0) == null || hashMap.get(1) == null) {
            pointerState.position.set(0.0f, 0.0f);
            vec2.set(0.0f, 0.0f);
            return;
        }
        vec2.set(pointerState.position);
        pointerState.position.set(0.0f, 0.0f);
        for(PointerState pointerState2 : (Collection<PointerState>) hashMap.values()) {
            pointerState.position.add(pointerState2.position);
        }
        // The centroid averages all pointers, including any beyond ids 0 and 1, while the angle
        // uses only those two.
        pointerState.position.scale(1.0f / ((float) hashMap.size()));
        vec2.scale(-1.0f);
        vec2.add(pointerState.position);
        PointerState pointerState3 = (PointerState) hashMap.get(0);
        PointerState pointerState4 = (PointerState) hashMap.get(1);
        float pointerOneX = pointerState3.position.x;
        float pointerTwoX = pointerState4.position.x;
        float pointerOneY = pointerState3.position.y;
        float pointerTwoY = pointerState4.position.y;
        // The y difference is taken first minus second and the x difference second minus first.
        // Example: pointer 0 at (0,0) and pointer 1 at (10,-10) give atan2(10,10), about 0.785
        // radians.
        this.angle = (float) Math.atan2((double) (pointerOneY - pointerTwoY), (double) (pointerTwoX - pointerOneX));
    }
}
