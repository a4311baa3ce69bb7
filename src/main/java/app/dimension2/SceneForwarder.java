package app.dimension2;

import app.util2.Pair2;

import functional.Callback;
import app.events.Mapper;

import tree.NodePath;

/** Forwards paths and pairs to the static handlers of {@link ObjectDimensionDisplay}. */
public final class SceneForwarder implements Mapper, Callback {
    /**
     * Both interfaces delegate to static helpers, passing this display as the first argument.
     */
    public final ObjectDimensionDisplay display;

    public SceneForwarder(ObjectDimensionDisplay display) {
        this.display = display;
    }

    @Override // app.events.Mapper
    public final Object apply(Object o) {
        // Throws ClassCastException if the input is not a NodePath.
        return ObjectDimensionDisplay.resolvePath(display, (NodePath) o);
    }

    @Override // functional.Callback
    public final void call(Object o) {
        ObjectDimensionDisplay.handlePair(display, (Pair2) o);
    }
}
