package shader;

/**
 * The background pass that draws the occluder texture over the whole screen (data: the texture),
 * behind the occluding entities drawn in the same frame.
 */
public final class OcclusionShader extends ShaderBinding {
    public OcclusionShader(final ShaderType key) {
        super(key);
    }
}
