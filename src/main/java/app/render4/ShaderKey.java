/*
 * Immutable value grouping a Quality setting with the vertex and fragment shader source strings
 * for one shader.
 */
package app.render4;

import app.scene2.Quality;

public final class ShaderKey {
    public final Quality shader;
    public final String vertexSource;
    public final String fragmentSource;

    public ShaderKey(Quality shader, String vertexSource, String fragmentSource) {
        this.shader = shader;
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
    }
}
