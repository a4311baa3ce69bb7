/*
 * Two values, for the point cloud being enabled or disabled.
 */
package tracking;

public enum PointCloudMode {
    PT_CLOUD_ENABLE,
    PT_CLOUD_DISABLE
}
