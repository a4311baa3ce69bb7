/*
 * Pairs a GLSL uniform or varying name with the flag that guards it and with its declaration
 * source.
 */
package app.shader3;

import com.talrerel.osmose.android.adapters.AdapterHelpers;

public final class ShaderUniform implements Named {

    /**
     * Builds a declaration such as "uniform vec4 u_x;\n" and passes it, together with the flag, to
     * AdapterHelpers.ifDefinedBlock.
     */
    public static ShaderUniform create(final String type, final String name, final String flag) {
        return new ShaderUniform(
            name, flag, AdapterHelpers.ifDefinedBlock(
                flag, "uniform " + type + " " + name + ";\n", null
            )
        );
    }

    public ShaderUniform(final String name, final String flag, final String source) {
        this.name = name;
        this.flag = flag;
        this.source = source;
    }

    @Override public String getName() {
        return name;
    }

    /**
     * Returning the name lets snippets built with + embed the uniform directly.
     */
    @Override public final String toString() {
        return name;
    }

    public final String name;
    public final String flag;
    public final String source;
}
