package com.talrerel.osmose.android.adapters;

import app.shader3.Named;

/**
 * App statics shared by the shader builders and the geometry code.
 */
public final class AdapterHelpers {
    private AdapterHelpers() {
    }

    /** GLSL text used when flag is defined, else the other text (none when null). */
    public static String ifDefinedBlock(String flag, String text, String otherwise) {
        StringBuilder block = new StringBuilder("#ifdef ").append(flag).append('\n').append(text);
        if (otherwise != null) {
            block.append("#else\n").append(otherwise);
        }
        return block.append("#endif\n").toString();
    }

    /** The product of the four factors added to addend (Matrix42's determinant terms). */
    public static float multiplyAdd(float factor1, float factor2, float factor3, float factor4, float addend) {
        return factor1 * factor2 * factor3 * factor4 + addend;
    }

    /** A GLSL call of the named function with the given arguments. */
    public static String formatCall(Named function, String... args) {
        return function.getName() + "(" + String.join(", ", args) + ")";
    }
}
