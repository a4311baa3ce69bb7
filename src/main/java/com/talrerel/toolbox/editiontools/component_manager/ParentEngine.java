package com.talrerel.toolbox.editiontools.component_manager;

import collection.InnerArray;
import camera.FovAdjustable;

/**
 * Just like {@link com.talrerel.toolbox.editiontools.component_manager.ChildEngine}, you extend this class to
 * create new {@link com.talrerel.toolbox.editiontools.component_manager.Component}s.
 * Except here, the {@link com.talrerel.toolbox.editiontools.component_manager.ParentEngine} holds some
 * {@link com.talrerel.toolbox.editiontools.component_manager.ChildEngine}s which are run around its own work.
 */
public abstract class ParentEngine extends Engine {

    /**
     * The child engines.
     */
    public final InnerArray children = new InnerArray();

    @Override
    public void disposeAll() {
        // Own components are disposed before the children's, then children are dropped and must be
        // registered again.
        super.disposeAll();
        for (final Object engine : children) {
            ((ChildEngine) engine).disposeAll();
        }
        children.clear();
    }

    public abstract void execute(FovAdjustable perspective, boolean ordered);

    /**
     * Children wrap execute like nested brackets: with children A, B the order is A.begin2,
     * B.begin2, execute, B.end2, A.end2.
     */
    public final void process(final FovAdjustable perspective, final boolean ordered) {

        for (final Object engine : children) {
            ((ChildEngine) engine).begin2(perspective);
        }
        execute(perspective, ordered);

        // Children are ended in the reverse order of their beginning.
        for (int i = children.size - 1; i >= 0; i--) {
            final ChildEngine engine = (ChildEngine) children.get(i);
            engine.end2(perspective);
        }
    }
}
