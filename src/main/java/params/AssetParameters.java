package params;

/**
 * Options of one asset load. The base path is the folder that relative paths in the asset are
 * resolved against; empty or null means the folder of the asset file.
 */
public class AssetParameters {
    public String basePath;

    public AssetParameters() {
    }

    public AssetParameters(String basePath) {
        this.basePath = basePath;
    }
}
