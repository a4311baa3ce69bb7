package app.cache.key;

import java.security.MessageDigest;

import keys.Key;

/**
 * Key that adds no bytes to a digest and is used through its single instance.
 */
public final class EmptySignature implements Key {

    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
