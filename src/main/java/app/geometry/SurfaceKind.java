/*
 * Kinds of surface; only floor and wall are not deprecated.
 */
package app.geometry;

public enum SurfaceKind {
   floor,
   wall,
   @Deprecated
   ceiling,
   @Deprecated
   floor_and_wall,
   @Deprecated
   wall_or_ceiling,
   @Deprecated
   floor_or_wall_or_ceiling
}
