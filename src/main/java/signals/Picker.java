package signals;

import app.events.ObjectFilter;
import collection.InnerArray;
import events.Clearable;

/**
 * Offers each pick result to its entries in order; the first one that accepts it handles it and
 * the later ones do not see it.
 */
public final class Picker implements Clearable {
    public final InnerArray entries = new InnerArray();

    public void pick(final Object ticket) {
        for (final Object entry : entries) {
            if (((ObjectFilter) entry).accept(ticket)) {
                return;
            }
        }
    }

    @Override
    public void clear() {
        entries.clear();
    }
}
