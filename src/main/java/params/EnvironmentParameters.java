package params;

/** Options of an environment (.env) load. */
public class EnvironmentParameters extends AssetParameters {
}
