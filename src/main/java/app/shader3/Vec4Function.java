/*
 * Assembles the source text of a GLSL function returning vec4 from header lines, a name, argument
 * declarations and a body. ShaderTexture uses it for its getter.
 */
package app.shader3;

public final class Vec4Function implements Named {

    // Builds the GLSL source: the header lines, then "vec4 name(args) { body }".
    public Vec4Function(final String[] comments, final String name, final String[] arguments, final String body) {
        this.name = name;
        final StringBuilder builder = new StringBuilder();
        for (final String comment : comments) {
            builder.append(comment).append('\n');
        }
        builder.append("vec4 ").append(name).append("(");
        // Commas go only between arguments: {"float a","vec2 b"} gives "(float a,vec2 b)", and no
        // arguments gives "()".
        int i = 0;
        while (i < arguments.length) {
            builder.append(arguments[i]);
            if (i < arguments.length - 1) {
                builder.append(',');
            }
            ++i;
        }
        // The body is inserted exactly as given, so it has to supply its own return statement and
        // trailing newline.
        builder.append(") { \n").append(body).append("}\n");
        this.source = builder.toString();
    }

    @Override public final String getName() {
        return name;
    }

    public final String name;
    public final String source;
}
