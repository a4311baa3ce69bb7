/*
 * Viewpoint choice carried by ScenePose; the no-argument pose uses CURRENT.
 */
package rendering;

public enum ViewpointMode {
  CURRENT,
  DEFAULT,
  CUSTOM
}
