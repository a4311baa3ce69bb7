/*
 * Builds GLSL vertex and fragment source text and stores it under three render qualities, with the
 * set chosen by an integer variant passed at construction. The constructor's switch picks one of
 * five families. Variants 1, 3 and 4 get their sources from outside builders, and 3 and 4 also
 * inject extra lighting snippets into the fragment text. Variant 2 uses the two static methods
 * below for a metallic-roughness program, and any other value pairs three hand-written fragment
 * shaders with prebuilt vertex sources. Every optional GLSL feature sits behind an #ifdef flag
 * such as diffuseTextureFlag or tangentFlag, so one text compiles to different programs depending
 * on which names are defined at compile time. Both static methods splice in the same
 * ShaderSource.VERTEX_VARYINGS text, so the varyings written by the vertex stage and read by the
 * fragment stage are declared identically.
 */
package app.shader2;

import app.dispatch.DateAndUrlUtils;

import com.talrerel.osmose.android.adapters.AdapterHelpers;

import app.util.Utils;

import java.util.EnumMap;

import shader.source.LightingVertexShader;
import shader.source.GouraudVertexShader;
import shader.source.BaseVertexShader;

import app.shader3.ShaderTexture;

import app.scene2.Quality;

import app.render4.ShaderKey;

import app.render.shader2.ShaderSource;

import glsl.texture.TextureCoordSnippets;

import app.shader3.BasicShaderFunction;
import app.shader3.BrdfShaderFunction;
import app.shader3.ShaderStruct;

import app.shader.lighting.LegacyLightingFunction;
import app.shader.lighting.LightingFunction;
import app.shader.lighting.LightStruct;

import static app.scene2.Quality.HIGH;
import static app.scene2.Quality.LOW;
import static app.scene2.Quality.MEDIUM;

/**
 * All state lives in the two public final fields, set once in the constructor; every source string
 * is built there up front. The two static methods touch neither field, so they can be called
 * without an instance.
 */
public final class ShaderLibrary implements ShaderProvider {

    /**
     * Stored exactly as passed to the constructor. Only 1, 2, 3 and 4 select their own branch;
     * every other int, including 0 and negatives, takes the default branch.
     */
    public final int variant;
    /**
     * Every branch of the constructor puts LOW, MEDIUM and HIGH into this map, and each ShaderKey
     * gets the same Quality as its map key, then vertex source, then fragment source. The
     * reference is final, but the map itself is an ordinary mutable EnumMap, and it iterates in
     * the declaration order of Quality.
     */
    public final EnumMap<Quality, ShaderKey> programs;

    /**
     * All work happens here and none is deferred. Each branch concatenates the full source of all
     * three qualities, so the cost of building every program's text is paid at construction even
     * if only one quality is used.
     */
    public ShaderLibrary(final int variant) {
        // Assigned before the switch because the switch reads the field rather than the parameter;
        // both hold the same value.
        this.variant = variant;
        // programs is final, so Java requires it to be assigned exactly once on every path. Each
        // case assigns it once and ends with break, and the default branch covers all remaining
        // ints. Removing the default or a break would make the field unassigned or doubly
        // assigned, and the class would no longer compile.
        switch (this.variant) {
            // LOW comes from Utils and MEDIUM and HIGH from DateAndUrlUtils, and HIGH repeats
            // MEDIUM's calls, so those two qualities get the same source pair. Both extra
            // fragment-builder arguments are empty strings here, whereas cases 3 and 4 pass GLSL
            // in those positions.
            case 1:
                // A new map per branch; no map is shared between instances.
                this.programs = new EnumMap(Quality.class);
                // The vertex builder takes no arguments, and the fragment builder takes two
                // strings that are left empty in this branch.
                this.programs.put(LOW, new ShaderKey(LOW,
                        Utils.buildVertexShader(),
                        Utils.buildFragmentShader("", "")));
                // The same builder calls follow for HIGH, so any difference between MEDIUM and
                // HIGH in this variant would have to come from the Quality passed to ShaderKey.
                this.programs.put(MEDIUM, new ShaderKey(MEDIUM,
                        DateAndUrlUtils.buildVertexShader(),
                        DateAndUrlUtils.buildFragmentShader("", "")));
                // Identical arguments to the MEDIUM entry above.
                this.programs.put(HIGH, new ShaderKey(HIGH,
                        DateAndUrlUtils.buildVertexShader(),
                        DateAndUrlUtils.buildFragmentShader("", "")));
                // Without this break, control would fall into case 2 and assign the final programs
                // field a second time, which the compiler rejects.
                break;
            // Uses the two static methods in this class, so all three qualities get the same
            // metallic-roughness program text. The only difference between the entries is the
            // Quality key.
            case 2:
                // Fresh map for this branch, as in every other case.
                this.programs = new EnumMap(Quality.class);
                // Each call rebuilds the whole string by concatenation, because parts such as
                // ShaderTexture.FALLOFF.transform.source are field reads and not compile-time
                // constants. This branch therefore builds the text three times.
                this.programs.put(LOW, new ShaderKey(LOW,
                        getVertexSource(), getFragmentSource()));
                // Same pair as LOW; changing the program for one quality in this variant means
                // replacing one of these calls with a different source.
                this.programs.put(MEDIUM, new ShaderKey(MEDIUM,
                        getVertexSource(), getFragmentSource()));
                // Same pair again for HIGH.
                this.programs.put(HIGH, new ShaderKey(HIGH,
                        getVertexSource(), getFragmentSource()));
                // Ends variant 2; falling through would reassign the final field.
                break;
            // Uses the same builders as variant 1 for LOW and HIGH but takes MEDIUM from
            // AppHelpers. The first fragment argument stays empty, and the second carries a
            // specular snippet. The snippet uses NdH, V, N, specular, specularTerm, alpha,
            // roughness and getReflection without declaring them, so the text it is placed into
            // must declare them.
            case 3:
                // Fresh map for this branch.
                this.programs = new EnumMap(Quality.class);
                // The snippet maps roughness to shininess, inverting it unless HBMModelFlag is
                // set. It weights the reflection by shininess to the fourth power, clamps it
                // between zero and specular and halves it, and raises NdH to (1 - shininess) *
                // 255. For roughness 0.2 without HBMModelFlag: shininess 0.8, weight 0.64 squared
                // = 0.4096, exponent 51. With the flag: shininess 0.2, weight 0.0016, exponent
                // 204. Without alphaMaskFlag, alpha is capped by the specular mean; specular 0.3
                // per channel caps alpha at about 0.297.
                this.programs.put(LOW, new ShaderKey(LOW,
                        Utils.buildVertexShader(),
                        Utils.buildFragmentShader("",
                                "    #ifdef HBMModelFlag                                                    \n" +
                                        "        float shininess = roughness;                                       \n" +
                                        "    #else                                                                  \n" +
                                        "        float shininess = 1.0 - roughness;                                 \n" +
                                        "    #endif                                                                 \n" +
                                        "    float linShin = shininess * shininess;                                 \n" +
                                        "    vec4 reflection = 0.5 * clamp(       getReflection(V, N) * (linShin * linShin),       vec4(0.),       specular);                                                          \n" +
                                        "    #if (defined(specularTextureFlag) || defined(specularColorFlag))       \n" +
                                        "        #ifdef specularCoeffFlag                                           \n" +
                                        "            specularTerm =                                                                  u_specularCoeff * specular * pow(NdH, (1.0 - shininess) * 255.);\n" +
                                        "        #else                                                              \n" +
                                        "            specularTerm = specular * pow(NdH, (1.0 - shininess) * 255.);  \n" +
                                        "        #endif                                                             \n" +
                                        "        #ifndef alphaMaskFlag                                              \n" +
                                        "            alpha = min(dot(specularTerm.rgb, vec3(0.33)), alpha);         \n" +
                                        "        #endif                                                             \n" +
                                        "    #endif                                                                 \n" +
                                        "    specularTerm.rgb += reflection.rgb;                                    \n")));
                // Carries the same snippet text as LOW and HIGH, character for character, so an
                // edit to the specular model has to be copied into all three literals or the
                // qualities will shade differently.
                this.programs.put(MEDIUM, new ShaderKey(MEDIUM,
                        app.support.AppHelpers.mediumVertexShader(),
                        app.support.AppHelpers.mediumFragmentShader("",
                                "    #ifdef HBMModelFlag                                                    \n" +
                                        "        float shininess = roughness;                                       \n" +
                                        "    #else                                                                  \n" +
                                        "        float shininess = 1.0 - roughness;                                 \n" +
                                        "    #endif                                                                 \n" +
                                        "    float linShin = shininess * shininess;                                 \n" +
                                        "    vec4 reflection = 0.5 * clamp(       getReflection(V, N) * (linShin * linShin),       vec4(0.),       specular);                                                          \n" +
                                        "    #if (defined(specularTextureFlag) || defined(specularColorFlag))       \n" +
                                        "        #ifdef specularCoeffFlag                                           \n" +
                                        "            specularTerm =                                                                  u_specularCoeff * specular * pow(NdH, (1.0 - shininess) * 255.);\n" +
                                        "        #else                                                              \n" +
                                        "            specularTerm = specular * pow(NdH, (1.0 - shininess) * 255.);  \n" +
                                        "        #endif                                                             \n" +
                                        "        #ifndef alphaMaskFlag                                              \n" +
                                        "            alpha = min(dot(specularTerm.rgb, vec3(0.33)), alpha);         \n" +
                                        "        #endif                                                             \n" +
                                        "    #endif                                                                 \n" +
                                        "    specularTerm.rgb += reflection.rgb;                                    \n")));
                // Third copy of the snippet, paired with the same builders that variant 1 uses for
                // HIGH.
                this.programs.put(HIGH, new ShaderKey(HIGH,
                        DateAndUrlUtils.buildVertexShader(),
                        DateAndUrlUtils.buildFragmentShader("",
                                "    #ifdef HBMModelFlag                                                    \n" +
                                        "        float shininess = roughness;                                       \n" +
                                        "    #else                                                                  \n" +
                                        "        float shininess = 1.0 - roughness;                                 \n" +
                                        "    #endif                                                                 \n" +
                                        "    float linShin = shininess * shininess;                                 \n" +
                                        "    vec4 reflection = 0.5 * clamp(       getReflection(V, N) * (linShin * linShin),       vec4(0.),       specular);                                                          \n" +
                                        "    #if (defined(specularTextureFlag) || defined(specularColorFlag))       \n" +
                                        "        #ifdef specularCoeffFlag                                           \n" +
                                        "            specularTerm =                                                                  u_specularCoeff * specular * pow(NdH, (1.0 - shininess) * 255.);\n" +
                                        "        #else                                                              \n" +
                                        "            specularTerm = specular * pow(NdH, (1.0 - shininess) * 255.);  \n" +
                                        "        #endif                                                             \n" +
                                        "        #ifndef alphaMaskFlag                                              \n" +
                                        "            alpha = min(dot(specularTerm.rgb, vec3(0.33)), alpha);         \n" +
                                        "        #endif                                                             \n" +
                                        "    #endif                                                                 \n" +
                                        "    specularTerm.rgb += reflection.rgb;                                    \n")));
                // Ends variant 3 before the velvet-style variant below.
                break;
            // The first fragment argument now carries three helper functions (Fresnel_Schlick,
            // DistributionTerm_Charlie, GeometryTerm_Ashikhmin), and the second carries the code
            // that calls them. The helpers must come before their use in the compiled text. The
            // second snippet reads linRou, NdV, NdL, VdH and NdH, which it does not declare
            // itself.
            case 4:
                // Fresh map for this branch.
                this.programs = new EnumMap(Quality.class);
                // In Fresnel_Schlick, p starts as (1-u)^2 and the in-place multiply makes it
                // (1-u)^5. For u = 0.5: p = 0.25, then 0.25 * 0.25 * 0.5 = 0.03125 = 0.5^5. The
                // function returns f0 + (f90 - f0) * p, so it gives f0 when u = 1 and f90 when u =
                // 0. velvSpecular = sqrt(0.25 * specular^2.2), so a specular of 1 gives 0.5.
                this.programs.put(LOW, new ShaderKey(LOW,
                        Utils.buildVertexShader(),
                        Utils.buildFragmentShader("vec3 Fresnel_Schlick(vec3 f0, float f90, float u) {                                \n" +
                                        "    float p = (1. - u) * (1. - u);                                                 \n" +
                                        "    p *= p * (1. - u);                                                             \n" +
                                        "    return f0 + ( f90 - f0 ) * p;                                                  \n" +
                                        "}                                                                                  \n" +
                                        "float DistributionTerm_Charlie(float roughness, float ndoth) {                     \n" +
                                        "    float invR = 1. / roughness;                                                   \n" +
                                        "    float cos2h = ndoth * ndoth;                                                   \n" +
                                        "    float sin2h = 1.09 - cos2h; //1.09f instead of 1.0f to avoid artefact          \n" +
                                        "    return (2. + invR) * pow(sin2h, invR * 0.5) / 3.14;                            \n" +
                                        "}                                                                                  \n" +
                                        "float GeometryTerm_Ashikhmin(float ndotv, float ndotl) {                           \n" +
                                        "    return 1. / (4. * (ndotl + ndotv - ndotl * ndotv) + 0.05);                     \n" +
                                        "}                                                                                  \n",
                                "  //Maybe we can use the 0.5 as a parameters one day                               \n" +
                                        "    vec4 velvSpecular   = sqrt(0.25 * pow(specular, vec4(2.2)));                   \n" +
                                        "    vec4 reflection = 0.5 * clamp(getReflection(V, N) * (1.0 - (linRou * linRou)), vec4(0.), velvSpecular);\n" +
                                        "    #if defined(specularTextureFlag) || defined(specularColorFlag)                 \n" +
                                        "        float D         = DistributionTerm_Charlie(roughness, NdH);                \n" +
                                        "        float G         = GeometryTerm_Ashikhmin(NdV, NdL);                        \n" +
                                        "        vec3 F          = Fresnel_Schlick(velvSpecular.rgb, 1.0, VdH);             \n" +
                                        "        #ifdef specularCoeffFlag                                                   \n" +
                                        "            specularTerm.rgb   = u_specularCoeff * F * D * G * 3.14;               \n" +
                                        "        #else                                                                      \n" +
                                        "            specularTerm.rgb   = F * D * G * 3.14;                                 \n" +
                                        "        #endif                                                                     \n" +
                                        "    #endif                                                                         \n" +
                                        "    specularTerm.rgb += reflection.rgb;                                            \n")));
                // DistributionTerm_Charlie uses 1.09 - cos²h, which keeps the pow base at least
                // 0.09 for ndoth up to 1, so it never hits zero. For roughness 0.5 and ndoth 1:
                // invR = 2, sin2h = 0.09, pow(0.09, 1) = 0.09, and the result is (2 + 2) * 0.09 /
                // 3.14 ≈ 0.115. The divide by 3.14 here and the multiply by 3.14 in the specular
                // line cancel for that factor.
                this.programs.put(MEDIUM, new ShaderKey(MEDIUM,
                        app.support.AppHelpers.mediumVertexShader(),
                        app.support.AppHelpers.mediumFragmentShader("vec3 Fresnel_Schlick(vec3 f0, float f90, float u) {                                \n" +
                                        "    float p = (1. - u) * (1. - u);                                                 \n" +
                                        "    p *= p * (1. - u);                                                             \n" +
                                        "    return f0 + ( f90 - f0 ) * p;                                                  \n" +
                                        "}                                                                                  \n" +
                                        "float DistributionTerm_Charlie(float roughness, float ndoth) {                     \n" +
                                        "    float invR = 1. / roughness;                                                   \n" +
                                        "    float cos2h = ndoth * ndoth;                                                   \n" +
                                        "    float sin2h = 1.09 - cos2h; //1.09f instead of 1.0f to avoid artefact          \n" +
                                        "    return (2. + invR) * pow(sin2h, invR * 0.5) / 3.14;                            \n" +
                                        "}                                                                                  \n" +
                                        "float GeometryTerm_Ashikhmin(float ndotv, float ndotl) {                           \n" +
                                        "    return 1. / (4. * (ndotl + ndotv - ndotl * ndotv) + 0.05);                     \n" +
                                        "}                                                                                  \n",
                                "  //Maybe we can use the 0.5 as a parameters one day                               \n" +
                                        "    vec4 velvSpecular   = sqrt(0.25 * pow(specular, vec4(2.2)));                   \n" +
                                        "    vec4 reflection = 0.5 * clamp(getReflection(V, N) * (1.0 - (linRou * linRou)), vec4(0.), velvSpecular);\n" +
                                        "    #if defined(specularTextureFlag) || defined(specularColorFlag)                 \n" +
                                        "        float D         = DistributionTerm_Charlie(roughness, NdH);                \n" +
                                        "        float G         = GeometryTerm_Ashikhmin(NdV, NdL);                        \n" +
                                        "        vec3 F          = Fresnel_Schlick(velvSpecular.rgb, 1.0, VdH);             \n" +
                                        "        #ifdef specularCoeffFlag                                                   \n" +
                                        "            specularTerm.rgb   = u_specularCoeff * F * D * G * 3.14;               \n" +
                                        "        #else                                                                      \n" +
                                        "            specularTerm.rgb   = F * D * G * 3.14;                                 \n" +
                                        "        #endif                                                                     \n" +
                                        "    #endif                                                                         \n" +
                                        "    specularTerm.rgb += reflection.rgb;                                            \n")));
                // GeometryTerm_Ashikhmin adds 0.05 to its denominator, which bounds the result at
                // 1 / 0.05 = 20 when ndotv and ndotl are both 0. With both at 1 it gives 1 / (4 *
                // 1 + 0.05) ≈ 0.247. The reflection is scaled by 1 - linRou² and clamped to at
                // most velvSpecular before being halved and added to specularTerm.
                this.programs.put(HIGH, new ShaderKey(HIGH,
                        DateAndUrlUtils.buildVertexShader(),
                        DateAndUrlUtils.buildFragmentShader("vec3 Fresnel_Schlick(vec3 f0, float f90, float u) {                                \n" +
                                        "    float p = (1. - u) * (1. - u);                                                 \n" +
                                        "    p *= p * (1. - u);                                                             \n" +
                                        "    return f0 + ( f90 - f0 ) * p;                                                  \n" +
                                        "}                                                                                  \n" +
                                        "float DistributionTerm_Charlie(float roughness, float ndoth) {                     \n" +
                                        "    float invR = 1. / roughness;                                                   \n" +
                                        "    float cos2h = ndoth * ndoth;                                                   \n" +
                                        "    float sin2h = 1.09 - cos2h; //1.09f instead of 1.0f to avoid artefact          \n" +
                                        "    return (2. + invR) * pow(sin2h, invR * 0.5) / 3.14;                            \n" +
                                        "}                                                                                  \n" +
                                        "float GeometryTerm_Ashikhmin(float ndotv, float ndotl) {                           \n" +
                                        "    return 1. / (4. * (ndotl + ndotv - ndotl * ndotv) + 0.05);                     \n" +
                                        "}                                                                                  \n",
                                "  //Maybe we can use the 0.5 as a parameters one day                               \n" +
                                        "    vec4 velvSpecular   = sqrt(0.25 * pow(specular, vec4(2.2)));                   \n" +
                                        "    vec4 reflection = 0.5 * clamp(getReflection(V, N) * (1.0 - (linRou * linRou)), vec4(0.), velvSpecular);\n" +
                                        "    #if defined(specularTextureFlag) || defined(specularColorFlag)                 \n" +
                                        "        float D         = DistributionTerm_Charlie(roughness, NdH);                \n" +
                                        "        float G         = GeometryTerm_Ashikhmin(NdV, NdL);                        \n" +
                                        "        vec3 F          = Fresnel_Schlick(velvSpecular.rgb, 1.0, VdH);             \n" +
                                        "        #ifdef specularCoeffFlag                                                   \n" +
                                        "            specularTerm.rgb   = u_specularCoeff * F * D * G * 3.14;               \n" +
                                        "        #else                                                                      \n" +
                                        "            specularTerm.rgb   = F * D * G * 3.14;                                 \n" +
                                        "        #endif                                                                     \n" +
                                        "    #endif                                                                         \n" +
                                        "    specularTerm.rgb += reflection.rgb;                                            \n")));
                // Ends variant 4.
                break;
            // Reached for every variant value other than 1 to 4. The three fragment shaders here
            // are complete programs written inline, each paired with a vertex source class from
            // shader.source.
            default:
                // Fresh map for the default branch.
                this.programs = new EnumMap(Quality.class);
                // Colour is lit by v_lightColor, which comes from GouraudVertexShader, and the
                // sphere-map offset and fresnel weight arrive as varyings instead of being
                // computed per pixel. Saturation and contrast mix toward luminance and toward 0.5:
                // colour (0.8, 0.4, 0.2) has intensity 0.2125*0.8 + 0.7154*0.4 + 0.0721*0.2 ≈
                // 0.471, so saturation 0 gives grey 0.471 and contrast 0 gives 0.5. Without
                // HBMModelFlag, reflection alpha is taken from its green channel. Alpha test
                // discards below a fixed 0.5 before non-blended alpha is forced to 1.
                this.programs.put(LOW, new ShaderKey(LOW,
                        GouraudVertexShader.source,
                        "#ifdef GL_ES                                                                       \n" +
                                "    precision highp float;                                                         \n" +
                                "#endif                                                                             \n" +
                                "#ifdef diffuseTextureFlag                                                          \n" +
                                "    uniform sampler2D u_diffuseTexture;                                            \n" +
                                "#endif                                                                             \n" +
                                "#ifdef specularTextureFlag                                                         \n" +
                                "    uniform sampler2D u_specularTexture;                                           \n" +
                                "#endif                                                                             \n" +
                                "#ifdef ambientTextureFlag                                                          \n" +
                                "    uniform sampler2D u_ambientTexture;                                            \n" +
                                "#endif                                                                             \n" +
                                "#ifdef reflectionTextureFlag                                                       \n" +
                                "    uniform sampler2D u_reflectionTexture;                                         \n" +
                                "#endif                                                                             \n" +
                                "#ifdef alphaMaskFlag                                                               \n" +
                                "    uniform sampler2D u_alphaMask;                                                 \n" +
                                "#endif                                                                             \n" +
                                "uniform vec2 u_screenSize;                  \n" +
                                "#ifdef diffuseColorFlag                                                            \n" +
                                "    uniform vec4 u_diffuseColor;                                                   \n" +
                                "#endif                                                                             \n" +
                                "#ifdef reflectionColorFlag                                                         \n" +
                                "    uniform vec4 u_reflectionColor;                                                \n" +
                                "#endif                                                                             \n" +
                                "#ifdef specularColorFlag                                                           \n" +
                                "    uniform vec4 u_specularColor;                                                  \n" +
                                "#endif                                                                             \n" +
                                "uniform float u_opacity;                       \n" +
                                "#ifdef shininessFlag                                                               \n" +
                                "    uniform float u_shininess;                                                     \n" +
                                "#endif                                                                             \n" +
                                "uniform vec3 u_luminosity;                  \n" +
                                "uniform float u_contrast;                     \n" +
                                "uniform float u_saturation;                 \n" +
                                "varying vec3 v_lightColor;                                                         \n" +
                                "#ifdef reflectionTextureFlag                                               \n" +
                                "    varying vec2 v_sphereMap;                                              \n" +
                                "    varying float v_fresnel;                                               \n" +
                                "#endif                                                                     \n" +
                                "#ifdef diffuseTextureFlag                                                          \n" +
                                "    varying vec2 v_diffuseUV;                                                      \n" +
                                "#endif                                                                             \n" +
                                "#ifdef specularTextureFlag                                                         \n" +
                                "    varying vec2 v_specularUV;                                                     \n" +
                                "#endif                                                                             \n" +
                                "#ifdef ambientTextureFlag                                                          \n" +
                                "    varying vec2 v_ambientUV;                                                      \n" +
                                "#endif                                                                             \n" +
                                "#ifdef alphaMaskFlag                                                               \n" +
                                "    varying vec2 v_alphaMaskUV;                                                    \n" +
                                "#endif                                                                             \n" +
                                "void main() {                                                              \n" +
                                "    vec4 finalColor = vec4(0.0);                                           \n" +
                                "    #ifdef diffuseTextureFlag                                              \n" +
                                "        vec4 diffuseTexture = texture2D(u_diffuseTexture, v_diffuseUV);    \n" +
                                "        #if defined(HBMModelFlag) || !defined(diffuseColorFlag)            \n" +
                                "            finalColor = diffuseTexture;                                   \n" +
                                "        #else                                                              \n" +
                                "            finalColor = diffuseTexture*u_diffuseColor;                    \n" +
                                "        #endif                                                             \n" +
                                "    #elif defined(diffuseColorFlag)                                        \n" +
                                "        finalColor = u_diffuseColor;                                       \n" +
                                "        #if defined(HBMModelFlag) && (defined(specularColorFlag) && !defined(specularTextureFlag))\n" +
                                "            finalColor.xyz += u_specularColor.xyz;                         \n" +
                                "            finalColor.xyz /= 2.0;                                         \n" +
                                "        #endif                                                             \n" +
                                "    #endif                                                                 \n" +
                                "    finalColor.w *= u_opacity;                                             \n" +
                                "    finalColor.xyz *= v_lightColor;                                        \n" +
                                "    vec3 LumCoeff = vec3(0.2125, 0.7154, 0.0721);                          \n" +
                                "    vec3 AvgLumin = vec3(0.5, 0.5, 0.5);                                   \n" +
                                "    vec3 intensity = vec3(dot(finalColor.rgb, LumCoeff));                  \n" +
                                "    vec3 satColor = mix(intensity, finalColor.rgb, u_saturation);          \n" +
                                "    finalColor.rgb = mix(AvgLumin, satColor, u_contrast);                  \n" +
                                "    finalColor.rgb += u_luminosity;                                        \n" +
                                "    #ifdef reflectionTextureFlag                                           \n" +
                                "        #ifdef specularTextureFlag                                         \n" +
                                "            vec4 specularTexture;                                          \n" +
                                "            specularTexture = texture2D(u_specularTexture, v_specularUV);  \n" +
                                "        #endif                                                             \n" +
                                "        vec2 screenPos = 2.0 * gl_FragCoord.xy / u_screenSize - 1.0; //px in [ -1; 1] screen space\n" +
                                "        vec2 reflUV = vec2(screenPos.x, -screenPos.y) + v_sphereMap * 0.5; \n" +
                                "        vec4 reflection = texture2D(u_reflectionTexture, 0.5 + reflUV * 0.33);\n" +
                                "        #ifdef reflectionColorFlag                                         \n" +
                                "            reflection.xyz *= u_reflectionColor.xyz;                       \n" +
                                "        #endif                                                             \n" +
                                "        #ifdef specularTextureFlag                                         \n" +
                                "            reflection *= specularTexture;                                 \n" +
                                "        #endif                                                             \n" +
                                "        #ifdef HBMModelFlag                                                \n" +
                                "            #if defined(specularColorFlag) && !defined(specularTextureFlag)\n" +
                                "                reflection.xyz *= u_specularColor.xyz;                     \n" +
                                "            #endif                                                         \n" +
                                "            #ifdef shininessFlag                                           \n" +
                                "                finalColor.xyz += reflection.xyz*v_fresnel*u_shininess;    \n" +
                                "            #else                                                          \n" +
                                "                finalColor.xyz += reflection.xyz*v_fresnel;                \n" +
                                "            #endif                                                         \n" +
                                "        #else                                                              \n" +
                                "            reflection.w = reflection.y;                                   \n" +
                                "            finalColor += reflection*(1.0- v_fresnel);                     \n" +
                                "        #endif                                                             \n" +
                                "    #endif                                                                 \n" +
                                "    #ifdef ambientTextureFlag                                              \n" +
                                "        finalColor.xyz *= texture2D(u_ambientTexture, v_ambientUV).xyz;    \n" +
                                "    #endif                                                                 \n" +
                                "    #ifdef alphaMaskFlag                                                   \n" +
                                "        finalColor.w = texture2D(u_alphaMask,v_alphaMaskUV).w;             \n" +
                                "    #endif                                                                 \n" +
                                "    #ifdef alphaTestFlag                                                   \n" +
                                "        if (finalColor.w < 0.5)                                            \n" +
                                "            discard;                                                       \n" +
                                "    #endif                                                                 \n" +
                                "    #ifndef blendedFlag                                                    \n" +
                                "        finalColor.w = 1.0;                                                \n" +
                                "    #endif                                                                 \n" +
                                "    gl_FragColor = finalColor;                                             \n" +
                                "}                                                                          \n"));
                // LightingVertexShader supplies position and normal, so this shader rebuilds the
                // normal per pixel, from tangent frame, normal map or second bump map, and derives
                // the sphere map from it. The reflection lookup lands at 0.5 + reflUV * 0.33. At
                // the top-right pixel of the screen with a zero sphere offset, screenPos is (1,
                // 1), reflUV is (1, -1) and the sample is at (0.83, 0.17). v_lightColor is a vec4
                // here, and its alpha plays the fresnel role. Without HBMModelFlag, reflection
                // alpha is the mean of its colour.
                this.programs.put(MEDIUM, new ShaderKey(MEDIUM,
                        LightingVertexShader.source,
                        "#ifdef GL_ES                                                                       \n" +
                                "    precision highp float;                                                         \n" +
                                "#endif                                                                             \n" +
                                "#ifdef diffuseTextureFlag                                                          \n" +
                                "    uniform sampler2D u_diffuseTexture;                                            \n" +
                                "#endif                                                                             \n" +
                                "#ifdef specularTextureFlag                                                         \n" +
                                "    uniform sampler2D u_specularTexture;                                           \n" +
                                "#endif                                                                             \n" +
                                "#ifdef ambientTextureFlag                                                          \n" +
                                "    uniform sampler2D u_ambientTexture;                                            \n" +
                                "#endif                                                                             \n" +
                                "#ifdef reflectionTextureFlag                                                       \n" +
                                "    uniform sampler2D u_reflectionTexture;                                         \n" +
                                "#endif                                                                             \n" +
                                "#ifdef normalTextureFlag                                                           \n" +
                                "    uniform sampler2D u_normalTexture;                                             \n" +
                                "#endif                                                                             \n" +
                                "#ifdef bumpTextureFlag                                                     \n" +
                                "    uniform sampler2D u_secondNormalTexture;                               \n" +
                                "#endif                                                                     \n" +
                                "#ifdef alphaMaskFlag                                                               \n" +
                                "    uniform sampler2D u_alphaMask;                                                 \n" +
                                "#endif                                                                             \n" +
                                "uniform vec3 u_cameraUp;                      \n" +
                                "uniform vec4 u_cameraPosition;          \n" +
                                "uniform vec3 u_cameraRight;                \n" +
                                "uniform vec2 u_screenSize;                  \n" +
                                "#ifdef diffuseColorFlag                                                            \n" +
                                "    uniform vec4 u_diffuseColor;                                                   \n" +
                                "#endif                                                                             \n" +
                                "#ifdef specularColorFlag                                                           \n" +
                                "    uniform vec4 u_specularColor;                                                  \n" +
                                "#endif                                                                             \n" +
                                "#ifdef shininessFlag                                                               \n" +
                                "    uniform float u_shininess;                                                     \n" +
                                "#endif                                                                             \n" +
                                "#ifdef reflectionColorFlag                                                         \n" +
                                "    uniform vec4 u_reflectionColor;                                                \n" +
                                "#endif                                                                             \n" +
                                "uniform float u_opacity;                       \n" +
                                "uniform vec3 u_luminosity;                  \n" +
                                "uniform float u_contrast;                     \n" +
                                "uniform float u_saturation;                 \n" +
                                "varying vec3 v_position;                      \n" +
                                "varying vec3 v_normal;                          \n" +
                                "#ifdef tangentFlag                                                                 \n" +
                                "    varying vec3 v_tangent;                                                        \n" +
                                "#endif                                                                             \n" +
                                "varying vec4 v_lightColor;                                                 \n" +
                                "#ifdef diffuseTextureFlag                                                          \n" +
                                "    varying vec2 v_diffuseUV;                                                      \n" +
                                "#endif                                                                             \n" +
                                "#ifdef specularTextureFlag                                                         \n" +
                                "    varying vec2 v_specularUV;                                                     \n" +
                                "#endif                                                                             \n" +
                                "#ifdef normalTextureFlag                                                           \n" +
                                "    varying vec2 v_normalUV;                                                       \n" +
                                "#endif                                                                             \n" +
                                "#ifdef bumpTextureFlag                                                     \n" +
                                "    varying vec2 v_secondNormalUV;                                                 \n" +
                                "#endif                                                                             \n" +
                                "#ifdef ambientTextureFlag                                                          \n" +
                                "    varying vec2 v_ambientUV;                                                      \n" +
                                "#endif                                                                             \n" +
                                "#ifdef alphaMaskFlag                                                               \n" +
                                "    varying vec2 v_alphaMaskUV;                                                    \n" +
                                "#endif                                                                             \n" +
                                "void main()                                                                \n" +
                                "{                                                                          \n" +
                                "    vec3 camDir = normalize(u_cameraPosition.xyz - v_position);            \n" +
                                "    vec4 finalColor = vec4(0.0);                                           \n" +
                                "    #ifdef diffuseTextureFlag                                              \n" +
                                "        vec4 diffuseTexture = texture2D(u_diffuseTexture, v_diffuseUV);    \n" +
                                "        #if defined(HBMModelFlag) || !defined(diffuseColorFlag)            \n" +
                                "            finalColor = diffuseTexture;                                   \n" +
                                "        #else                                                              \n" +
                                "            finalColor = diffuseTexture*u_diffuseColor;                    \n" +
                                "        #endif                                                             \n" +
                                "    #elif defined(diffuseColorFlag)                                        \n" +
                                "        finalColor = u_diffuseColor;                                       \n" +
                                "        #if defined(HBMModelFlag) && (defined(specularColorFlag) && !defined(specularTextureFlag))\n" +
                                "            finalColor.xyz += u_specularColor.xyz;                         \n" +
                                "            finalColor.xyz /= 2.0;                                         \n" +
                                "        #endif                                                             \n" +
                                "    #endif                                                                 \n" +
                                "    finalColor.w *= u_opacity;                                             \n" +
                                "    finalColor.xyz *= v_lightColor.rgb;                                    \n" +
                                "    #if defined(tangentFlag)                                                                                           \n" +
                                "            vec3 T = normalize(v_tangent - dot(v_tangent, v_normal) * v_normal);                                       \n" +
                                "            vec3 B = cross(v_normal, T);                                                                               \n" +
                                "            mat3 tsb = mat3(T, B, normalize(v_normal));                                                                \n" +
                                "           #ifdef normalTextureFlag // use normalmap                                                                   \n" +
                                "               vec3 texN = normalize(texture2D(u_normalTexture, v_normalUV).xyz * 2.0 - 1.0);                          \n" +
                                "               vec3 normal = tsb * texN; //put back the pixel/normal in 3d pixel space                                 \n" +
                                "               #ifdef bumpTextureFlag                                                                                  \n" +
                                "                       vec3 newBiTan = normalize(cross(normal, v_tangent));                                            \n" +
                                "                       vec3 newTan = normalize(cross(newBiTan, normal));                                               \n" +
                                "                       tsb = mat3(newTan, -newBiTan, normal);                                                          \n" +
                                "                       texN = normalize(texture2D(u_secondNormalTexture, v_secondNormalUV).xyz * 2.0 - 1.0);           \n" +
                                "                       normal = tsb * texN;                                                                            \n" +
                                "               #endif                                                                                                  \n" +
                                "           #elif defined(bumpTextureFlag)                                                                              \n" +
                                "               vec3 texN = normalize(texture2D(u_secondNormalTexture, v_secondNormalUV).xyz * 2.0 - 1.0);              \n" +
                                "               vec3 normal = tsb * texN; //put back the pixel/normal in 3d pixel space                                 \n" +
                                "           #else                                                                                                       \n" +
                                "               vec3 normal = normalize(v_normal);                                                                      \n" +
                                "           #endif                                                                                                      \n" +
                                "    #elif defined(normalTextureFlag)                                       \n" +
                                "        vec3 normal = normalize(texture2D(u_normalTexture, v_normalUV).xyz * 2.0 - 1.0).xyz;\n" +
                                "    #else                                                                  \n" +
                                "        vec3 normal = normalize(v_normal); //interpolated, so normalized is preferable\n" +
                                "    #endif                                                                 \n" +
                                "    vec3 LumCoeff = vec3(0.2125, 0.7154, 0.0721);                          \n" +
                                "    vec3 AvgLumin = vec3(0.5, 0.5, 0.5);                                   \n" +
                                "    vec3 intensity = vec3(dot(finalColor.rgb, LumCoeff));                  \n" +
                                "    vec3 satColor = mix(intensity, finalColor.rgb, u_saturation);          \n" +
                                "    finalColor.rgb = mix(AvgLumin, satColor, u_contrast);                  \n" +
                                "    finalColor.rgb += u_luminosity;                                        \n" +
                                "    #ifdef reflectionTextureFlag                                           \n" +
                                "        #ifdef specularTextureFlag                                         \n" +
                                "            vec4 specularTexture;                                          \n" +
                                "            specularTexture = texture2D(u_specularTexture, v_specularUV);  \n" +
                                "        #endif                                                             \n" +
                                "        vec2 sphereMap = -vec2(dot(u_cameraRight, normal), dot(u_cameraUp, normal));//normal in screen space\n" +
                                "        vec2 screenPos = 2.0 * gl_FragCoord.xy / u_screenSize - 1.0; //px in [ -1; 1] screen space\n" +
                                "        vec2 reflUV = vec2(screenPos.x, -screenPos.y) + sphereMap * 0.5;   \n" +
                                "        vec4 reflection = texture2D(u_reflectionTexture, 0.5 + reflUV * 0.33);\n" +
                                "        #ifdef reflectionColorFlag                                         \n" +
                                "            reflection.xyz *= u_reflectionColor.xyz; //does not affect alpha (xyz)\n" +
                                "        #endif                                                             \n" +
                                "        #ifdef specularTextureFlag                                         \n" +
                                "            reflection *= specularTexture; //mask of the specular          \n" +
                                "        #endif                                                             \n" +
                                "        #ifdef HBMModelFlag                                                \n" +
                                "            #if defined(specularColorFlag) && !defined(specularTextureFlag)\n" +
                                "                reflection.xyz *= u_specularColor.xyz;                     \n" +
                                "            #endif                                                         \n" +
                                "            #ifdef shininessFlag                                           \n" +
                                "                finalColor.xyz += reflection.xyz * v_lightColor.a *u_shininess;\n" +
                                "            #else                                                          \n" +
                                "                finalColor.xyz += reflection.xyz * v_lightColor.a ;        \n" +
                                "            #endif                                                         \n" +
                                "        #else                                                              \n" +
                                "            reflection.w = (reflection.x + reflection.y + reflection.z)*0.33;//compute the opacity from the color mean\n" +
                                "            finalColor += reflection*(1.0 - v_lightColor.a);               \n" +
                                "        #endif                                                             \n" +
                                "    #endif                                                                 \n" +
                                "    #ifdef ambientTextureFlag                                              \n" +
                                "        finalColor.xyz *= texture2D(u_ambientTexture, v_ambientUV).xyz;    \n" +
                                "    #endif                                                                 \n" +
                                "    #ifdef alphaMaskFlag                                                   \n" +
                                "        finalColor.w = texture2D(u_alphaMask, v_alphaMaskUV).w;            \n" +
                                "    #endif                                                                 \n" +
                                "    #ifdef alphaTestFlag                                                   \n" +
                                "        if (finalColor.w < 0.5)                                            \n" +
                                "            discard;                                                       \n" +
                                "    #endif                                                                 \n" +
                                "    #ifndef blendedFlag                                                    \n" +
                                "        finalColor.w = 1.0;                                                \n" +
                                "    #endif                                                                 \n" +
                                "    gl_FragColor = finalColor;                                             \n" +
                                "}                                                                          \n"));
                // Computes light per pixel as (dot(N, -L) + 2.5) * 0.25: facing the light gives
                // 0.875, edge-on 0.625, facing away 0.375, so no side goes black. Emissive is
                // added before the clamp to [0, 1]. Fresnel is max(0, dot(camDir, N)), so a
                // surface facing the camera gets weight 1 and adds no non-HBM reflection. Unlike
                // LOW and MEDIUM, colour starts at white, the alpha test uses u_alphaTest with <=,
                // and the output is clamped. Without blendedFlag alpha is already 1 before the
                // test, so the test sees the alpha mask value, or 1 when there is no mask.
                this.programs.put(HIGH, new ShaderKey(HIGH,
                        BaseVertexShader.source,
                        "#ifdef GL_ES                                                                       \n" +
                                "    precision highp float;                                                         \n" +
                                "#endif                                                                             \n" +
                                "#ifdef diffuseTextureFlag                                                          \n" +
                                "    uniform sampler2D u_diffuseTexture;                                            \n" +
                                "#endif                                                                             \n" +
                                "#ifdef specularTextureFlag                                                         \n" +
                                "    uniform sampler2D u_specularTexture;                                           \n" +
                                "#endif                                                                             \n" +
                                "#ifdef ambientTextureFlag                                                          \n" +
                                "    uniform sampler2D u_ambientTexture;                                            \n" +
                                "#endif                                                                             \n" +
                                "#ifdef reflectionTextureFlag                                                       \n" +
                                "    uniform sampler2D u_reflectionTexture;                                         \n" +
                                "#endif                                                                             \n" +
                                "#ifdef normalTextureFlag                                                           \n" +
                                "    uniform sampler2D u_normalTexture;                                             \n" +
                                "#endif                                                                             \n" +
                                "#ifdef bumpTextureFlag                                                     \n" +
                                "    uniform sampler2D u_secondNormalTexture;                               \n" +
                                "#endif                                                                     \n" +
                                "#ifdef alphaMaskFlag                                                               \n" +
                                "    uniform sampler2D u_alphaMask;                                                 \n" +
                                "#endif                                                                             \n" +
                                "uniform vec4 u_cameraPosition;          \n" +
                                "uniform vec3 u_cameraDirection;        \n" +
                                "uniform vec3 u_cameraRight;                \n" +
                                "uniform vec3 u_cameraUp;                      \n" +
                                "uniform vec2 u_screenSize;                  \n" +
                                "#ifdef diffuseColorFlag                                                            \n" +
                                "    uniform vec4 u_diffuseColor;                                                   \n" +
                                "#endif                                                                             \n" +
                                "#ifdef emissiveColorFlag                                                           \n" +
                                "    uniform vec4 u_emissiveColor;                                                  \n" +
                                "#endif                                                                             \n" +
                                "#ifdef reflectionColorFlag                                                         \n" +
                                "    uniform vec4 u_reflectionColor;                                                \n" +
                                "#endif                                                                             \n" +
                                "#ifdef specularColorFlag                                                           \n" +
                                "    uniform vec4 u_specularColor;                                                  \n" +
                                "#endif                                                                             \n" +
                                "#ifdef shininessFlag                                                               \n" +
                                "    uniform float u_shininess;                                                     \n" +
                                "#endif                                                                             \n" +
                                "#ifdef alphaTestFlag                                                               \n" +
                                "    uniform float u_alphaTest;                                                     \n" +
                                "#endif                                                                             \n" +
                                "uniform float u_opacity;                       \n" +
                                "uniform vec3 u_luminosity;                  \n" +
                                "uniform float u_contrast;                     \n" +
                                "uniform float u_saturation;                 \n" +
                                "uniform vec3 u_light_direction;         \n" +
                                "varying vec3 v_position;                      \n" +
                                "varying vec3 v_normal;                          \n" +
                                "#ifdef tangentFlag                                                                 \n" +
                                "    varying vec3 v_tangent;                                                        \n" +
                                "#endif                                                                             \n" +
                                "#ifdef diffuseTextureFlag                                                          \n" +
                                "    varying vec2 v_diffuseUV;                                                      \n" +
                                "#endif                                                                             \n" +
                                "#ifdef specularTextureFlag                                                         \n" +
                                "    varying vec2 v_specularUV;                                                     \n" +
                                "#endif                                                                             \n" +
                                "#ifdef normalTextureFlag                                                           \n" +
                                "    varying vec2 v_normalUV;                                                       \n" +
                                "#endif                                                                             \n" +
                                "#ifdef bumpTextureFlag                                                     \n" +
                                "    varying vec2 v_secondNormalUV;                                                 \n" +
                                "#endif                                                                             \n" +
                                "#ifdef ambientTextureFlag                                                          \n" +
                                "    varying vec2 v_ambientUV;                                                      \n" +
                                "#endif                                                                             \n" +
                                "#ifdef alphaMaskFlag                                                               \n" +
                                "    varying vec2 v_alphaMaskUV;                                                    \n" +
                                "#endif                                                                             \n" +
                                "                                                                                                                       \n" +
                                "void main() {                                                                                                          \n" +
                                "    // camdir ((pixel to cam vector))                                                                                  \n" +
                                "    vec3 camDir = normalize(u_cameraPosition.xyz - v_position);                                                        \n" +
                                "                                                                                                                       \n" +
                                "    vec4 finalColor = vec4(1.0);                                                                                       \n" +
                                "    // diffuse                                                                                                         \n" +
                                "    #ifdef diffuseTextureFlag                                                                                          \n" +
                                "        vec4 diffuseTexture;                                                                                           \n" +
                                "        diffuseTexture = texture2D(u_diffuseTexture, v_diffuseUV);                                                     \n" +
                                "        #if defined(HBMModelFlag) || !defined(diffuseColorFlag)                                                        \n" +
                                "            finalColor = diffuseTexture;                                                                               \n" +
                                "        #else                                                                                                          \n" +
                                "            finalColor = diffuseTexture*u_diffuseColor;                                                                \n" +
                                "        #endif                                                                                                         \n" +
                                "    #elif defined(diffuseColorFlag)                                                                                    \n" +
                                "        finalColor = u_diffuseColor;                                                                                   \n" +
                                "            #if defined(HBMModelFlag) && (defined(specularColorFlag) && !defined(specularTextureFlag))                 \n" +
                                "                finalColor.xyz += u_specularColor.xyz;                                                                 \n" +
                                "                finalColor.xyz /= 2.0;                                                                                 \n" +
                                "            #endif                                                                                                     \n" +
                                "    #endif                                                                                                             \n" +
                                "                                                                                                                       \n" +
                                "    // opacity                                                                                                         \n" +
                                "    #ifdef blendedFlag                                                                                                 \n" +
                                "        finalColor.w *= u_opacity;                                                                                     \n" +
                                "    #else                                                                                                              \n" +
                                "        finalColor.w = 1.0;                                                                                            \n" +
                                "    #endif                                                                                                             \n" +
                                "                                                                                                                       \n" +
                                "    // normals                                                                                                         \n" +
                                "    #if defined(tangentFlag)                                                                                           \n" +
                                "            vec3 T = normalize(v_tangent - dot(v_tangent, v_normal) * v_normal);                                       \n" +
                                "            vec3 B = cross(v_normal, T);                                                                               \n" +
                                "            mat3 tsb = mat3(T, B, normalize(v_normal));                                                                \n" +
                                "           #ifdef normalTextureFlag // use normalmap                                                                   \n" +
                                "               vec3 texN = normalize(texture2D(u_normalTexture, v_normalUV).xyz * 2.0 - 1.0);                          \n" +
                                "               vec3 normal = tsb * texN; //put back the pixel/normal in 3d pixel space                                 \n" +
                                "               #ifdef bumpTextureFlag                                                                                  \n" +
                                "                       vec3 newBiTan = normalize(cross(normal, v_tangent));                                            \n" +
                                "                       vec3 newTan = normalize(cross(newBiTan, normal));                                               \n" +
                                "                       tsb = mat3(newTan, -newBiTan, normal);                                                          \n" +
                                "                       texN = normalize(texture2D(u_secondNormalTexture, v_secondNormalUV).xyz * 2.0 - 1.0);           \n" +
                                "                       normal = tsb * texN;                                                                            \n" +
                                "               #endif                                                                                                  \n" +
                                "           #elif defined(bumpTextureFlag)                                                                              \n" +
                                "               vec3 texN = normalize(texture2D(u_secondNormalTexture, v_secondNormalUV).xyz * 2.0 - 1.0);              \n" +
                                "               vec3 normal = tsb * texN; //put back the pixel/normal in 3d pixel space                                 \n" +
                                "           #else                                                                                                       \n" +
                                "               vec3 normal = normalize(v_normal);                                                                      \n" +
                                "           #endif                                                                                                      \n" +
                                "    #elif defined(normalTextureFlag)                                                                                   \n" +
                                "        vec3 normal = normalize(texture2D(u_normalTexture,v_normalUV).xyz * 2.0 - 1.0).xyz;                            \n" +
                                "    #else                                                                                                              \n" +
                                "        vec3 normal = normalize(v_normal); //interpolated, so normalized is preferable                                 \n" +
                                "    #endif                                                                                                             \n" +
                                "                                                                                                                       \n" +
                                "    // specular                                                                                                        \n" +
                                "    #ifdef specularTextureFlag                                                                                         \n" +
                                "        vec4 specularTexture;                                                                                          \n" +
                                "        specularTexture = texture2D(u_specularTexture,v_specularUV);                                                   \n" +
                                "    #endif                                                                                                             \n" +
                                "                                                                                                                       \n" +
                                "    float light = (dot(normal, vec3(-u_light_direction.x, -u_light_direction.y, -u_light_direction.z)) + 2.5)*0.25;    \n" +
                                "    vec3 lightColor = vec3(light, light, light); //\"color\" of the light                                              \n" +
                                "    #ifdef emissiveColorFlag                                                                                           \n" +
                                "        lightColor += u_emissiveColor.xyz; //we add emissive                                                           \n" +
                                "    #endif                                                                                                             \n" +
                                "                                                                                                                       \n" +
                                "    finalColor.rgb *= clamp(lightColor, 0.0, 1.0);//clamp : avoid saturation which would turn texture not visible      \n" +
                                "                                                                                                                       \n" +
                                "    //luminosity and contrast                                                                                          \n" +
                                "    vec3 LumCoeff = vec3(0.2125, 0.7154, 0.0721);                                                                      \n" +
                                "    vec3 AvgLumin = vec3(0.5, 0.5, 0.5);                                                                               \n" +
                                "                                                                                                                       \n" +
                                "    vec3 intensity = vec3(dot(finalColor.rgb, LumCoeff));                                                              \n" +
                                "    // could substitute a uniform for this 1. and have variable saturation                                             \n" +
                                "    vec3 satColor = mix(intensity, finalColor.rgb, u_saturation);                                                      \n" +
                                "    finalColor.rgb = mix(AvgLumin, satColor, u_contrast);                                                              \n" +
                                "                                                                                                                       \n" +
                                "    // Apply brightness.                                                                                               \n" +
                                "    finalColor.rgb += u_luminosity;                                                                                    \n" +
                                "                                                                                                                       \n" +
                                "                                                                                                                       \n" +
                                "    // fake reflection/specular                                                                                        \n" +
                                "    #ifdef reflectionTextureFlag                                                                                       \n" +
                                "                                                                                                                       \n" +
                                "        // fresnel                                                                                                     \n" +
                                "        float fresnel = max(0.0, dot(camDir, normal)); //\"clamp\" 0 - 1 more efficient                                \n" +
                                "                                                                                                                       \n" +
                                "        #if !defined(HBMModelFlag) && defined(shininessFlag)                                                           \n" +
                                "            // use shininess to control fresnel                                                                        \n" +
                                "            fresnel *= (1.0 - u_shininess);                                                                            \n" +
                                "        #endif                                                                                                         \n" +
                                "                                                                                                                       \n" +
                                "        // fake reflection texture lookup                                                                              \n" +
                                "        vec2 sphereMap = -vec2(dot(u_cameraRight, normal), dot(u_cameraUp, normal));//normal in screen space           \n" +
                                "        vec2 screenPos = 2.0 * gl_FragCoord.xy / u_screenSize - 1.0; //px in [ -1; 1] screen space                     \n" +
                                "        vec2 reflUV = vec2(screenPos.x, -screenPos.y) + sphereMap * 0.5;                                               \n" +
                                "        vec4 reflection = texture2D(u_reflectionTexture, 0.5 + reflUV * 0.33);                                         \n" +
                                "        //0.33 : 0.5 of relfUV, if the screenpos is divide by 2 too, as the sphere map                                 \n" +
                                "                                                                                                                       \n" +
                                "        // reflectionColor                                                                                             \n" +
                                "        #ifdef reflectionColorFlag                                                                                     \n" +
                                "            reflection.xyz *= u_reflectionColor.xyz; //does not affect alpha (xyz)                                     \n" +
                                "        #endif                                                                                                         \n" +
                                "                                                                                                                       \n" +
                                "        // use specular texture as mask                                                                                \n" +
                                "        #ifdef specularTextureFlag                                                                                     \n" +
                                "            reflection *= specularTexture; //mask of the specular                                                      \n" +
                                "        #endif                                                                                                         \n" +
                                "                                                                                                                       \n" +
                                "        #ifdef HBMModelFlag                                                                                            \n" +
                                "            #if defined(specularColorFlag) && !defined(specularTextureFlag)                                            \n" +
                                "                reflection.xyz *= u_specularColor.xyz;                                                                 \n" +
                                "            #endif                                                                                                     \n" +
                                "            // Removed reflection on alpha, because Client app use opacity as mask sometimes and                       \n" +
                                "            // there is nothing to know it from the model                                                              \n" +
                                "            #ifdef shininessFlag                                                                                       \n" +
                                "                finalColor.xyz += reflection.xyz*fresnel*u_shininess;                                                  \n" +
                                "            #else                                                                                                      \n" +
                                "                finalColor.xyz += reflection.xyz*fresnel;                                                              \n" +
                                "            #endif                                                                                                     \n" +
                                "        #else                                                                                                          \n" +
                                "            //allow that reflection block transparency. (intense reflection doesn't allow to see through)              \n" +
                                "            reflection.w = (reflection.x + reflection.y + reflection.z)*0.33;//compute the opacity from the color mean \n" +
                                "            finalColor += reflection*(1.0 - fresnel);                                                                  \n" +
                                "        #endif                                                                                                         \n" +
                                "    #endif                                                                                                             \n" +
                                "                                                                                                                       \n" +
                                "    // AO                                                                                                              \n" +
                                "    #ifdef ambientTextureFlag                                                                                          \n" +
                                "        finalColor.xyz *= texture2D(u_ambientTexture, v_ambientUV).xyz;                                                \n" +
                                "    #endif                                                                                                             \n" +
                                "                                                                                                                       \n" +
                                "                                                                                                                       \n" +
                                "    #ifdef alphaMaskFlag                                                                                               \n" +
                                "        finalColor.w = texture2D(u_alphaMask,v_alphaMaskUV).w;                                                         \n" +
                                "    #endif                                                                                                             \n" +
                                "                                                                                                                       \n" +
                                "    // alpha test                                                                                                      \n" +
                                "    #ifdef alphaTestFlag                                                                                               \n" +
                                "        if (finalColor.w <= u_alphaTest)                                                                               \n" +
                                "            discard;                                                                                                   \n" +
                                "    #endif                                                                                                             \n" +
                                "    #ifndef blendedFlag                                                                                                \n" +
                                "        finalColor.w = 1.0;                                                                                            \n" +
                                "    #endif                                                                                                             \n" +
                                "                                                                                                                       \n" +
                                "    // finish                                                                                                          \n" +
                                "    gl_FragColor = clamp(finalColor, 0.0, 1.0);// clamp, in case driver doesn't do it.                                 \n" +
                                "}"));
                // Last branch of the switch, so this break only leaves the switch.
                break;
        }
    }

    /**
     * Static and independent of any instance, so every call returns a newly concatenated string.
     * The pieces are ordered so that GLSL sees each uniform, varying, struct and function before
     * its first use: constants and uniforms, the shared varyings, the per-channel getters, the
     * colour and normal helpers, then the light structs and lighting functions, and main last. The
     * ATLAS_TRANSFORM block is pasted four times behind #ifndef/#define, so only the first copy
     * compiles and an edit to a later copy has no effect.
     */
    public static String getFragmentSource() {

        // getTexPosition scales the atlas red channel by u_nbTextureAtlas, floors it and clamps it
        // to [0, count-1]: 0.6 * 4 = 2.4 gives 2, and 1.0 * 4 gives 3. getAtlasPosition then
        // returns position * xy + fract(uv) * zw. The light loops run to the constant 5 and skip
        // indices at or above the uniform count, so counts above 5 act as 5. tr flips N only for
        // back faces when u_isDoubleSided is 1; at 0 it clamps to 1. F0 is 0.04 for non-metal and
        // albedo for metal. sRGB 0.5 linearises to about 0.214, and the final pow(1/2.4) brings it
        // back to about 0.53.
        return "#ifdef GL_ES                                                                       \n" +
                "    precision highp float;                                                         \n" +
                "#endif                                                                             \n" +

                "const float Pi = 3.14159265;                                                   \n" +
                "const float InvPi = 0.31830988618379067154;                                    \n" +
                "const float Phi = 2.39996322973;                                               \n" +
                "const float Gamma = 2.4;                                                       \n" +
                "const float InvGamma = 1.0 / Gamma;                                            \n" +

                "const float phi = Pi / 3.0;                                                    \n" +
                "const float theta1 = 5.0 * Pi / 3.0;                                           \n" +
                "const float theta2 = 3.0 * Pi / 4.0;                                           \n" +
                "const vec3 lightAngle1 = vec3(-sin(phi)*cos(theta1), cos(phi), -sin(phi)*sin(theta1));\n" +
                "const vec3 lightAngle2 = vec3(-sin(phi)*cos(theta2), cos(phi), -sin(phi)*sin(theta2));\n" +

                "#ifdef diffuseTextureFlag                                                          \n" +
                "    uniform sampler2D u_diffuseTexture;                                            \n" +
                "#endif                                                                             \n" +
                "#ifdef diffuseTextureFlag                                                          \n" +
                "    uniform vec4 u_diffuseUVAtlasTransform;                                        \n" +
                "#endif                                                                             \n" +
                "#ifdef metallicRoughnessTextureFlag                                                \n" +
                "    uniform sampler2D u_metallicRoughnessTexture;                                  \n" +
                "#endif                                                                             \n" +
                "#ifdef metallicRoughnessTextureFlag                                                          \n" +
                "    uniform vec4 u_metallicRoughnessUVAtlasTransform;                                        \n" +
                "#endif                                                                             \n" +
                "#ifdef ambientTextureFlag                                                          \n" +
                "    uniform sampler2D u_ambientTexture;                                            \n" +
                "#endif                                                                             \n" +
                "#ifdef normalTextureFlag                                                           \n" +
                "    uniform sampler2D u_normalTexture;                                             \n" +
                "#endif                                                                             \n" +
                "#ifdef normalTextureFlag                                                          \n" +
                "    uniform vec4 u_normalUVAtlasTransform;                                        \n" +
                "#endif                                                                             \n" +
                "#ifdef bumpTextureFlag                                                     \n" +
                "    uniform sampler2D u_secondNormalTexture;                               \n" +
                "#endif                                                                     \n" +
                "#ifdef emissiveTextureFlag                                                         \n" +
                "    uniform sampler2D u_emissiveTexture;                                           \n" +
                "#endif                                                                             \n" +
                "#ifdef emissiveTextureFlag                                                          \n" +
                "    uniform vec4 u_emissiveUVAtlasTransform;                                        \n" +
                "#endif                                                                             \n" +
                "#ifdef atlasTextureFlag                                                            \n" +
                "    uniform sampler2D u_atlasTexture;                                              \n" +
                "#endif                                                                             \n" +
                "#ifdef atlasTextureFlag                                                            \n" +
                "    uniform vec4 u_atlasUVTransform;                                               \n" +
                "#endif                                                                             \n" +
                ShaderTexture.FALLOFF.texture.source +
                ShaderTexture.FALLOFF.transform.source +
                "#ifdef alphaTestFlag                                                           \n" +
                "    uniform float u_alphaTest;                                                 \n" +
                "#endif                                                                         \n" +
                "#ifdef diffuseColorFlag                                                            \n" +
                "    uniform vec4 u_diffuseColor;                                                   \n" +
                "#endif                                                                             \n" +
                "#ifdef emissiveColorFlag                                                           \n" +
                "    uniform vec4 u_emissiveColor;                                                  \n" +
                "#endif                                                                             \n" +
                "#ifdef roughnessFlag                                                               \n" +
                "    uniform float u_roughness;                                                     \n" +
                "#endif                                                                             \n" +
                "#ifdef metallicFlag                                                               \n" +
                "    uniform float u_metallic;                                                     \n" +
                "#endif                                                                             \n" +
                "uniform vec4 u_cameraPosition;          \n" +
                "uniform vec3 u_cameraDirection;        \n" +
                "uniform vec3 u_cameraUp;                      \n" +
                "uniform vec3 u_luminosity;                  \n" +
                "uniform float u_contrast;                     \n" +
                "uniform float u_saturation;                 \n" +
                "uniform float u_isDoubleSided;                                                 \n" +
                "uniform float u_environmentCoeff;     \n" +
                ShaderSource.VERTEX_VARYINGS +
                "#ifndef ATLAS_TRANSFORM                                                                \n" +
                "#define ATLAS_TRANSFORM                                                        \n" +
                "uniform float u_nbTextureAtlas;                                                \n" +
                "float getTexPosition() {                                                       \n" +
                "   #ifdef atlasTextureFlag                                                     \n" +
                "       float value = texture2D(u_atlasTexture, v_atlasUV).r * u_nbTextureAtlas;\n" +
                "       return clamp(floor(value), 0.0, u_nbTextureAtlas - 1.0);                \n" +
                "   #else                                                                       \n" +
                "       return 0.0;                                                             \n" +
                "   #endif                                                                      \n" +
                "}                                                                              \n" +
                "vec2 getAtlasPosition(vec2 texPos, vec4 texInfo, float position) {             \n" +
                "   #ifdef atlasTextureFlag                                                     \n" +
                "       return position * texInfo.xy + fract(texPos) * texInfo.zw;              \n" +
                "   #else                                                                       \n" +
                "       return texPos;                                                          \n" +
                "   #endif                                                                      \n" +
                "}                                                                              \n" +
                "#endif                                                                         \n" +
                "vec4 getDiffuse() {                                                                                            \n" +
                "    #if defined(diffuseTextureFlag) && defined(diffuseColorFlag)                                               \n" +
                "        vec4 diffuse = texture2D(                                                                              \n" +
                "            u_diffuseTexture,                                                                                  \n" +
                "            getAtlasPosition(v_diffuseUV, u_diffuseUVAtlasTransform, getTexPosition())                                           \n" +
                "        ) * u_diffuseColor;                                                                                    \n" +
                "    #elif defined(diffuseTextureFlag)                                                                          \n" +
                "        vec4 diffuse = texture2D(u_diffuseTexture, getAtlasPosition(v_diffuseUV, u_diffuseUVAtlasTransform, getTexPosition()));  \n" +
                "    #elif defined(diffuseColorFlag)                                                                            \n" +
                "        vec4 diffuse = u_diffuseColor;                                                                         \n" +
                "    #else                                                                                                      \n" +
                "        vec4 diffuse = vec4(vec3(0.), 1.);                                                                     \n" +
                "    #endif                                                                                                     \n" +
                "    return diffuse;                                                                                            \n" +
                "}                                                                                                              \n" +
                "#ifndef ATLAS_TRANSFORM                                                                \n" +
                "#define ATLAS_TRANSFORM                                                        \n" +
                "uniform float u_nbTextureAtlas;                                                \n" +
                "float getTexPosition() {                                                       \n" +
                "   #ifdef atlasTextureFlag                                                     \n" +
                "       float value = texture2D(u_atlasTexture, v_atlasUV).r * u_nbTextureAtlas;\n" +
                "       return clamp(floor(value), 0.0, u_nbTextureAtlas - 1.0);                \n" +
                "   #else                                                                       \n" +
                "       return 0.0;                                                             \n" +
                "   #endif                                                                      \n" +
                "}                                                                              \n" +
                "vec2 getAtlasPosition(vec2 texPos, vec4 texInfo, float position) {             \n" +
                "   #ifdef atlasTextureFlag                                                     \n" +
                "       return position * texInfo.xy + fract(texPos) * texInfo.zw;              \n" +
                "   #else                                                                       \n" +
                "       return texPos;                                                          \n" +
                "   #endif                                                                      \n" +
                "}                                                                              \n" +
                "#endif                                                                         \n" +
                "float getRoughness() {                                                                                         \n" +
                "    #ifdef metallicRoughnessTextureFlag                                                                        \n" +
                "        float roughness = texture2D(u_metallicRoughnessTexture, getAtlasPosition(v_metallicRoughnessUV, u_metallicRoughnessUVAtlasTransform, getTexPosition())).g;                      \n" +
                "    #else                                                                                                      \n" +
                "        float roughness = 1.0;                                                                                 \n" +
                "    #endif                                                                                                     \n" +
                "    #if defined(roughnessFlag)                                                                                 \n" +
                "        roughness *= u_roughness;                                                                              \n" +
                "    #endif                                                                                                     \n" +
                "    return roughness;                                                                                          \n" +
                "}                                                                                                              \n" +
                "float getMetallic() {                                                                                          \n" +
                "    #ifdef metallicRoughnessTextureFlag                                                                \n" +
                "        float metallic = texture2D(u_metallicRoughnessTexture, getAtlasPosition(v_metallicRoughnessUV, u_metallicRoughnessUVAtlasTransform, getTexPosition())).b;               \n" +
                "    #else                                                                                              \n" +
                "        float metallic = 1.0;                                                                          \n" +
                "    #endif                                                                                             \n" +
                "    #if defined(metallicFlag)                                                                          \n" +
                "        metallic *= u_metallic;                                                                        \n" +
                "    #endif                                                                                             \n" +
                "    return metallic;                                                                                   \n" +
                "}                                                                                                      \n" +
                "#ifndef ATLAS_TRANSFORM                                                                \n" +
                "#define ATLAS_TRANSFORM                                                        \n" +
                "uniform float u_nbTextureAtlas;                                                \n" +
                "float getTexPosition() {                                                       \n" +
                "   #ifdef atlasTextureFlag                                                     \n" +
                "       float value = texture2D(u_atlasTexture, v_atlasUV).r * u_nbTextureAtlas;\n" +
                "       return clamp(floor(value), 0.0, u_nbTextureAtlas - 1.0);                \n" +
                "   #else                                                                       \n" +
                "       return 0.0;                                                             \n" +
                "   #endif                                                                      \n" +
                "}                                                                              \n" +
                "vec2 getAtlasPosition(vec2 texPos, vec4 texInfo, float position) {             \n" +
                "   #ifdef atlasTextureFlag                                                     \n" +
                "       return position * texInfo.xy + fract(texPos) * texInfo.zw;              \n" +
                "   #else                                                                       \n" +
                "       return texPos;                                                          \n" +
                "   #endif                                                                      \n" +
                "}                                                                              \n" +
                "#endif                                                                         \n" +
                "vec3 getEmissive() {                                                                                           \n" +
                "    #if defined(emissiveTextureFlag) && defined(emissiveColorFlag)                                             \n" +
                "        vec3 emissive = texture2D(                                                                             \n" +
                "            u_emissiveTexture,                                                                                 \n" +
                "            getAtlasPosition(v_emissiveUV, u_emissiveUVAtlasTransform, getTexPosition())                                         \n" +
                "        ).rgb * u_emissiveColor.rgb;                                                                           \n" +
                "    #elif defined(emissiveTextureFlag)                                                                         \n" +
                "        vec3 emissive = texture2D(                                                                             \n" +
                "            u_emissiveTexture,                                                                                 \n" +
                "            getAtlasPosition(v_emissiveUV, u_emissiveUVAtlasTransform, getTexPosition())).rgb;                                   \n" +
                "     #elif defined(emissiveColorFlag)                                                                          \n" +
                "        vec3 emissive = u_emissiveColor.rgb;                                                                   \n" +
                "     #else                                                                                                     \n" +
                "        vec3 emissive = vec3(0.);                                                                              \n" +
                "     #endif                                                                                                    \n" +
                "     return emissive;                                                                                          \n" +
                "}                                                                                                              \n" +
                "vec3 getAmbient() {                                                                                            \n" +
                "#ifdef ambientTextureFlag                                                                                      \n" +
                "    return texture2D(u_ambientTexture, v_ambientUV).rgb;                                                       \n" +
                "#else                                                                                                          \n" +
                "    return vec3(1.0);                                                                                          \n" +
                "#endif                                                                                                         \n" +
                "}                                                                                                              \n" +
                ShaderTexture.FALLOFF.getter.source +
                BasicShaderFunction.SQUARE.define() +
                BasicShaderFunction.ROTATE_VECTOR.define() +
                BasicShaderFunction.POW_FIVE.define() +
                "float srgb_to_linear(float c) {                                                \n" +
                "    float lin = c <= 0.04045 ? c/12.92 : pow(((c+0.055)/1.055), 2.4);          \n" +
                "    return lin;                                                                \n" +
                "}                                                                              \n" +
                "vec3 srgb_to_linear(vec3 c) {                                                  \n" +
                "    return vec3(srgb_to_linear(c.x), srgb_to_linear(c.y), srgb_to_linear(c.z));\n" +
                "}                                                                              \n" +
                "#ifndef ATLAS_TRANSFORM                                                                \n" +
                "#define ATLAS_TRANSFORM                                                        \n" +
                "uniform float u_nbTextureAtlas;                                                \n" +
                "float getTexPosition() {                                                       \n" +
                "   #ifdef atlasTextureFlag                                                     \n" +
                "       float value = texture2D(u_atlasTexture, v_atlasUV).r * u_nbTextureAtlas;\n" +
                "       return clamp(floor(value), 0.0, u_nbTextureAtlas - 1.0);                \n" +
                "   #else                                                                       \n" +
                "       return 0.0;                                                             \n" +
                "   #endif                                                                      \n" +
                "}                                                                              \n" +
                "vec2 getAtlasPosition(vec2 texPos, vec4 texInfo, float position) {             \n" +
                "   #ifdef atlasTextureFlag                                                     \n" +
                "       return position * texInfo.xy + fract(texPos) * texInfo.zw;              \n" +
                "   #else                                                                       \n" +
                "       return texPos;                                                          \n" +
                "   #endif                                                                      \n" +
                "}                                                                              \n" +
                "#endif                                                                         \n" +
                "vec3 getNormalPBR() {                                                          \n" +
                "    vec3 normal;                                                               \n" +
                "    #if defined(normalTextureFlag)                                             \n" +
                "        #if defined(tangentFlag)                                               \n" +
                "            vec3 T = normalize(v_tangent - dot(v_tangent, v_normal) * v_normal);\n" +
                "            vec3 B = cross(v_normal, T);                                       \n" +
                "            mat3 tsb = mat3(T, B, normalize(v_normal));                        \n" +
                "            vec3 texN = normalize(texture2D(                                   \n" +
                "                u_normalTexture,                                               \n" +
                "                getAtlasPosition(v_normalUV, u_normalUVAtlasTransform, getTexPosition())         \n" +
                "            ).xyz * 2.0 - 1.0);                                                \n" +
                "            normal = tsb * texN;                                               \n" +
                "               #ifdef bumpTextureFlag                                          \n" +
                "                       vec3 newBiTan = normalize(cross(normal, v_tangent));    \n" +
                "                       vec3 newTan = normalize(cross(newBiTan, normal));       \n" +
                "                       tsb = mat3(newTan, -newBiTan, normal);                  \n" +
                "                       texN = normalize(texture2D(                             \n" +
                "                            u_secondNormalTexture,                             \n" +
                "                            v_secondNormalUV).xyz * 2.0 - 1.0);                \n" +
                "                       normal = tsb * texN;                                    \n" +
                "               #endif                                                          \n" +
                "        #else                                                                  \n" +
                "           vec3 up = abs(v_normal.z) < 0.999 ? vec3(0.0, 0.0, 1.0) : vec3(1.0, 0.0, 0.0);\n" +
                "           vec3 X  = normalize(cross(up, v_normal));                           \n" +
                "           vec3 Y  = normalize(cross(v_normal, X));                            \n" +
                "           mat3 tsb = mat3(X, -Y, normalize(v_normal));                        \n" +
                "           vec3 texN = normalize(texture2D(                                    \n" +
                "               u_normalTexture,                                                \n" +
                "               getAtlasPosition(v_normalUV, u_normalUVAtlasTransform, getTexPosition())          \n" +
                "           ).xyz * 2.0 - 1.0);                                                 \n" +
                "           normal = tsb * texN;                                                \n" +
                "               #ifdef bumpTextureFlag                                          \n" +
                "                       vec3 newBiTan = normalize(cross(normal, X));            \n" +
                "                       vec3 newTan = normalize(cross(newBiTan, normal));       \n" +
                "                       tsb = mat3(newTan, -newBiTan, normal);                  \n" +
                "                       texN = normalize(texture2D(                             \n" +
                "                           u_secondNormalTexture,                              \n" +
                "                           v_secondNormalUV).xyz * 2.0 - 1.0                   \n" +
                "                       );                                                      \n" +
                "                       normal = tsb * texN;                                    \n" +
                "               #endif                                                          \n" +
                "        #endif                                                                 \n" +
                "    #elif defined(bumpTextureFlag)                                             \n" +
                "        #if defined(tangentFlag)                                               \n" +
                "           vec3 T = normalize(v_tangent - dot(v_tangent, v_normal) * v_normal);\n" +
                "           vec3 B = cross(v_normal, T);                                        \n" +
                "           mat3 tsb = mat3(T, B, normalize(v_normal));                         \n" +
                "        #else                                                                  \n" +
                "           vec3 up = abs(v_normal.z) < 0.999 ? vec3(0.0, 0.0, 1.0) : vec3(1.0, 0.0, 0.0);\n" +
                "           vec3 X  = normalize(cross(up, v_normal));                           \n" +
                "           vec3 Y  = normalize(cross(v_normal, X));                            \n" +
                "           mat3 tsb = mat3(X, -Y, normalize(v_normal));                        \n" +
                "        #endif                                                                 \n" +
                "        vec3 texN = normalize(                                                 \n" +
                "           texture2D(u_secondNormalTexture, v_secondNormalUV).xyz * 2.0 - 1.0  \n" +
                "        );                                                                     \n" +
                "       normal = tsb * texN;                                                    \n" +
                "    #else                                                                      \n" +
                "        normal = v_normal;                                                     \n" +
                "    #endif                                                                     \n" +
                "    return normalize(normal);                                                  \n" +
                "}                                                                              \n" +
                LightStruct.IBL_LIGHT_STRUCT.define() +
                "uniform " + LightStruct.IBL_LIGHT_STRUCT.var("u_iblLight") + ";\n" +
                ShaderStruct.MATERIAL_INPUT.define() +
                ShaderStruct.FRAGMENT_DATA_INPUT.define() +
                ShaderStruct.LIGHT_CALCULATION_OUTPUT.define() +
                BrdfShaderFunction.LINEARISE_ROUGH.define() +
                LightStruct.PONCTUAL_LIGHT_STRUCT.define() +
                "uniform int u_nbPonctualLight;                                                 \n" +
                "uniform " + LightStruct.PONCTUAL_LIGHT_STRUCT.var("u_ponctualLight[5]") + ";\n" +
                LightStruct.DIRECTIONAL_LIGHT_STRUCT.define() +
                "uniform int u_nbDirectionalLight;                                              \n" +
                "uniform " + LightStruct.DIRECTIONAL_LIGHT_STRUCT.var("u_directionalLight[5]") + ";\n" +
                // current BRDF functions when SHADER_VERSION_21 is defined, the legacy ones otherwise
                AdapterHelpers.ifDefinedBlock("SHADER_VERSION_21",
                        BrdfShaderFunction.FRESNEL_SCHLICK.define() +
                                BrdfShaderFunction.GGX_ISOTROPIC_DISTRIB.define() +
                                BrdfShaderFunction.SMITH_SCHLICK_GGX.define() +
                                LightingFunction.PONCTUAL_LIGHTING.define() +
                                LightingFunction.DIRECTIONAL_LIGHTING.define() +
                                LightingFunction.NEW_IBL_LIGHTING.define(),
                        BrdfShaderFunction.OLD_FRESNEL_SCHLICK.define() +
                                BrdfShaderFunction.GTR2_ANISOTROPIC_DISTRIB.define() +
                                BrdfShaderFunction.SMITH_GGX_GEOMETRY_TERM.define() +
                                LegacyLightingFunction.PONCTUAL_LIGHTING.define() +
                                LegacyLightingFunction.DIRECTIONAL_LIGHTING.define() +
                                LegacyLightingFunction.IBL_LIGHTING.define()) +
                "void main() {                                                                  \n" +

                "   " + ShaderStruct.FRAGMENT_DATA_INPUT.var("pos") + ";\n" +
                "    pos.V          = normalize(u_cameraPosition.xyz - v_position);            \n" +
                "    float tr        = clamp(1.0 - u_isDoubleSided + float(gl_FrontFacing), 0., 1.); \n" +
                "    pos.N          = (2.0 * tr - 1.0) * getNormalPBR();                       \n" +

                "#ifdef tangentFlag                                                             \n" +
                "    pos.Y          = normalize(cross(pos.N, v_tangent));                          \n" +
                "    pos.X          = normalize(cross(pos.Y, pos.N));                                  \n" +
                "#else                                                                          \n" +
                "    vec3 up         = abs(pos.N.z) < 0.999 ? vec3(0.0, 0.0, 1.0) : vec3(1.0, 0.0, 0.0);\n" +
                "    pos.X          = normalize(cross(up, pos.N));                                 \n" +
                "    pos.Y          = normalize(cross(pos.N, pos.X));                                  \n" +
                "#endif                                                                         \n" +

                "   " + ShaderStruct.MATERIAL_INPUT.var("material") + ";\n" +
                "    material.roughness  = getRoughness();                                         \n" +
                "    material.metalness  = getMetallic();                                          \n" +
                "    material.albedo     = getDiffuse();                                           \n" +
                "    material.albedo.rgb       = srgb_to_linear(material.albedo.rgb);                             \n" +
                "    material.F0         = mix(vec3(0.04), material.albedo.rgb, material.metalness);                 \n" +
                "    material.emissive   = srgb_to_linear(getEmissive().rgb);                      \n" +
                "    material.ambient    = getAmbient();                                           \n" +
                "#ifdef alphaTestFlag                                                           \n" +
                "    if(material.albedo.a < u_alphaTest)                                                 \n" +
                "        discard;                                                               \n" +
                "#endif                                                                         \n" +
                "    float NdV       = max(dot(pos.N, pos.V), 0.0005);                                  \n" +
                "#ifdef " + ShaderTexture.FALLOFF.texture.flag + "               \n" +
                "    vec4 falloff = " + ShaderTexture.FALLOFF.getter.name + "()" + "; \n" +
                "    falloff.rgb  = srgb_to_linear(falloff.rgb);                                \n" +
                "    material.albedo.rgb   = mix(falloff.rgb, material.albedo.rgb, NdV);                          \n" +
                "#endif                                                                         \n" +
                "   " + ShaderStruct.LIGHT_CALCULATION_OUTPUT.var("result") + ";\n" +
                "   result.specularColor = vec3(0.0);                                           \n" +
                "   result.diffuseColor = vec3(0.0);                                            \n" +
                AdapterHelpers.ifDefinedBlock("SHADER_VERSION_21",
                        "   for(int iter = 0; iter < 5; ++iter) {                                       \n" +
                                "       if(iter < u_nbPonctualLight) {                                          \n" +
                                "           " + LightingFunction.PONCTUAL_LIGHTING.call("u_ponctualLight[iter]",
                                "pos", "material", "result") + ";\n" +
                                "       }                                                                       \n" +
                                "   }                                                                           \n" +
                                "   for(int iter = 0; iter < 5; ++iter) {                                       \n" +
                                "       if(iter < u_nbDirectionalLight) {                                          \n" +
                                "           " + LightingFunction.DIRECTIONAL_LIGHTING.call("u_directionalLight[iter]",
                                "pos", "material", "result") + ";\n" +
                                "       }                                                                       \n" +
                                "   }                                                                           \n" +
                                "   result.diffuseColor *= (1.0 - material.metalness) * material.albedo.rgb;                               \n" +
                                LightingFunction.NEW_IBL_LIGHTING.call("pos", "material", "result") + ";\n",
                LegacyLightingFunction.IBL_LIGHTING.call("pos", "material", "result") + ";\n" +
                "   for(int iter = 0; iter < 5; ++iter) {                                       \n" +
                "       if(iter < u_nbPonctualLight) {                                          \n" +
                "           " + LegacyLightingFunction.PONCTUAL_LIGHTING.call("u_ponctualLight[iter]",
                "pos", "material", "result") + ";\n" +
                "       }                                                                       \n" +
                "   }                                                                           \n" +
                "   for(int iter = 0; iter < 5; ++iter) {                                       \n" +
                "       if(iter < u_nbDirectionalLight) {                                          \n" +
                "           " + LegacyLightingFunction.DIRECTIONAL_LIGHTING.call("u_directionalLight[iter]",
                "pos", "material", "result") + ";\n" +
                "       }                                                                       \n" +
                "   }                                                                           \n" +
                "   result.diffuseColor *= (1.0 - material.metalness) * material.albedo.rgb;    \n") +
                "    vec3 finalColor = material.emissive + material.ambient.rgb * (result.diffuseColor + result.specularColor);\n" +
                "    finalColor = pow(finalColor, vec3(InvGamma));                              \n" +
                "    gl_FragColor = clamp(vec4(finalColor, material.albedo.a), 0., 1.);                  \n" +
                "}";
    }

    /**
     * Shares two pieces of text with getFragmentSource: ShaderTexture.FALLOFF.transform.source and
     * ShaderSource.VERTEX_VARYINGS. A varying added in one stage therefore belongs in that shared
     * text so the other stage declares it too. rotationMatrix is an axis-angle rotation; GLSL's
     * mat3 constructor fills columns, so reordering its nine arguments transposes the matrix and
     * reverses the rotation direction.
     */
    public static String getVertexSource() {
        // The TextureCoordSnippets and the falloff setter are spliced into main, in order, before
        // the position work, so they run first for every vertex. v_position is the world-space
        // position, which the fragment stage uses for the direction to the camera. With
        // textureRotationFlag, the tangent is turned about a_normal by u_tangentRotation before
        // the normal matrix is applied, keeping it in step with the rotated texture. No newline
        // follows rotationMatrix's closing brace, which GLSL accepts.
        return "#ifdef GL_ES                                                                       \n" +
                "    precision highp float;                                                         \n" +
                "#endif                                                                             \n" +
                "attribute vec3 a_position;                                                         \n" +
                "attribute vec3 a_normal;                                                           \n" +
                "attribute vec3 a_tangent;                                                          \n" +
                "attribute vec2 a_texCoord0;                                                        \n" +
                "attribute vec2 a_texCoord1;                                                        \n" +
                "attribute vec2 a_texCoord2;                                                        \n" +
                "attribute vec2 a_texCoord3;                                                        \n" +
                "attribute vec2 a_texCoord4;                                                        \n" +
                "attribute vec2 a_texCoord5;                                                        \n" +
                "attribute vec2 a_texCoord6;                                                        \n" +
                "attribute vec2 a_texCoord7;                                                        \n" +
                "attribute vec2 a_texCoord8;                                                        \n" +
                "attribute vec2 a_texCoord9;                                                        \n" +
                "uniform mat4 u_worldTrans;                                                         \n" +
                "uniform mat4 u_projViewTrans;                                                      \n" +
                "uniform mat4 u_viewTrans;                                                          \n" +
                "uniform mat4 u_viewWorldTrans;                                                     \n" +
                "uniform mat3 u_normalMatrix;                                                       \n" +
                "uniform vec3 u_cameraDirection;        \n" +
                "uniform vec3 u_cameraUp;                      \n" +
                "#ifdef textureRotationFlag                                                         \n" +
                "   uniform mat3 u_textureRotation;                                         \n" +
                "   uniform float u_tangentRotation;                                        \n" +
                "#endif                                                                     \n" +
                "#ifdef diffuseTextureFlag                                                          \n" +
                "    uniform vec4 u_diffuseUVTransform;                                             \n" +
                "#endif                                                                             \n" +
                "#ifdef metallicRoughnessTextureFlag                                                 \n" +
                "    uniform vec4 u_metallicRoughnessUVTransform;                                    \n" +
                "#endif                                                                              \n" +
                "#ifdef normalTextureFlag                                                           \n" +
                "    uniform vec4 u_normalUVTransform;                                              \n" +
                "#endif                                                                             \n" +
                "#ifdef bumpTextureFlag                                                     \n" +
                "    uniform vec4 u_secondNormalUVTransform;                                \n" +
                "#endif                                                                     \n" +
                "#ifdef emissiveTextureFlag                                                         \n" +
                "    uniform vec4 u_emissiveUVTransform;                                            \n" +
                "#endif                                                                             \n" +
                "#ifdef atlasTextureFlag                                                            \n" +
                "    uniform vec4 u_atlasUVTransform;                                               \n" +
                "#endif                                                                             \n" +
                ShaderTexture.FALLOFF.transform.source +
                ShaderSource.VERTEX_VARYINGS +
                "mat3 rotationMatrix(vec3 axis, float angle) {\n" +
                "    axis = normalize(axis);\n" +
                "    float s = sin(angle);\n" +
                "    float c = cos(angle);\n" +
                "    float oc = 1.0 - c;\n" +
                "    return mat3(oc * axis.x * axis.x + c,           oc * axis.x * axis.y - axis.z * s,  oc * axis.z * axis.x + axis.y * s,\n" +
                "                oc * axis.x * axis.y + axis.z * s,  oc * axis.y * axis.y + c,           oc * axis.y * axis.z - axis.x * s,\n" +
                "                oc * axis.z * axis.x - axis.y * s,  oc * axis.y * axis.z + axis.x * s,  oc * axis.z * axis.z + c        );\n" +
                "}" +
                "void main() {                                                                  \n" +
                TextureCoordSnippets.texCoordSnippet +
                TextureCoordSnippets.diffuseTextureSnippet +
                TextureCoordSnippets.metallicRoughnessTextureSnippet +
                TextureCoordSnippets.normalTextureSnippet +
                TextureCoordSnippets.bumpTextureSnippet +
                TextureCoordSnippets.ambientTextureSnippet +
                TextureCoordSnippets.emissiveTextureSnippet +
                TextureCoordSnippets.atlasTextureSnippet +
                ShaderTexture.FALLOFF.getTransformSetter() +
                "    vec4 worldPos = u_worldTrans * vec4(a_position, 1.0);                      \n" +
                "    v_position = worldPos.xyz;                                                 \n" +
                "    vec4 viewPos = u_projViewTrans * worldPos;                                 \n" +
                "    v_normal = u_normalMatrix * a_normal;                                      \n" +
                "    #if defined(tangentFlag)                                                   \n" +
                "       #ifdef textureRotationFlag                                                         \n" +
                "           v_tangent = u_normalMatrix * rotationMatrix(a_normal, u_tangentRotation) * a_tangent;\n" +
                "       #else                                                                     \n" +
                "           v_tangent = u_normalMatrix * a_tangent;                                \n" +
                "       #endif                                                                     \n" +
                "    #endif                                                                     \n" +
                "    gl_Position = u_projViewTrans * worldPos;                                  \n" +
                "}";
    }
}
