package shader;

/**
 * A background pass to draw a mesh with, and what that pass draws (a camera frame, a texture).
 */
public class ShaderBinding {
    public final ShaderType key;
    public Object data;

    public ShaderBinding(ShaderType key) {
        this.key = key;
    }
}
