package text;

/**
 * The characters random ids are drawn from.
 */
public final class Alphabet {
    public static final char[] CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

    private Alphabet() {
    }
}
