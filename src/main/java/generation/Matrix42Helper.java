package generation;

import app.geometry.Vector32;
import collection.InnerArray;

import java.util.Iterator;

/**
 * The candidate spots for a point generated on a zone, relative to the zone's box (-0.5 to 0.5 on
 * each axis, so a box of size s centred on c places r at c + s * r): all on the top face, the middle
 * first, then the middles of its four quarters. Each iteration hands out fresh vectors.
 */
public final class Matrix42Helper implements Iterable<Object> {

    @Override
    public Iterator<Object> iterator() {
        final InnerArray spots = new InnerArray();
        spots.add(new Vector32(0f, 0.5f, 0f));
        spots.add(new Vector32(-0.25f, 0.5f, -0.25f));
        spots.add(new Vector32(0.25f, 0.5f, -0.25f));
        spots.add(new Vector32(-0.25f, 0.5f, 0.25f));
        spots.add(new Vector32(0.25f, 0.5f, 0.25f));
        return spots.iterator();
    }
}
