package asset;

import java.io.ByteArrayInputStream;

/**
 * An image embedded in a model's binary data: the stream holding it, where it starts, how long it
 * is and its format ("png", "jpg").
 */
public final class BinaryRef {
    public ByteArrayInputStream stream;
    public int offset;
    public int length;
    public String format;
}
