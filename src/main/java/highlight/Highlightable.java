package highlight;

import app.dispatch.Intersection;

/**
 * A scene object that highlights the part of it a pick hit (ItemPickListener hands it the first
 * hit's intersection).
 */
public interface Highlightable {
    void highlight(Intersection point);
}
