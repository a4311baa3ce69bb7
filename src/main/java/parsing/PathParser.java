/*
 * Reads SVG path data token by token, keeping the current point and the start of the current
 * sub-path so that relative commands and Z resolve to absolute coordinates. parse loops while
 * input remains after separators. A letter sets the active command, and a number repeats it. point
 * stores and forwards each end point, and number scans one float. Control points and arc
 * parameters are read and discarded.
 */
package parsing;

/**
 * Reads SVG path data (M, L, H, V, C, S, Q, T, A, Z, absolute or relative) from source and hands
 * the points to handler (a PathHandler; any other handler receives nothing). Curves and arcs give
 * their end points.
 */
public final class PathParser {
    public Object handler;
    public PathSource source;
    private float x;
    private float y;
    private float startX;
    private float startY;

    public void parse() {
        PathSource in = source;
        char command = 0;
        while (in.skipSeparators()) {
            char c = in.text.charAt(in.position);
            if (Character.isLetter(c)) {
                command = c;
                in.position++;
                // Z returns the current point to the sub-path's start, so the next relative
                // command is measured from there.
                if (c == 'Z' || c == 'z') {
                    x = startX;
                    y = startY;
                    if (handler instanceof PathHandler) ((PathHandler) handler).closePath();
                }
                continue;
            }
            // A number with no command before it, or after Z, is an error; for example, "10 20" on
            // its own throws.
            if (command == 0 || command == 'Z' || command == 'z') error("Unexpected number at " + in.position);
            boolean relative = Character.isLowerCase(command);
            // Relative commands add the current point: at (10,5), "l 3 4" gives (13,9).
            float baseX = relative ? x : 0F;
            float baseY = relative ? y : 0F;
            switch (Character.toUpperCase(command)) {
                case 'M':
                    point(true, baseX + number(), baseY + number());
                    // Extra pairs after a moveto become linetos, so "M 0 0 5 5" moves and then
                    // draws to (5,5).
                    command = relative ? 'l' : 'L';
                    break;
                case 'L':
                case 'T':
                    point(false, baseX + number(), baseY + number());
                    break;
                // H keeps the current y, and V keeps the current x.
                case 'H':
                    point(false, baseX + number(), y);
                    break;
                case 'V':
                    point(false, x, baseY + number());
                    break;
                // C skips two control points (four numbers), S and Q skip one, and A skips rx, ry,
                // rotation and two flags.
                case 'C':
                    skip(4);
                    point(false, baseX + number(), baseY + number());
                    break;
                case 'S':
                case 'Q':
                    skip(2);
                    point(false, baseX + number(), baseY + number());
                    break;
                case 'A':
                    skip(5);
                    point(false, baseX + number(), baseY + number());
                    break;
                default:
                    error("Unknown path command " + command);
            }
        }
    }

    /** Reports a fault in the path data; it does not return. */
    public void error(String message) {
        throw new IllegalArgumentException("Bad path data: " + message);
    }

    private void point(boolean move, float px, float py) {
        x = px;
        y = py;
        if (move) {
            startX = px;
            startY = py;
        }
        if (handler instanceof PathHandler) {
            if (move) ((PathHandler) handler).moveTo(px, py);
            else ((PathHandler) handler).lineTo(px, py);
        }
    }

    private void skip(int count) {
        for (int i = 0; i < count; i++) number();
    }

    private float number() {
        PathSource in = source;
        if (!in.skipSeparators()) error("Number expected at the end");
        int start = in.position;
        String text = in.text;
        int i = start;
        if (i < text.length() && (text.charAt(i) == '-' || text.charAt(i) == '+')) i++;
        boolean dot = false;
        // Only one decimal point is taken, so "1.5.5" stops after "1.5" and the next number starts
        // at ".5".
        while (i < text.length() && (Character.isDigit(text.charAt(i)) || (text.charAt(i) == '.' && !dot))) {
            if (text.charAt(i) == '.') dot = true;
            i++;
        }
        // An optional exponent with its own sign, as in "2e-3".
        if (i < text.length() && (text.charAt(i) == 'e' || text.charAt(i) == 'E')) {
            i++;
            if (i < text.length() && (text.charAt(i) == '-' || text.charAt(i) == '+')) i++;
            while (i < text.length() && Character.isDigit(text.charAt(i))) i++;
        }
        // This is reached when a command needs more numbers but a letter follows, as in "M 10 L".
        if (i == start) error("Number expected at " + start);
        in.position = i;
        return Float.parseFloat(text.substring(start, i));
    }
}
