/*
 * A Glide key that wraps any non-null object: memory lookups use the object's equals and hashCode,
 * while the disk key is the bytes of its toString.
 */
package app.cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        if (object == null) {
            throw new NullPointerException("Argument must not be null");
        } else {
            this.object = object;
        }
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Two objects with equal toString text give the same disk key bytes, even if equals says
        // they differ.
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ObjectKey) {
            return object.equals(((ObjectKey) other).object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + object + '}';
    }
}
