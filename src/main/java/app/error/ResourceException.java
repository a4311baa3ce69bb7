package app.error;

import com.bumptech.glide.k_2;

/**
 * Glide-derived exception whose message and int are passed straight to the superclass.
 */
public final class ResourceException extends k_2 {
    public ResourceException(String str, int i) {
        super(str, i);
    }
}
