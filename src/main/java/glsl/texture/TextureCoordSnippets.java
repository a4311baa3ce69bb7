/*
 * Builds GLSL preprocessor text once, at class load, that picks each texture's UV coordinates out
 * of up to ten vertex coordinate sets. The static initializer first makes texCoordSnippet, which
 * declares local vec2 texCoord0 to texCoord9. It then calls buildTextureSnippet once per texture
 * to get a block that writes one output from whichever coordinate set that texture's define
 * selects. Blocks built with vertex true read the local texCoordN names, so they compile only when
 * placed after texCoordSnippet in the same shader scope.
 */
package glsl.texture;

/**
 * Generates the GLSL that computes the texture coordinates used by each texture.
 */
public abstract class TextureCoordSnippets {

    /**
     * Holds ten declarations, one per set. With textureRotationFlag defined, each a_texCoordN is
     * widened to vec3(uv, 1.0), multiplied by u_textureRotation and cut back to xy; otherwise it
     * is copied unchanged.
     */
    public static final String texCoordSnippet;
    public static final String diffuseTextureSnippet;
    public static final String specularTextureSnippet;
    public static final String normalTextureSnippet;
    public static final String bumpTextureSnippet;
    public static final String shininessTextureSnippet;
    public static final String ambientTextureSnippet;
    public static final String emissiveTextureSnippet;
    public static final String alphaMaskSnippet;
    public static final String metallicRoughnessTextureSnippet;
    public static final String atlasTextureSnippet;

    /**
     * The result is inactive unless <textureName>Flag is defined, and then it assigns from the
     * first index, 0 to 9, whose <textureName>TexCoordN define exists; if none exists, the output
     * is never assigned. For example, diffuseTexture at index 0 emits v_diffuseUV =
     * u_diffuseUVTransform.xy + texCoord0 * u_diffuseUVTransform.zw, so xy acts as an offset and
     * zw as a scale.
     */
    public static String buildTextureSnippet(String textureName, String uniformName, String offsetUniformName, boolean vertex) {
        final StringBuilder builder = new StringBuilder()
                .append("#ifdef ")
                .append(textureName)
                .append("Flag\n");

        // With vertex false the block reads the raw a_texCoordN attributes and bypasses the
        // rotation in texCoordSnippet.
        final String texCoordName = vertex ? "texCoord" : "a_texCoord";

        for (int i = 0; i < 10; i++) {
            builder.append(i == 0 ? "    #if " : "    #elif ")
                    .append("defined(").append(textureName).append("TexCoord").append(i).append(")\n");
            // A null transform name passes the coordinate straight through with no offset or
            // scale.
            if (offsetUniformName != null) {
                builder.append("        ").append(uniformName).append(" = ").append(offsetUniformName).append(".xy + ")
                        .append(texCoordName).append(i).append(" * ").append(offsetUniformName).append(".zw;\n");
            } else {
                builder.append("        ").append(uniformName).append(" = ")
                        .append(texCoordName).append(i).append(";\n");
            }
        }

        builder.append("    #endif\n#endif\n");

        return builder.toString();
    }

    static {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            builder.append("#ifdef textureRotationFlag\n")
                    .append("    vec2 texCoord").append(i)
                    .append(" = (u_textureRotation * vec3(a_texCoord").append(i).append(", 1.0)).xy;\n")
                    .append("#else \n")
                    .append("    vec2 texCoord").append(i).append(" = a_texCoord").append(i).append(";\n")
                    .append("#endif \n");
        }
        texCoordSnippet = builder.toString();

        diffuseTextureSnippet = buildTextureSnippet("diffuseTexture", "v_diffuseUV", "u_diffuseUVTransform", true);
        specularTextureSnippet = buildTextureSnippet("specularTexture", "v_specularUV", "u_specularUVTransform", true);
        normalTextureSnippet = buildTextureSnippet("normalTexture", "v_normalUV", "u_normalUVTransform", true);
        bumpTextureSnippet = buildTextureSnippet("bumpTexture", "v_secondNormalUV", "u_secondNormalUVTransform", true);
        shininessTextureSnippet = buildTextureSnippet("shininessTexture", "v_shininessUV", "u_shininessUVTransform", true);
        // Only the ambient block has no UV transform, and it reads the unrotated attributes.
        ambientTextureSnippet = buildTextureSnippet("ambientTexture", "v_ambientUV", null, false);
        emissiveTextureSnippet = buildTextureSnippet("emissiveTexture", "v_emissiveUV", "u_emissiveUVTransform", true);
        alphaMaskSnippet = buildTextureSnippet("alphaMask", "v_alphaMaskUV", "u_alphaMaskUVTransform", true);
        metallicRoughnessTextureSnippet = buildTextureSnippet("metallicRoughnessTexture", "v_metallicRoughnessUV", "u_metallicRoughnessUVTransform", true);
        atlasTextureSnippet = buildTextureSnippet("atlasTexture", "v_atlasUV", "u_atlasUVTransform", true);
    }
}
