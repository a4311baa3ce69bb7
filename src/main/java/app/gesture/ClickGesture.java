/*
 * Turns a lone touch into click events. A down anchors the point and the start time. A move beyond
 * the device's click precision, or a second down, cancels the touch. A release or the periodic run
 * check emits it through one reused ClickHolder. The constructor also registers the instance with
 * FrameEvent.UPDATE.
 */
package app.gesture;

import app.events.EventDispatcher;
import events.FrameEvent;
import input.TouchEvent;
import app.geometry.Vec2;
import tasks.Task2;
import app.support.AppHelpers;

public final class ClickGesture extends TouchGesture implements Task2 {
    public static final EventDispatcher dispatcher = EventDispatcher.newRegisteredDispatcher();
    public Vec2 anchor;
    public final ClickHolder clickState = new ClickHolder();
    public long startTime;

    /**
     * Emits a long press once the touch has been held 0.5 s, without waiting for the release.
     * emitClick clears the anchor, so the later onUp sends nothing.
     */
    public final void run() {
        if(this.anchor != null) {
            if((((float) (System.currentTimeMillis() - this.startTime)) / 1000.0f) >= 0.5f) {
                emitClick();
            }
        }
    }

    /**
     * A second down while a touch is anchored cancels it, and the down after that anchors again.
     */
    public final void onDown(TouchEvent touchEvent) {
        if(this.anchor == null) {
            this.anchor = new Vec2(touchEvent.position);
            this.startTime = System.currentTimeMillis();
            return;
        }
        this.anchor = null;
        this.startTime = 0L;
    }

    public final void onMove(TouchEvent touchEvent) {
        float f = AppHelpers.currentDevice().getDensityBucket().clicPrecision;
        Vec2 vec2 = this.anchor;
        if(vec2 != null && touchEvent.position.distance(vec2) > f) {
            this.anchor = null;
            this.startTime = 0L;
        }
    }

    public final void onUp(TouchEvent touchEvent) {
        if(this.anchor != null) {
            emitClick();
        }
    }

    public final void emitClick() {
        ClickHolder clickHolder = this.clickState;
        ClickHolder.getPoints(clickHolder).set(this.anchor);
        // Example: a release 300 ms after the down gives 0.3 < 0.5, so active is false.
        ClickHolder.setActive(clickHolder, (((float) (System.currentTimeMillis() - this.startTime)) / 1000.0f) >= 0.5f);
        this.anchor = null;
        dispatcher.dispatch(clickHolder);
    }

    public ClickGesture() {
        FrameEvent.UPDATE.register(this);
    }
}
