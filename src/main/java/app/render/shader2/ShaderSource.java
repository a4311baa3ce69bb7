/*
 * Holds a GLSL block declaring the varyings that pass position, normal, tangent and per-texture
 * UVs between shader stages. The falloff texture's transform variable source is appended after it.
 */
package app.render.shader2;

import app.shader3.ShaderTexture;

public abstract class ShaderSource {
    /**
     * v_position and v_normal are always declared. Each other varying exists only when its #ifdef
     * flag is defined in the shader, so a material without a normal texture has no v_normalUV.
     * Note that bumpTextureFlag controls v_secondNormalUV. GLSL matches varyings by name across
     * stages, so renaming one here breaks every shader that reads it. Each line ends in a newline,
     * which keeps preprocessor directives on their own lines. The falloff source comes after the
     * last #endif, so it is not under any flag.
     */
    public static final String VERTEX_VARYINGS = "varying vec3 v_position;                      \n"
            + "varying vec3 v_normal;                          \n"
            + "#ifdef tangentFlag                                                                 \n"
            + "    varying vec3 v_tangent;                                                        \n"
            + "#endif                                                                             \n"
            + "#ifdef diffuseTextureFlag                                                          \n"
            + "    varying vec2 v_diffuseUV;                                                      \n"
            + "#endif                                                                             \n"
            + "#ifdef  metallicRoughnessTextureFlag                                               \n"
            + "    varying vec2 v_metallicRoughnessUV;                                            \n"
            + "#endif                                                                             \n"
            + "#ifdef normalTextureFlag                                                           \n"
            + "    varying vec2 v_normalUV;                                                       \n"
            + "#endif                                                                             \n"
            + "#ifdef bumpTextureFlag                                                     \n"
            + "    varying vec2 v_secondNormalUV;                                                 \n"
            + "#endif                                                                             \n"
            + "#ifdef ambientTextureFlag                                                          \n"
            + "    varying vec2 v_ambientUV;                                                      \n"
            + "#endif                                                                             \n"
            + "#ifdef emissiveTextureFlag                                                         \n"
            + "    varying vec2 v_emissiveUV;                                                     \n"
            + "#endif                                                                             \n"
            + "#ifdef  atlasTextureFlag                                               \n"
            + "    varying vec2 v_atlasUV;                                            \n"
            + "#endif                                                                             \n"
            + ShaderTexture.FALLOFF.transformVar.source;
}
