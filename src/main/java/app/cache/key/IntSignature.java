/*
 * A Glide key that extends another key with an int, so changing the int gives a new cache key
 * while the wrapped key stays the same. The wrapped key is dereferenced in every method, so it
 * must be non-null.
 */
package app.cache.key;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
public final class IntSignature implements Key {

    public final int number;
    public final Key signature;

    public IntSignature(int number, Key key) {
        this.number = number;
        this.signature = key;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        signature.updateDiskCacheKey(messageDigest);
        // The int goes after the wrapped key's bytes as four big-endian bytes, which is
        // ByteBuffer's default order; for example, 1 adds 00 00 00 01.
        messageDigest.update(ByteBuffer.allocate(4).putInt(number).array());
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof IntSignature) {
            if (number == ((IntSignature) object).number && signature.equals(((IntSignature) object).signature)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(number, signature.hashCode());
    }
}
