package app.pointcloud;

import app.geometry.Color2;

/**
 * How the tracked point cloud is drawn: its color and the size of each point.
 */
public final class PointCloudConfig {
    public final Color2 color = new Color2(1.0f, 1.0f, 1.0f, 1.0f);
    public int pointSize = 10;
}
