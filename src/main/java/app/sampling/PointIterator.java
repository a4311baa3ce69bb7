package app.sampling;

import app.geometry.Vec2;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Offsets from the centre outwards: the centre first, then rings every step up to the radius, ring
 * k holding 8k points evenly spaced.
 */
public final class PointIterator implements Iterator<Vec2> {
    private final RadiusSpec spec;
    private int ring;
    private int index;

    public PointIterator(RadiusSpec spec) {
        this.spec = spec;
    }

    @Override
    public boolean hasNext() {
        return ring * spec.step <= spec.radius;
    }

    @Override
    public Vec2 next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Vec2 point;
        if (ring == 0) {
            point = new Vec2();
            ring = 1;
            index = 0;
        } else {
            int count = 8 * ring;
            double angle = 2.0 * Math.PI * index / count;
            float distance = ring * spec.step;
            point = new Vec2((float) (Math.cos(angle) * distance), (float) (Math.sin(angle) * distance));
            if (++index == count) {
                ring++;
                index = 0;
            }
        }
        return point;
    }
}
