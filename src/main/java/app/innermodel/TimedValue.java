/*
 * Pairs a float weight with a keyframe payload; the no-argument constructor leaves weight 0 and
 * payload null.
 */
package app.innermodel;

import java.io.Serializable;

public final class TimedValue {
    public float weight;
    public Object payload;

    public TimedValue(final float weight, final Serializable keyframe) {
        this.weight = weight;
        this.payload = keyframe;
    }

    public TimedValue() {
    }
}
