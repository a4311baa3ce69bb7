package app.error;

import com.bumptech.glide.Registry;

/**
 * Glide-derived exception whose message is passed straight to the superclass.
 */
public final class ResourceException extends Registry.MissingComponentException {
    public ResourceException(String str, int i) {
        super(str);
    }
}
