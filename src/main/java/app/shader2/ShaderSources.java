/*
 * Assembles GLSL program text as plain Java strings; nothing is compiled or checked here, so a
 * mistake in a snippet only shows up when the GL driver compiles the result. The vertex text is
 * passed through unchanged from BaseVertexShader. fragmentSource splices the caller's two snippets
 * into a fixed template at two points: the helpers go at file scope after getReflection, and the
 * specular code goes inside main, between the diffuse lighting and the colour grading. The parts
 * of the template that survive are chosen by the preprocessor defines (the ...Flag names) the
 * program is compiled with, so one string serves every combination of material features.
 */
package app.shader2;

import shader.source.BaseVertexShader;

/**
 * The lit programs that ShaderLibrary's variants 1, 3 and 4 build from two snippets: the first
 * declares helper functions, the second computes specularTerm (and may lower alpha) from the
 * values main sets up before it: N, V, L, H, NdL, NdV, NdH, VdH, roughness, linRou, specular,
 * alpha, getReflection(V, N) and u_specularCoeff. The detailed program (MEDIUM and HIGH) also reads
 * normal maps; the plain one (LOW) lights the interpolated normal.
 */
public final class ShaderSources {

    /**
     * Only static builders; the class is never instantiated.
     */
    private ShaderSources() {
    }

    /** The vertex program: positions, normals, tangents and the texture coordinates the fragment reads. */
    public static String vertexSource() {
        // Any varying the fragment text reads (v_position, v_normal, the UV varyings, v_tangent)
        // must be declared by this vertex text with the same name and type, or the program fails
        // to link.
        return BaseVertexShader.source;
    }

    /**
     * The helper snippet sits at file scope, so it may use the uniforms and getReflection but not
     * main's locals. The specular snippet must assign to the vec4 specularTerm that main declares
     * as zero. It may also change alpha, because main writes alpha back into finalColor.w
     * afterwards. When detailed is false, u_normalTexture, v_normalUV and v_tangent are not
     * declared at all, so a snippet used for the plain program must not name them. The
     * tangent-space branch needs both normalTextureFlag and tangentFlag; with only one of them
     * set, the interpolated normal is used.
     */
    public static String fragmentSource(final String functions, final String specularTerm, final boolean detailed) {
        // Diffuse light is (NdL + 2.5) * 0.25, so NdL 0 gives 0.625 and NdL 1 gives 0.875;
        // emissive is added to that before clamping to 1. A u_shininess of 0.98 gives roughness
        // 0.02, clamped up to 0.05, so linRou is 0.0025. In the grading, u_saturation 0 yields the
        // luminance grey, u_contrast 0 yields flat 0.5, and u_luminosity is added after both. The
        // alpha mask and alpha test act before the final reset to 1.0 for non-blended materials,
        // so opaque materials can still discard pixels. With HBMModelFlag, a diffuse texture is
        // not tinted by u_diffuseColor.
        return "#ifdef GL_ES\n"
                + "    precision highp float;\n"
                + "#endif\n"
                + "#ifdef diffuseTextureFlag\n    uniform sampler2D u_diffuseTexture;\n    varying vec2 v_diffuseUV;\n#endif\n"
                + "#ifdef specularTextureFlag\n    uniform sampler2D u_specularTexture;\n    varying vec2 v_specularUV;\n#endif\n"
                + "#ifdef ambientTextureFlag\n    uniform sampler2D u_ambientTexture;\n    varying vec2 v_ambientUV;\n#endif\n"
                + "#ifdef reflectionTextureFlag\n    uniform sampler2D u_reflectionTexture;\n#endif\n"
                + (detailed ? "#ifdef normalTextureFlag\n    uniform sampler2D u_normalTexture;\n    varying vec2 v_normalUV;\n#endif\n"
                        + "#ifdef tangentFlag\n    varying vec3 v_tangent;\n#endif\n" : "")
                + "#ifdef alphaMaskFlag\n    uniform sampler2D u_alphaMask;\n    varying vec2 v_alphaMaskUV;\n#endif\n"
                + "#ifdef diffuseColorFlag\n    uniform vec4 u_diffuseColor;\n#endif\n"
                + "#ifdef emissiveColorFlag\n    uniform vec4 u_emissiveColor;\n#endif\n"
                + "#ifdef reflectionColorFlag\n    uniform vec4 u_reflectionColor;\n#endif\n"
                + "#ifdef specularColorFlag\n    uniform vec4 u_specularColor;\n#endif\n"
                + "#ifdef specularCoeffFlag\n    uniform float u_specularCoeff;\n#endif\n"
                + "#ifdef shininessFlag\n    uniform float u_shininess;\n#endif\n"
                + "#ifdef alphaTestFlag\n    uniform float u_alphaTest;\n#endif\n"
                + "uniform vec4 u_cameraPosition;\n"
                + "uniform vec3 u_cameraRight;\n"
                + "uniform vec3 u_cameraUp;\n"
                + "uniform vec2 u_screenSize;\n"
                + "uniform float u_opacity;\n"
                + "uniform vec3 u_luminosity;\n"
                + "uniform float u_contrast;\n"
                + "uniform float u_saturation;\n"
                + "uniform vec3 u_light_direction;\n"
                + "varying vec3 v_position;\n"
                + "varying vec3 v_normal;\n"
                + "vec4 getReflection(vec3 V, vec3 N) {\n"
                + "    #ifdef reflectionTextureFlag\n"
                + "        vec2 sphereMap = -vec2(dot(u_cameraRight, N), dot(u_cameraUp, N));\n"
                + "        vec2 screenPos = 2.0 * gl_FragCoord.xy / u_screenSize - 1.0;\n"
                + "        vec4 reflection = texture2D(u_reflectionTexture, 0.5 + (vec2(screenPos.x, -screenPos.y) + sphereMap * 0.5) * 0.33);\n"
                + "        #ifdef reflectionColorFlag\n"
                + "            reflection.rgb *= u_reflectionColor.rgb;\n"
                + "        #endif\n"
                + "        return reflection;\n"
                + "    #else\n"
                + "        return vec4(0.);\n"
                + "    #endif\n"
                + "}\n"
                + functions + "\n"
                + "void main() {\n"
                + "    vec4 finalColor = vec4(1.0);\n"
                + "    #ifdef diffuseTextureFlag\n"
                + "        finalColor = texture2D(u_diffuseTexture, v_diffuseUV);\n"
                + "        #if !defined(HBMModelFlag) && defined(diffuseColorFlag)\n"
                + "            finalColor *= u_diffuseColor;\n"
                + "        #endif\n"
                + "    #elif defined(diffuseColorFlag)\n"
                + "        finalColor = u_diffuseColor;\n"
                + "    #endif\n"
                + "    #ifdef blendedFlag\n"
                + "        finalColor.w *= u_opacity;\n"
                + "    #else\n"
                + "        finalColor.w = 1.0;\n"
                + "    #endif\n"
                + (detailed ? "    #if defined(normalTextureFlag) && defined(tangentFlag)\n"
                        + "        vec3 T = normalize(v_tangent - dot(v_tangent, v_normal) * v_normal);\n"
                        + "        mat3 tsb = mat3(T, cross(v_normal, T), normalize(v_normal));\n"
                        + "        vec3 N = normalize(tsb * (texture2D(u_normalTexture, v_normalUV).xyz * 2.0 - 1.0));\n"
                        + "    #else\n"
                        + "        vec3 N = normalize(v_normal);\n"
                        + "    #endif\n"
                        : "    vec3 N = normalize(v_normal);\n")
                + "    vec3 V = normalize(u_cameraPosition.xyz - v_position);\n"
                + "    vec3 L = normalize(-u_light_direction);\n"
                + "    vec3 H = normalize(V + L);\n"
                + "    float NdL = max(dot(N, L), 0.0);\n"
                + "    float NdV = max(dot(N, V), 0.0);\n"
                + "    float NdH = max(dot(N, H), 0.0);\n"
                + "    float VdH = max(dot(V, H), 0.0);\n"
                + "    #ifdef shininessFlag\n"
                + "        float roughness = clamp(1.0 - u_shininess, 0.05, 1.0);\n"
                + "    #else\n"
                + "        float roughness = 0.5;\n"
                + "    #endif\n"
                + "    float linRou = roughness * roughness;\n"
                + "    #ifdef specularTextureFlag\n"
                + "        vec4 specular = texture2D(u_specularTexture, v_specularUV);\n"
                + "    #elif defined(specularColorFlag)\n"
                + "        vec4 specular = u_specularColor;\n"
                + "    #else\n"
                + "        vec4 specular = vec4(0.);\n"
                + "    #endif\n"
                + "    vec4 specularTerm = vec4(0.);\n"
                + "    float alpha = finalColor.w;\n"
                + "    vec3 lightColor = vec3((NdL + 2.5) * 0.25);\n"
                + "    #ifdef emissiveColorFlag\n"
                + "        lightColor += u_emissiveColor.rgb;\n"
                + "    #endif\n"
                + "    finalColor.rgb *= clamp(lightColor, 0.0, 1.0);\n"
                + specularTerm + "\n"
                + "    finalColor.rgb += specularTerm.rgb;\n"
                + "    finalColor.w = alpha;\n"
                + "    vec3 intensity = vec3(dot(finalColor.rgb, vec3(0.2125, 0.7154, 0.0721)));\n"
                + "    finalColor.rgb = mix(vec3(0.5), mix(intensity, finalColor.rgb, u_saturation), u_contrast) + u_luminosity;\n"
                + "    #ifdef ambientTextureFlag\n"
                + "        finalColor.rgb *= texture2D(u_ambientTexture, v_ambientUV).rgb;\n"
                + "    #endif\n"
                + "    #ifdef alphaMaskFlag\n"
                + "        finalColor.w = texture2D(u_alphaMask, v_alphaMaskUV).w;\n"
                + "    #endif\n"
                + "    #ifdef alphaTestFlag\n"
                + "        if (finalColor.w <= u_alphaTest) discard;\n"
                + "    #endif\n"
                + "    #ifndef blendedFlag\n"
                + "        finalColor.w = 1.0;\n"
                + "    #endif\n"
                + "    gl_FragColor = clamp(finalColor, 0.0, 1.0);\n"
                + "}\n";
    }
}
