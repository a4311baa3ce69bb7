package com.talrerel.toolbox.editiontools.component_manager;

/**
 * A Component built by a {@link ChildEngine} around another Component
 */
public abstract class EngineComponent implements Component {

    public final Component component;

    public final ChildEngine engine;

    public EngineComponent(final ChildEngine engine, final Component component) {
        this.component = component;
        this.engine = engine;
    }

    /**
     * Disposal only releases; the wrapped component is not disposed here.
     */
    @Override
    public void dispose() {
        release();
    }
}
