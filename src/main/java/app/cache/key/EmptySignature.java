/*
 * A Glide key that adds no bytes to a disk cache digest; it has no equals, so keys match only when
 * they are the same object, such as INSTANCE.
 */
package app.cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
public final class EmptySignature implements Key {

    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
