package registry;

import codec.Decoder;

/**
 * Links an input and output class to the decoder used between them.
 */
public final class ClassKey {
    public final Class inputClass;
    public final Class outputClass;
    public final Decoder decoder;

    public ClassKey(Class cls, Class cls2, Decoder decoder) {
        this.inputClass = cls;
        this.outputClass = cls2;
        this.decoder = decoder;
    }
}
