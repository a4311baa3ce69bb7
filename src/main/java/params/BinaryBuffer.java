package params;

/** Options of a glTF or GLB load, holding the bytes of the model's binary buffer once read. */
public class BinaryBuffer extends AssetParameters {
    public byte[] bytes;
}
