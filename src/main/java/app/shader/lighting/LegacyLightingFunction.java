/*
 * Supplies GLSL source for three lighting routines, each assembled into one string when the enum
 * loads. Parameter declarations come from ShaderStruct and LightStruct, and inner calls come from
 * BrdfShaderFunction and BasicShaderFunction. define() hands out that text for a shader, getName()
 * gives the GLSL function name, and call() builds a call expression through
 * AdapterHelpers.formatCall. Each routine reads fragment and material inputs and adds into the
 * specular and diffuse colours of an inout result, so several lights accumulate into one result.
 * The text uses u_iblLight, u_environmentCoeff, u_cameraPosition, v_position, InvPi and
 * linearRoughness, which the enclosing shader has to declare.
 */
package app.shader.lighting;

import app.shader3.BasicShaderFunction;
import app.shader3.BrdfShaderFunction;
import app.shader3.ShaderFunction;
import app.shader3.ShaderStruct;

import com.talrerel.osmose.android.adapters.AdapterHelpers;

/**
 * Set of lighting functions used in the legacy shader models
 */
public enum LegacyLightingFunction implements ShaderFunction {

    /**
     * The view vector is reflected about the normal and rotated by IBLAngle, and three cube maps
     * are sampled along it, each decoded as exp(coeff * sample + offset). Linear roughness then
     * blends them: below IBL_ALPHA it goes from low to medium, and above it from medium to high.
     * With IBL_ALPHA 0.0625, alpha 0.03125 gives mix(low, medium, 0.5), and alpha 0.53125 gives
     * (0.46875 / 0.9375) = 0.5 between medium and high. The const declarations sit ahead of the
     * function at global scope, so this text and NEW_IBL_LIGHTING, which declares the same names,
     * cannot share one shader.
     */
    IBL_LIGHTING("ibl_light",

        "       const float IBLAngle   = 0.25;                                  \n" +
        "   #ifdef SHADER_VERSION_10                                            \n" +
        "       const float IBL_ALPHA = 0.25;                                   \n" +
        "   #else                                                               \n" +
        "       const float IBL_ALPHA = 0.0625;                                 \n" +
        "   #endif                                                              \n" +
        "   const float INV_IBL_ALPHA = 1.0 / IBL_ALPHA;                        \n" +
        "   const float INV_ONE_MINUS_IBL_ALPHA = 1.0 / (1.0 - IBL_ALPHA);      \n" +
        "   void ibl_light(in " + ShaderStruct.FRAGMENT_DATA_INPUT.var("pos") + "," + "in " + ShaderStruct.MATERIAL_INPUT.var("material") + ",inout " + ShaderStruct.LIGHT_CALCULATION_OUTPUT.var("result") +
        "   ) {                                                                         \n" +

        "       float NdV       = max(dot(pos.N, pos.V), 0.0);                                  \n" +
        "       vec3 refF = " + BrdfShaderFunction.OLD_FRESNEL_SCHLICK.call("NdV", "material.F0", "vec3(1.0)") + ";\n" +
        "       vec3 R = " + BasicShaderFunction.ROTATE_VECTOR.call("normalize(reflect(-pos.V, pos.N))", "IBLAngle") + ";\n" +
        "       vec3 low =  exp(u_iblLight.envCoeffs[0] * textureCube(u_iblLight.envTexture[0], R).rgb + u_iblLight.envOffsets[0]);\n" +
        "       vec3 medium =  exp(u_iblLight.envCoeffs[1] *  textureCube(u_iblLight.envTexture[1], R).rgb + u_iblLight.envOffsets[1]);\n" +
        "       vec3 high =  exp(u_iblLight.envCoeffs[2] * textureCube(u_iblLight.envTexture[2], R).rgb + u_iblLight.envOffsets[2]);\n" +
        "       float alpha = linearRoughness(material.roughness);                   \n" +
        "       vec3 prefilteredColor = mix(mix(low, medium, INV_IBL_ALPHA * alpha),\n" +
        "                               mix(medium, high, (alpha - IBL_ALPHA) * INV_ONE_MINUS_IBL_ALPHA),\n" +
        "                               step(IBL_ALPHA, alpha));                    \n" +

        "       #ifdef useLutTexture                                                    \n" +
        "           vec2 envBRDF  = texture2D(u_iblLight.lutTexture, vec2(NdV, 1.0 - alpha)).rg;\n" +
        "           result.specularColor += u_environmentCoeff * prefilteredColor * (envBRDF.x * refF + envBRDF.y);           \n" +
        "       #else                                                                   \n" +
        "           result.specularColor += u_environmentCoeff * prefilteredColor * refF;                    \n" +
        "       #endif                                                                  \n" +

        "       vec3 dir = " + BasicShaderFunction.ROTATE_VECTOR.call("pos.N", "IBLAngle") + ";\n" +
        "       vec4 dirAl = vec4(-1.0 * dir.x, dir.z, dir.y, 1.0);                            \n" +

        "       result.diffuseColor += InvPi * (vec3(1.0) - refF) * vec3(                                dot(dirAl, u_iblLight.diffuseSH[0] * dirAl),                                         dot(dirAl, u_iblLight.diffuseSH[1] * dirAl),                                         dot(dirAl, u_iblLight.diffuseSH[2] * dirAl));                 \n" +

        "   result.specularColor = (0.75 * material.metalness + 0.5) * result.specularColor;      \n" +

        "   }                                                                           \n"
    ),

    /**
     * The final specular line scales the whole accumulated result.specularColor, not just this
     * routine's share, by 0.75 * metalness + 0.5 (0.5 for metalness 0, 1.25 for 1). Lights added
     * to result before ibl_light are therefore scaled too, so call order changes the output. For
     * this function, L points from the fragment to light.position plus followCamera times the
     * camera position: 0 keeps a fixed position and 1 offsets it by the camera's. The denominator
     * is floored at 0.01, so NdV 0.02 and NdL 0.05 (product times 4 = 0.004) divide by 0.01
     * instead. Each specular channel is clamped to [0, 1].
     */
    PONCTUAL_LIGHTING("ponctual_light",
        "   void ponctual_light(in " + LightStruct.PONCTUAL_LIGHT_STRUCT.var("light") +
                    ",in " + ShaderStruct.FRAGMENT_DATA_INPUT.var("pos") +
                    ",in " + ShaderStruct.MATERIAL_INPUT.var("material") +
                    ",inout " + ShaderStruct.LIGHT_CALCULATION_OUTPUT.var("result") +
        "   ) {                                                                             \n" +
        "       vec3 L  = normalize(                                                                               light.position +                                                                   light.followCamera * u_cameraPosition.xyz -                                        v_position                                                                   );                                                               \n" +

        "       float alpha = linearRoughness(material.roughness);                   \n" +
        "       vec3 H  = normalize(pos.V + L);                                                \n" +

        "       float NdV = max(dot(pos.N, pos.V), 0.0);                                           \n" +
        "       float NdL = max(dot(pos.N, L), 0.0);                                           \n" +
        "       float LdH = abs(dot(L, H));                                                \n" +
        "       float NdH = max(dot(pos.N, H), 0.0);                                           \n" +
        "       float XdH = abs(dot(pos.X, H));                                                \n" +
        "       float YdH = abs(dot(pos.Y, H));                                                \n" +
        "       float VdH = max(dot(pos.V, H), 0.0);                                           \n" +
        "       float D = " + BrdfShaderFunction.GTR2_ANISOTROPIC_DISTRIB.call("NdH", "XdH", "YdH", "alpha", "alpha") + ";\n" +
        "       float G = " + BrdfShaderFunction.SMITH_GGX_GEOMETRY_TERM.call("VdH", "NdV", "alpha") + "*" + BrdfShaderFunction.SMITH_GGX_GEOMETRY_TERM.call("LdH", "NdL", "alpha") + ";\n" +
        "       vec3 F  = " + BrdfShaderFunction.OLD_FRESNEL_SCHLICK.call("VdH", "material.F0", "vec3(1.0)") + ";\n" +

        "       result.specularColor += NdL * light.color * clamp(D * G * F / max( 4.0 * (NdV * NdL), 0.01), 0., 1.); \n" +
        "       result.diffuseColor += NdL * InvPi * light.color * (vec3(1.0) - F);                  \n" +

        "   }                                                                               \n"
    ),

    /**
     * L is light.direction normalized and used as pointing from the surface towards the light. A
     * direction stored the other way round makes NdL zero on lit faces, and both contributions
     * then vanish. D is the anisotropic GTR2 term, fed with the tangent and bitangent dots and
     * alpha for both axes. G multiplies the Smith terms for view and light, and F is Schlick's at
     * VdH. The diffuse term is Lambertian, NdL * InvPi, weighted by 1 - F so energy reflected
     * specularly is not also diffused.
     */
    DIRECTIONAL_LIGHTING("directional_light",
        "   void directional_light(in " + LightStruct.DIRECTIONAL_LIGHT_STRUCT.var("light") +
                    ",in " + ShaderStruct.FRAGMENT_DATA_INPUT.var("pos") +
                    ",in " + ShaderStruct.MATERIAL_INPUT.var("material") +
                    ",inout " + ShaderStruct.LIGHT_CALCULATION_OUTPUT.var("result") +
        "   ) {                                                                      \n" +
        "       vec3 L  = normalize(light.direction);                                \n" +

        "       float alpha = linearRoughness(material.roughness);                   \n" +
        "       vec3 H  = normalize(pos.V + L);                                          \n" +

        "       float NdV = max(dot(pos.N, pos.V), 0.0);                                     \n" +
        "       float NdL = max(dot(pos.N, L), 0.0);                                     \n" +
        "       float LdH = abs(dot(L, H));                                          \n" +
        "       float NdH = max(dot(pos.N, H), 0.0);                                     \n" +
        "       float XdH = abs(dot(pos.X, H));                                          \n" +
        "       float YdH = abs(dot(pos.Y, H));                                          \n" +
        "       float VdH = max(dot(pos.V, H), 0.0);                                     \n" +
        "       float D = " + BrdfShaderFunction.GTR2_ANISOTROPIC_DISTRIB.call("NdH", "XdH", "YdH", "alpha", "alpha") + ";\n" +
        "       float G = " + BrdfShaderFunction.SMITH_GGX_GEOMETRY_TERM.call("VdH", "NdV", "alpha") + "*" + BrdfShaderFunction.SMITH_GGX_GEOMETRY_TERM.call("LdH", "NdL", "alpha") + ";\n" +
        "       vec3 F  = " + BrdfShaderFunction.OLD_FRESNEL_SCHLICK.call("VdH", "material.F0", "vec3(1.0)") + ";\n" +

        "       result.specularColor += NdL * light.color * clamp(D * G * F / max( 4.0 * (NdV * NdL), 0.01), 0., 1.); \n" +
        "       result.diffuseColor += NdL * InvPi * light.color * (vec3(1.0) - F);           \n" +

        "   }                                                                        \n"
    );


    /**
     * getName reports this as the GLSL identifier, so it has to equal the name declared inside
     * shaderFunction.
     */
    private final String functionName;
    /**
     * Complete GLSL text including any leading const declarations, built once per constant.
     */
    private final String shaderFunction;


    /**
     * Constructs the set of basic lighting functions.
     */
    private LegacyLightingFunction(final String functionName, final String shaderFunction) {
        this.functionName = functionName;
        this.shaderFunction = shaderFunction;
    }


    /**
     * Arguments are GLSL expressions in parameter order: pos, material and result for ibl_light;
     * light, pos, material and result for the other two.
     */
    public String call(final String... args) {
        return AdapterHelpers.formatCall(this, args);
    }


    /**
     * Must be placed in the shader source before any call() expression that uses it, since GLSL
     * needs functions declared before use.
     */
    public String define() {
        return shaderFunction;
    }


    /**
     * Returns the GLSL function name passed to the constructor.
     */
    @Override
    public String getName() {
        return functionName;
    }

}
