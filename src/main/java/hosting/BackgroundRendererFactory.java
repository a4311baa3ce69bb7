package hosting;

import tracking.ArEngine;

/**
 * Makes the camera backgrounds of the AR scene; prepared for the engine whose images it draws.
 */
public final class BackgroundRendererFactory {
    public ArEngine engine;

    public static void prepare(BackgroundRendererFactory factory, ArEngine engine) {
        factory.engine = engine;
    }
}
