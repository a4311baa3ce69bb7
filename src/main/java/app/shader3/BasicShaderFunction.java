/*
 * Holds small GLSL helper functions as source text together with their GLSL names. define()
 * returns the source to paste into a shader, and call() hands the constant and its arguments to
 * AdapterHelpers.formatCall. POW_FIVE calls sqr and ROTATE_VECTOR reads Pi, so SQUARE's source and
 * a definition of Pi have to appear earlier in the shader text.
 */
package app.shader3;

import com.talrerel.osmose.android.adapters.AdapterHelpers;

public enum BasicShaderFunction implements ShaderFunction {

    SQUARE("sqr",
        "   float sqr(float x) {                                                  \n" +
        "       return x*x;                                                       \n" +
        "   }                                                                     \n"
    ),

    /**
     * Computes x to the fifth power with two squarings and one multiply: pow5(0.5) = 0.0625 * 0.5
     * = 0.03125.
     */
    POW_FIVE("pow5",
        "   float pow5(float x) {                                                 \n" +
        "       return sqr(sqr(x)) * x;                                           \n" +
        "   }                                                                     \n"
    ),
    /**
     * Rotates v about the Y axis by a turns: a = 0.25 gives an angle of pi/2, so (1,0,0) becomes
     * (0,0,-1).
     */
    ROTATE_VECTOR("rotate",
        "vec3 rotate(vec3 v, float a) {                                                 \n"+
        "    float angle =a*2.0*Pi;                                                     \n"+
        "    float ca = cos(angle);                                                     \n"+
        "    float sa = sin(angle);                                                     \n"+
        "    return vec3(v.x*ca+v.z*sa, v.y, v.z*ca-v.x*sa);                            \n"+
        "}                                                                              \n"
    );


    private final String functionName;
    private final String shaderFunction;

    BasicShaderFunction(String functionName, String shaderFunction) {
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
