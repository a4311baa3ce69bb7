/*
 * Generates the GLSL pieces for a sampled texture that may sit inside an atlas. From its alias,
 * each constant derives a sampler uniform, a vec4 UV-transform uniform, a vec2 varying and a vec4
 * getter function, all guarded by one flag name. When the flag is undefined, the getter returns a
 * constant colour instead of sampling. getTransformSetter passes the alias and the generated names
 * to TextureCoordSnippets.
 */
package app.shader3;

import app.core.ValueUtils;
import com.talrerel.osmose.android.adapters.AdapterHelpers;

import glsl.texture.TextureCoordSnippets;

public enum ShaderTexture {

    FALLOFF("falloffTexture");

    ShaderTexture(final String alias) {
        // For FALLOFF the uniforms become u_falloffTexture and u_falloffTextureUVTransform, both
        // guarded by the flag built here.
        final String flag = ValueUtils.concat2(alias, "Flag");
        this.alias = alias;
        texture = ShaderUniform.create("sampler2D", "u_" + alias, flag);
        transform = ShaderUniform.create("vec4", "u_" + alias + "UVTransform", flag);
        final String transformVarName = ValueUtils.concat3("v_", alias, "UVTransform");
        transformVar = new ShaderUniform(
            transformVarName, flag,
            AdapterHelpers.ifDefinedBlock(flag, "varying vec2 " + transformVarName + ";\n", null)
        );
        // getTextureGetter reads texture, transform and transformVar, which are assigned above, so
        // this call must stay after those assignments or it would read null fields.
        getter = new Vec4Function(
            new String[] {
                "#ifndef ATLAS_TRANSFORM                                                                \n"+
                "#define ATLAS_TRANSFORM                                                        \n"+
                "uniform float u_nbTextureAtlas;                                                \n"+
                "float getTexPosition() {                                                       \n"+
                "   #ifdef atlasTextureFlag                                                     \n"+
                "       float value = texture2D(u_atlasTexture, v_atlasUV).r * u_nbTextureAtlas;\n"+
                "       return clamp(floor(value), 0.0, u_nbTextureAtlas - 1.0);                \n"+
                "   #else                                                                       \n"+
                "       return 0.0;                                                             \n"+
                "   #endif                                                                      \n"+
                "}                                                                              \n"+
                "vec2 getAtlasPosition(vec2 texPos, vec4 texInfo, float position) {             \n"+
                "   #ifdef atlasTextureFlag                                                     \n"+
                "       return position * texInfo.xy + fract(texPos) * texInfo.zw;              \n"+
                "   #else                                                                       \n"+
                "       return texPos;                                                          \n"+
                "   #endif                                                                      \n"+
                "}                                                                              \n"+
                "#endif                                                                         \n"
            },
            ValueUtils.concat("get", alias),
            new String[0],
            getTextureGetter()
        );
    }

    /**
     * The uniforms and the varying appear by name because ShaderUniform.toString returns the name.
     * Without the flag, the getter returns opaque black, vec4(0,0,0,1).
     */
    private String getTextureGetter() {
        return
            "#if defined(" + texture.flag + ")      \n" +
            "   vec4 value = texture2D(" + texture + ", getAtlasPosition(" + transformVar + ", " + transform + ", getTexPosition()));          \n" +
            "#else                                      \n" +
            "   vec4 value = vec4(vec3(0.0), 1.0);      \n" +
            "#endif                                     \n" +
            "return value;                              \n";
    }

    /**
     * Hands the alias, the varying name and the transform uniform name to TextureCoordSnippets to
     * build the coordinate code.
     */
    public String getTransformSetter() {
        return TextureCoordSnippets.buildTextureSnippet(alias, transformVar.name, transform.name, true);
    }

    private final String alias;
    public final ShaderUniform texture;
    public final ShaderUniform transform;
    public final ShaderUniform transformVar;
    public final Vec4Function getter;
}
