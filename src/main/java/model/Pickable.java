package model;

import app.dispatch.Intersection;
import collision.PickRay;

/**
 * Something a pick ray can hit.
 */
public interface Pickable {
    /** The nearest hit along the ray, or Intersection.NONE. */
    Intersection pick(PickRay ray);
}
