/*
 * Surface kind: GROUND or UNKOWN.
 */
package tracking;

public enum SurfaceType {
	UNKOWN,
	GROUND
}
