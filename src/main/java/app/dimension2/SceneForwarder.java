package app.dimension2;

import app.util2.Pair2;

import iteration.Callback;
import app.events.Mapper;

import tree.NodePath;

/** Forwards paths and pairs to the static handlers of {@link DimensionDisplay}. */
public final class SceneForwarder implements Mapper, Callback {
    /**
     * Both interfaces delegate to static helpers, passing this display as the first argument.
     */
    public final DimensionDisplay display;

    public SceneForwarder(DimensionDisplay display) {
        this.display = display;
    }

    @Override // app.events.Mapper
    public final Object apply(Object o) {
        // Throws ClassCastException if the input is not a NodePath.
        return DimensionDisplay.collectChainOf(display, (NodePath) o);
    }

    @Override // functional.Callback
    public final void call(Object o) {
        DimensionDisplay.alignBoxOf(display, (Pair2) o);
    }
}
