package parsing;

import app.geometry.Vec2;
import collection.InnerArray;

/**
 * Keeps the points of parsed path data: matrix holds one InnerArray of Vec2 per sub-path.
 */
public final class MatrixBuffer implements PathHandler {
    public final InnerArray matrix = new InnerArray();
    private InnerArray current;

    @Override
    public void moveTo(float x, float y) {
        current = new InnerArray();
        matrix.add(current);
        current.add(new Vec2(x, y));
    }

    @Override
    public void lineTo(float x, float y) {
        if (current == null) moveTo(x, y);
        else current.add(new Vec2(x, y));
    }

    @Override
    public void closePath() {
        current = null;
    }
}
