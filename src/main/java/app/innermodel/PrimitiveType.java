/*
 * Lists the primitive kinds a mesh part's indices can describe.
 */
package app.innermodel;

public enum PrimitiveType {
    POINT, LINE, LINE_STRIP, LINE_LOOP, TRIANGLE, TRIANGLE_STRIP, TRIANGLE_FAN
}
