/*
 * Holds GLSL struct definitions for the light kinds the lighting functions take as parameters or
 * read through u_iblLight. define() yields the struct text to place in a shader, ahead of any
 * function using it. var() builds a typed declaration for the parameter lists of those functions.
 */
package app.shader.lighting;

import app.shader3.Named;

/**
 * Set of lighting structs used in the several shader models
 */
public enum LightStruct implements Named {

    /**
     * It holds three cube-map levels, each with a matching coefficient and offset used in
     * exp(coeff * sample + offset). lutTexture exists only under useLutTexture, mirroring the
     * branches in both IBL functions. diffuseSH holds one 4x4 matrix per colour channel.
     */
    IBL_LIGHT_STRUCT("ImageBasedLight",
    "   struct ImageBasedLight {                                            \n" +
    "       samplerCube envTexture[3];                                      \n" +
    "       float envCoeffs[3];                                             \n" +
    "       float envOffsets[3];                                             \n" +
    "       #ifdef useLutTexture                                            \n" +
    "           sampler2D lutTexture;                                       \n" +
    "       #endif                                                          \n" +

    "       mat4 diffuseSH[3];                                              \n" +
    "   };                                                                  \n"
            ),

    /**
     * followCamera multiplies the camera position that ponctual_light adds to position, so 0 keeps
     * the light fixed and 1 moves it with the camera.
     */
    PONCTUAL_LIGHT_STRUCT("PonctualLight",
    "   struct PonctualLight {                                              \n" +
    "       vec3 color;                                                     \n" +
    "       vec3 position;                                                  \n" +
    "       float followCamera;                                             \n" +
    "   };                                                                  \n"
            ),

    /**
     * Only direction and color are read by the directional_light functions shown.
     */
    DIRECTIONAL_LIGHT_STRUCT("DirectionalLight",
    "   struct DirectionalLight {                                           \n" +
    "       vec3 color;                                                     \n" +
    "       vec3 direction;                                                 \n" +
    "       float followCamera;                                             \n" +
    "   };                                                                  \n"
            );


    /**
     * GLSL type name, used by var() and by the lighting functions' parameter lists.
     */
    private final String name;
    private final String shaderStruct;


    /**
     * Defines the lighting structs used to compute several informations of the scene
     */
    private LightStruct(final String name, final String shaderStruct) {
        this.name = name;
        this.shaderStruct = shaderStruct;
    }


    public String define() {
        return this.shaderStruct;
    }


    @Override
    public String getName() {
        return name;
    }


    /**
     * Declares a variable of this struct type
     */
    public String var(final String s) {
        // For example, DIRECTIONAL_LIGHT_STRUCT.var("light") yields "DirectionalLight light".
        return getName() + " " + s;
    }

}
