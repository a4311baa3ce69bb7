/*
 * Holds the GLSL struct definitions used by the lighting code, each as source text paired with its
 * type name. define() returns the struct source, which has to be placed in the shader before any
 * use of the struct. var() turns the type name into a variable declaration.
 */
package app.shader3;

public enum ShaderStruct implements Named {

    /**
     * Carries the diffuse and specular results of a light computation as separate colours.
     */
    LIGHT_CALCULATION_OUTPUT("LightOutput",
        "struct LightOutput {                                                     \n" +
        "    vec3 diffuseColor;                                                   \n" +
        "    vec3 specularColor;                                                  \n" +
        "};\n                                                                       \n"
    ),

    MATERIAL_INPUT("MaterialInput",
        "struct MaterialInput {\n"+
        "    float roughness;\n"+
        "    float metalness;\n"+
        "    vec4  albedo;\n"+
        "    vec3  F0;\n"+
        "    vec3  emissive;\n"+
        "    vec3  ambient;\n"+
        "};\n"
    ),

    FRAGMENT_DATA_INPUT("FragmentInput",
        "struct FragmentInput {\n"+
        "   vec3 N;\n"+
        "   vec3 X;\n"+
        "   vec3 Y;\n"+
        "   vec3 V;\n"+
        "};\n"
    );

    private final String name;
    private final String shaderStruct;

    ShaderStruct(String name, String shaderStruct) {
        this.name = name;
        this.shaderStruct = shaderStruct;
    }

    public String define() {
        return shaderStruct;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * For MATERIAL_INPUT, var("mat") yields "MaterialInput mat"; no semicolon is added.
     */
    public String var(String variableName) {
        return getName() + " " + variableName;
    }
}
