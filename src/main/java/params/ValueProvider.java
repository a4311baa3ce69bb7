package params;

/**
 * Options of a JSON model or material file; modernFormat is set from the file version and read by
 * the material parser.
 */
public class ValueProvider extends AssetParameters {
    public boolean modernFormat;

    public ValueProvider(String basePath) {
        super(basePath);
    }
}
