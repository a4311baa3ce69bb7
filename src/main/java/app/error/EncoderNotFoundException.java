/*
 * Glide missing-component exceptions for encoder lookups. One constructor passes its message
 * through and ignores its int. The other builds a message about a missing result or source encoder
 * that names the class.
 */
package app.error;

import com.bumptech.glide.Registry;

public final class EncoderNotFoundException extends Registry.MissingComponentException {
    public EncoderNotFoundException(String str, int i) {
        super(str);
    }

    /**
     * Any value other than 3 selects the result-encoder message; 3 selects the source-encoder
     * message.
     */
    public EncoderNotFoundException(Class cls, int defaultValue) {
        super(defaultValue != 3 ?
                        "Failed to find result encoder for resource class: " + cls + ", you may need to consider registering a new Encoder for the requested type or DiskCacheStrategy.DATA/DiskCacheStrategy.NONE if caching your transformed resource is unnecessary." :
                        "Failed to find source encoder for data class: " + cls
                );
    }
}
