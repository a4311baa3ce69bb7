package hosting;

/**
 * The background factory the AR scene uses.
 */
public final class BackgroundRendererFactories {
    public static final BackgroundRendererFactory DEFAULT = new BackgroundRendererFactory();

    private BackgroundRendererFactories() {
    }
}
