/*
 * Builds the GLSL source for the physically based image-based, ponctual and directional lighting
 * routines, each assembled once into a string at enum load time. Like LegacyLightingFunction,
 * define() supplies the text, getName() the GLSL name and call() a call expression through
 * AdapterHelpers.formatCall. Each routine adds into an inout result. ponctual_light and
 * directional_light reuse the legacy GLSL names and parameter types, so one shader can hold either
 * the legacy or the new version of each, not both. The IBL routine names its material parameter m
 * and picks the LUT or fallback branches through AdapterHelpers.ifDefinedBlock on useLutTexture.
 */
package app.shader.lighting;

import app.shader3.BasicShaderFunction;
import app.shader3.BrdfShaderFunction;
import app.shader3.ShaderFunction;
import app.shader3.ShaderStruct;

import com.talrerel.osmose.android.adapters.AdapterHelpers;

/**
 * Set of lighting functions used in the new physically based shader models
 */
public enum LightingFunction implements ShaderFunction {

    /**
     * The cube-map blend uses raw roughness with literal thresholds. Roughness 0.125 gives
     * mix(low, medium, 0.5), and 0.625 gives (0.375 * 4 / 3) = 0.5 between medium and high. FssEss
     * is the LUT scale and bias applied to F0, or F0 alone without the LUT. The metalness factor
     * here scales only this IBL specular term. The second useLutTexture choice reads envBRDF, so
     * it depends on the first having declared it under the same condition.
     */
    NEW_IBL_LIGHTING("compute_new_ibl_light",
        "   const float IBLAngle   = -0.25;                                 \n" +
        "   #ifdef SHADER_VERSION_10                                            \n" +
        "       const float IBL_ALPHA = 0.5;                                   \n" +
        "   #else                                                               \n" +
        "       const float IBL_ALPHA = 0.25;                                 \n" +
        "   #endif                                                              \n" +
        "   const float INV_IBL_ALPHA = 1.0 / IBL_ALPHA;                        \n" +
        "   const float INV_ONE_MINUS_IBL_ALPHA = 1.0 / (1.0 - IBL_ALPHA);      \n" +
        "void compute_new_ibl_light(in " + ShaderStruct.FRAGMENT_DATA_INPUT.var("pos") + ",in " + ShaderStruct.MATERIAL_INPUT.getName() + " m," + "inout " + ShaderStruct.LIGHT_CALCULATION_OUTPUT.getName() + " result){                                                                          \n" +

        "       float NdV       = max(dot(pos.N, pos.V), 0.0);                                  \n" +
        "       vec3 R = " + BasicShaderFunction.ROTATE_VECTOR.call("normalize(reflect(-pos.V, pos.N))", "IBLAngle") + ";\n" +

        "       vec3 refF = m.F0;                                                      \n" +

        "       vec3 low    = exp(u_iblLight.envCoeffs[0] * textureCube(u_iblLight.envTexture[0], R).rgb + u_iblLight.envOffsets[0]);\n" +
        "       vec3 medium = exp(u_iblLight.envCoeffs[1] * textureCube(u_iblLight.envTexture[1], R).rgb + u_iblLight.envOffsets[1]);\n" +
        "       vec3 high   = exp(u_iblLight.envCoeffs[2] * textureCube(u_iblLight.envTexture[2], R).rgb + u_iblLight.envOffsets[2]);\n" +
        "       vec3 radiance = mix(mix(low, medium, 4.0 * m.roughness), mix(medium, high, (m.roughness - 0.25) * 4.0 / 3.0),step(0.25, m.roughness));\n" +

        AdapterHelpers.ifDefinedBlock("useLutTexture",
             "vec2 envBRDF  = texture2D(u_iblLight.lutTexture, vec2(NdV, m.roughness)).rg;\n" +
                        "vec3 FssEss = envBRDF.x * refF + envBRDF.y;\n",
        "vec3 FssEss = refF;\n") +

        "       result.specularColor += u_environmentCoeff * (0.75 * m.metalness + 0.5) * radiance * FssEss;\n" +

        "       vec3 dir = " + BasicShaderFunction.ROTATE_VECTOR.call("pos.N", "IBLAngle") + ";\n" +
        "       vec4 dirAl = vec4(-1.0 * dir.x, dir.z, dir.y, 1.0);                     \n" +

        "       vec3 irradiance = InvPi * vec3(dot(dirAl, u_iblLight.diffuseSH[0] * dirAl), dot(dirAl, u_iblLight.diffuseSH[1] * dirAl), dot(dirAl, u_iblLight.diffuseSH[2] * dirAl));\n" +


        AdapterHelpers.ifDefinedBlock("useLutTexture",
                "float Ess = envBRDF.x + envBRDF.y;\n",
                "float Ess = 0.25;\n") +

        "       float Ems = 1.0 - Ess;                                                  \n" +
        "       vec3 Favg = m.F0 + (1.0 - m.F0)/21.0;                                       \n" +
        "       vec3 Fms = FssEss * Favg / (1.0 - (1.0 - Ess) * Favg);                  \n" +
        "       vec3 Kd = (1.0 - m.metalness) * m.albedo.rgb * (1.0 - (FssEss + Fms * Ems));\n" +

        "       result.diffuseColor += (Fms * Ems + Kd) * irradiance;                   \n" +
        "}                                                                              \n"
    ),

    /**
     * Diffuse adds multiple-scattering energy and a non-metal term. Without the LUT, Ess is 0.25
     * and Ems 0.75. With F0 0.04, Favg is 0.04 + 0.96 / 21 ≈ 0.0857, and Fms is 0.04 * 0.0857 / (1
     * - 0.75 * 0.0857) ≈ 0.00366. Kd for metalness 0 is then about 0.957 * albedo. For
     * ponctual_light, L follows the same position and followCamera rule as the legacy version. NdV
     * is abs(...) + 0.00001, so it never reaches zero, and Fresnel is evaluated at LdH. D is
     * isotropic GGX and G is the product of Schlick-GGX terms for view and light.
     */
    PONCTUAL_LIGHTING("ponctual_light",
        "   void ponctual_light(in " +
                    LightStruct.PONCTUAL_LIGHT_STRUCT.getName() + " light,in " +
                    ShaderStruct.FRAGMENT_DATA_INPUT.var("pos") + ",in " +
                    ShaderStruct.MATERIAL_INPUT.getName() + " material,inout " +
                    ShaderStruct.LIGHT_CALCULATION_OUTPUT.getName() + " result   ) {                                                                             \n" +
        "       vec3 L  = normalize(                                                                               light.position +                                                                   light.followCamera * u_cameraPosition.xyz -                                        v_position                                                                   );                                                               \n" +

        "       float alpha = linearRoughness(material.roughness);                   \n" +
        "       vec3 H  = normalize(pos.V + L);                                             \n" +

        "       float NdV = abs(dot(pos.N, pos.V)) + 0.00001;                                   \n" +
        "       float NdL = max(dot(pos.N, L), 0.0);                                        \n" +
        "       float LdH = max(dot(L, H), 0.0);                                        \n" +
        "       float NdH = max(dot(pos.N, H), 0.0);                                        \n" +
        "       float VdH = max(dot(pos.V, H), 0.0);                                        \n" +

        "       float D = " + BrdfShaderFunction.GGX_ISOTROPIC_DISTRIB.call("alpha", "NdH") + ";\n" +
        "       float G = " + BrdfShaderFunction.SMITH_SCHLICK_GGX.call("NdV", "alpha") + "*" + BrdfShaderFunction.SMITH_SCHLICK_GGX.call("NdL", "alpha") + ";\n" +
        "       vec3 F  = " + BrdfShaderFunction.FRESNEL_SCHLICK.call("LdH", "material.F0") + ";\n" +

        "       result.specularColor += NdL * light.color * clamp(D * G * F / max( 4.0 * (NdV * NdL), 0.01), 0., 1.); \n" +
        "       result.diffuseColor += NdL * InvPi * light.color * (vec3(1.0) - F);                  \n" +

        "   }                                                                               \n"
    ),

    /**
     * Unlike ponctual_light, NdV is clamped with max and can be exactly 0, leaving the 0.01
     * denominator floor to avoid division by zero. Fresnel is evaluated at VdH. L is
     * light.direction normalized and taken as pointing towards the light, so NdL is zero for faces
     * turned away.
     */
    DIRECTIONAL_LIGHTING("directional_light",
        "   void directional_light(in " + LightStruct.DIRECTIONAL_LIGHT_STRUCT.getName() + " light," +
                    "in " + ShaderStruct.FRAGMENT_DATA_INPUT.var("pos") +
                    ",in " + ShaderStruct.MATERIAL_INPUT.getName() + " material,inout " +
                    ShaderStruct.LIGHT_CALCULATION_OUTPUT.getName() + " result   ) {                                                                      \n" +

        "       vec3 L  = normalize(light.direction);                                \n" +
        "       float alpha = linearRoughness(material.roughness);                   \n" +
        "       vec3 H  = normalize(pos.V + L);                                       \n" +
        "       float NdV = max(dot(pos.N, pos.V), 0.0);                                  \n" +
        "       float NdL = max(dot(pos.N, L), 0.0);                                  \n" +
        "       float LdH = max(dot(L, H), 0.0);                                          \n" +
        "       float NdH = max(dot(pos.N, H), 0.0);                                  \n" +
        "       float VdH = max(dot(pos.V, H), 0.0);                                  \n" +

        "       float D = " + BrdfShaderFunction.GGX_ISOTROPIC_DISTRIB.call("alpha", "NdH") + ";\n" +
        "       float G = " + BrdfShaderFunction.SMITH_SCHLICK_GGX.call("NdV", "alpha") + "*" + BrdfShaderFunction.SMITH_SCHLICK_GGX.call("NdL", "alpha") + ";\n" +
        "       vec3 F  = " + BrdfShaderFunction.FRESNEL_SCHLICK.call("VdH", "material.F0") + ";\n" +

        "       result.specularColor += NdL * light.color * clamp(D * G * F / max( 4.0 * (NdV * NdL), 0.01), 0., 1.); \n" +
        "       result.diffuseColor += NdL * InvPi * light.color * (vec3(1.0) - F);           \n" +

        "   }                                                                        \n"
    );


    /**
     * Must equal the GLSL identifier declared in shaderFunction, as getName reports it.
     */
    private final String functionName;
    /**
     * Full GLSL text, including the const declarations that precede compute_new_ibl_light.
     */
    private final String shaderFunction;


    /**
     * Constructs the set of basic lighting functions.
     */
    private LightingFunction(final String functionName, final String shaderFunction) {
        this.functionName = functionName;
        this.shaderFunction = shaderFunction;
    }


    /**
     * Arguments are GLSL expressions in parameter order: pos, m and result for the IBL routine;
     * light, pos, material and result for the others.
     */
    public String call(final String... args) {
        return AdapterHelpers.formatCall(this, args);
    }


    /**
     * Must precede any call() expression in the shader source, along with the LightStruct and
     * ShaderStruct definitions it names.
     */
    public String define() {
        return shaderFunction;
    }


    /**
     * Returns the GLSL function name given at construction.
     */
    @Override
    public String getName() {
        return functionName;
    }

}
