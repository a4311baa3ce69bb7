/*
 * AssetDescriptor2 subclass whose shared INSTANCE is constructed with the value 3.
 */
package app.loading2;

import asset.AssetDescriptor2;

public final class ModelPriority extends AssetDescriptor2 {

    public static final ModelPriority INSTANCE = new ModelPriority(3);

    public ModelPriority(int value) {
        super(value);
    }
}
