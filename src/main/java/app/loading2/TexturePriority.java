/*
 * AssetDescriptor2 subclass offering one shared INSTANCE built with value 3.
 */
package app.loading2;

import asset.AssetDescriptor2;

public final class TexturePriority extends AssetDescriptor2 {

    public static final TexturePriority INSTANCE = new TexturePriority(3);

    public TexturePriority(int value) {
        super(value);
    }
}
