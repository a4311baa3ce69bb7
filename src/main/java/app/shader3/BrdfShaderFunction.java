/*
 * Collects GLSL building blocks for a microfacet BRDF: distribution terms, geometry terms, two
 * Fresnel forms and a roughness remap. Each is kept as source text with its GLSL name and exposed,
 * as in BasicShaderFunction, through define() and call(). The bodies use sqr, pow5 and Pi, so
 * BasicShaderFunction.SQUARE, POW_FIVE and a definition of Pi must come first in the assembled
 * shader.
 */
package app.shader3;

import com.talrerel.osmose.android.adapters.AdapterHelpers;

public enum BrdfShaderFunction implements ShaderFunction {

    /**
     * Anisotropic GTR2 distribution with roughness ax along X and ay along Y; NdH, HdX and HdY are
     * dot products of the half vector with the normal and those two axes.
     */
    GTR2_ANISOTROPIC_DISTRIB("GTR2_AnisotropicDistribution",
        "float GTR2_AnisotropicDistribution(float NdH, float HdX, float HdY, float ax, float ay) {  \n" +
        "    return 1.0 / (Pi * ax * ay * sqr(sqr(HdX / ax) + sqr(HdY / ay) + NdH * NdH));          \n" +
        "}                                                                                          \n"
    ),
      
    /**
     * Isotropic distribution exposed under the GLSL name GTR2_IsotropicDistribution. With alpha 1
     * the denominator is pi for every NdH, giving 1/pi.
     */
    GGX_ISOTROPIC_DISTRIB("GTR2_IsotropicDistribution",
        "float GTR2_IsotropicDistribution(float alpha, float NdH) {                     \n" +
        "   float a2 = sqr(alpha);                                                      \n" +
        "   float sqrNdH = sqr(NdH);                                                    \n" +
        "   float denom = sqrNdH * (a2 - 1.0) + 1.0;                                    \n" +
        "   denom = Pi * denom * denom;                                                 \n" +
        "   return a2 / denom;                                                          \n" +
        "}                                                                              \n"
    ),

    /**
     * Smith GGX term built from the squared tangent of the view-half angle: VdH 1 gives tan2 0 and
     * a result of 2/(1+1) = 1.
     */
    SMITH_GGX_GEOMETRY_TERM("GGX_GeometryTerm",
        "float GGX_GeometryTerm(float VdH, float VdN, float alpha) {                    \n" +
        "    float sqrVdH = VdH * VdH;                                                           \n" +
        "    float tan2 = (1.0 - sqrVdH)/sqrVdH;                                              \n" +
        "    return 2.0 / (1.0 + sqrt(1.0 + alpha * alpha * tan2));                     \n" +
        "}                                                                              \n"
    ),

    /**
     * Schlick form with k = roughness/2: roughness 1 and NdV 1 give 1/(0.5+0.5) = 1, while NdV 0
     * gives 0.
     */
    SMITH_SCHLICK_GGX("SchlickGGX_GeometryTerm",
        "float SchlickGGX_GeometryTerm(float NdV, float roughness) {               \n" +
        "   float k = roughness / 2.0;                                                  \n" +
        "   return NdV / (NdV * (1.0 - k) + k);                                         \n" +
        "}                                                                              \n"
    ),

    /**
     * Shares the GLSL name FresnelSchlick with FRESNEL_SCHLICK but takes an extra F90 argument, so
     * in GLSL the two are overloads. The exponent is 0 at cosThetaI 0, which returns F90, and
     * about -12.5 at cosThetaI 1, which returns almost exactly F0.
     */
    OLD_FRESNEL_SCHLICK("FresnelSchlick",
        "vec3 FresnelSchlick(float cosThetaI, vec3 F0, vec3 F90) {                      \n" +
        "   float sphg = pow(2.0, (-5.55473*cosThetaI - 6.98316) * cosThetaI);\n" +
        "   return F0 + (F90 - F0) * sphg;\n" +
        "}                                                                              \n"
    ),

    /**
     * At cosThetaI 1 the pow5 term is 0 and the result is F0; at cosThetaI 0 the term is 1 and the
     * result is 1.
     */
    FRESNEL_SCHLICK("FresnelSchlick",
        "vec3 FresnelSchlick(float cosThetaI, vec3 F0) {                      \n" +
        "   return F0 + (1.0 - F0) * pow5( 1.0 - cosThetaI);\n" +
        "}                                                                              \n"
    ),

    /**
     * Remaps roughness and keeps the result at least 0.005. Roughness 0.5 gives 0.5 when
     * SHADER_VERSION_10 is defined and 0.255 otherwise.
     */
    LINEARISE_ROUGH("linearRoughness",
        "float linearRoughness(float roughness) {                                       \n" +
        "#ifdef SHADER_VERSION_10                                                       \n" +
        "    return max(roughness, 0.005);                                              \n" +
        "#else                                                                          \n" +
        "    return sqr(roughness) + 0.005;                                             \n" +
        "#endif                                                                         \n" +
        "}                                                                              \n"
    );

    private final String functionName;
    private final String shaderFunction;

    BrdfShaderFunction(String functionName, String shaderFunction) {
        this.functionName = functionName;
        this.shaderFunction = shaderFunction;
    }

    public String call(String... args) {
        return AdapterHelpers.formatCall(this, args);
    }

    public String define() {
        return shaderFunction;
    }

    @Override
    public String getName() {
        return functionName;
    }
}
