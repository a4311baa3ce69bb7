/*
 * Builds an InnerModel by reading the binary stream in descriptor.extra through a ModelReader,
 * which uses the descriptor's provider as its ValueProvider.
 */
package app.model.loader;

import app.descriptors.TypedDescriptor;
import app.innermodel.InnerModel;
import asset.AssetDescriptor2;
import app.material.G3dMaterialReader;
import app.model2.ModelReader;
import params.ValueProvider;

import java.io.DataInputStream;
import java.io.InputStream;

public final class BinaryModelDecoder extends AssetDescriptor2 {

    public BinaryModelDecoder(Object json) {
        super(json);
    }

    @Override
    public Object load(TypedDescriptor descriptor) {
        final InnerModel model = new InnerModel(descriptor);
        final ModelReader modelReader = new ModelReader(
                new G3dMaterialReader(),
                (ValueProvider) descriptor.provider,
                new DataInputStream((InputStream) descriptor.extra),
                0
        );

        // Both version fields are zeroed before reading. load never closes the stream, so whoever
        // supplied descriptor.extra keeps ownership of it.
        model.minorVersion = 0;
        model.majorVersion = 0;

        modelReader.loadModel(model);

        return model;
    }

}
