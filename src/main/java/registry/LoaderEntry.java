/*
 * Pairs a data class with a Glide rewinder factory, both fixed at construction.
 */
package registry;

import com.bumptech.glide.load.data.DataRewinder.Factory;

public final class LoaderEntry {
    public final Class dataClass;
    public final Factory factory;

    public LoaderEntry(Class dataClass, Factory factory) {
        this.dataClass = dataClass;
        this.factory = factory;
    }
}
