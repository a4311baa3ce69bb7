/*
 * Holds a decoder with its input and output classes, all fixed at construction.
 */
package registry;

import com.bumptech.glide.load.ResourceDecoder;

public final class ClassKey {
    public final Class inputClass;
    public final Class outputClass;
    public final ResourceDecoder decoder;

    public ClassKey(Class cls, Class cls2, ResourceDecoder decoder) {
        this.inputClass = cls;
        this.outputClass = cls2;
        this.decoder = decoder;
    }
}
