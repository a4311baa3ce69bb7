package points;

import app.geometry.Color2;

import com.badlogic.gdx.math.Matrix4;

import shader.ShaderBinding;
import shader.ShaderType;

/**
 * The point cloud pass: where the points are, their size on screen and their colour.
 */
public class PointContext extends ShaderBinding {
    public final Matrix4 transform = new Matrix4();
    public float pointSize = 1f;
    public final Color2 color = new Color2();

    public PointContext() {
        super(ShaderType.BACKGROUNDPOINTCLOUD_SHADER);
    }
}
