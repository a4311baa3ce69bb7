/*
 * Pairs a data class with a Glide encoder, both fixed at construction.
 */
package registry;

import com.bumptech.glide.load.Encoder;

public final class LoaderHolder {
    public final Class dataClass;
    public final Encoder encoder;

    public LoaderHolder(Class dataClass, Encoder encoder) {
        this.dataClass = dataClass;
        this.encoder = encoder;
    }
}
