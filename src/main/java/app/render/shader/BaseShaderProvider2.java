/*
 * Compiles and runs one material shader for one vertex layout and attribute set. The constructor
 * records the two masks of its first renderable. Then init builds the defines, puts them before
 * both sources, compiles, registers the uniforms and passes the program to the inherited init, so
 * subclasses shape the program only by overriding createPrefix and registerUniforms. Later,
 * canRender compares each renderable's masks against the recorded ones.
 */
package app.render.shader;

import app.geometry.Vector32;
import app.render4.ShaderKey;

import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.talrerel.osmose.visualization.gdxengine.render.shader.innerLibGDX.InnerBaseShader;

import render.shader.uniform.UniformRegistrar;

/**
 * Base of the material shaders: built for one renderable from the sources of a ShaderKey, the
 * program gets the defines of createPrefix and the uniforms of registerUniforms, and draws every
 * renderable with the same vertex layout and attribute set.
 */
public abstract class BaseShaderProvider2 extends InnerBaseShader {
    /** Luminosity offset of shade versions 30 and above (no offset). */
    public static final Vector32 highColor = new Vector32();

    public final Renderable renderable;
    public final ShaderKey key;
    public final long attributesMask;
    public final long vertexMask;

    public BaseShaderProvider2(Renderable renderable, ShaderKey key) {
        this.renderable = renderable;
        this.key = key;
        // Taken from the merged attributes, so this mask changes when the environment or the
        // material gains or loses an attribute type; canRender relies on this value.
        this.attributesMask = getAttributes(renderable).getMask();
        this.vertexMask = renderable.meshPart.mesh.getVertexAttributes().getMask();
    }

    /** The environment's and the material's attributes together. */
    public static Attributes getAttributes(Renderable renderable) {
        Attributes attributes = new Attributes();
        // The material is set after the environment, so where both hold an attribute of the same
        // type, the material's one is kept.
        if (renderable.environment != null) attributes.set(renderable.environment);
        if (renderable.material != null) attributes.set(renderable.material);
        return attributes;
    }

    /** Defines for the vertex attributes of the mesh. */
    public String createPrefix(Renderable renderable, ShaderKey key) {
        StringBuilder prefix = new StringBuilder();
        VertexAttributes attributes = renderable.meshPart.mesh.getVertexAttributes();
        for (VertexAttribute attribute : attributes) {
            // Each usage adds one define. For example, a mesh with a position, a normal and
            // texture coordinates of unit 0 gives positionFlag, normalFlag and texCoord0Flag, and
            // both colour usages give colorFlag. Usages not listed add nothing.
            switch (attribute.usage) {
                case VertexAttributes.Usage.Position:
                    prefix.append("#define positionFlag\n");
                    break;
                case VertexAttributes.Usage.Normal:
                    prefix.append("#define normalFlag\n");
                    break;
                case VertexAttributes.Usage.Tangent:
                    prefix.append("#define tangentFlag\n");
                    break;
                case VertexAttributes.Usage.BiNormal:
                    prefix.append("#define binormalFlag\n");
                    break;
                case VertexAttributes.Usage.ColorPacked:
                case VertexAttributes.Usage.ColorUnpacked:
                    prefix.append("#define colorFlag\n");
                    break;
                case VertexAttributes.Usage.TextureCoordinates:
                    prefix.append("#define texCoord").append(attribute.unit).append("Flag\n");
                    break;
                default:
                    break;
            }
        }
        return prefix.toString();
    }

    /** Camera and world transform uniforms, which every material shader reads. */
    public void registerUniforms(Renderable renderable, ShaderKey key, ShaderProgram program) {
        // Subclasses call this first and then register their own sets, as the VELVET provider does
        // with set 1.
        new UniformRegistrar(this, 0).registerUniforms();
        new UniformRegistrar(this, 2).registerUniforms();
    }

    @Override
    public void init() {
        String prefix = createPrefix(renderable, key);
        // The same prefix goes before both sources, so the vertex and fragment stages see the same
        // flags.
        ShaderProgram program = new ShaderProgram(prefix + key.vertexSource, prefix + key.fragmentSource);
        if (!program.isCompiled()) {
            // A failed compile stops here with the program's log, before any uniform is registered
            // or the program is handed on.
            throw new GdxRuntimeException(program.getLog());
        }
        registerUniforms(renderable, key, program);
        init(program, renderable);
    }

    @Override
    public boolean canRender(Renderable renderable) {
        // Both masks must match the recorded ones exactly. A renderable whose material adds, say,
        // a blending attribute has another mask and is refused, so a different shader has to be
        // built for it.
        return getAttributes(renderable).getMask() == attributesMask
                && renderable.meshPart.mesh.getVertexAttributes().getMask() == vertexMask;
    }

    @Override
    public int compareTo(Shader other) {
        // Every shader ranks equal to every other, so this one adds no ordering of its own.
        return 0;
    }

    @Override
    public void dispose() {
        // Releases the program before the inherited resources.
        program.dispose();
        super.dispose();
    }
}
