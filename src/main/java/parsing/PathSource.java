package parsing;

/**
 * The text of SVG path data that a PathParser reads, with the position reached.
 */
public final class PathSource {
    public final String text;
    public int position;

    public PathSource(String text) {
        this.text = text == null ? "" : text;
    }

    /** Skips blanks and commas; false at the end of the text. */
    public boolean skipSeparators() {
        while (position < text.length() && (Character.isWhitespace(text.charAt(position)) || text.charAt(position) == ',')) {
            position++;
        }
        return position < text.length();
    }
}
