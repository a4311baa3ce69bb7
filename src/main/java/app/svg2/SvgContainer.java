/*
 * Abstract FilterCompanion base adding one BoundingBox field, named transform, for subclasses.
 */
package app.svg2;

public abstract class SvgContainer extends FilterCompanion {
    public BoundingBox transform;
}
