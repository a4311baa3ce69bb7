/*
 * Abstract engine with begin2 and end2 hooks; ParentEngine.process calls begin2 on each child
 * before execute, and end2 afterwards in reverse order.
 */
package com.talrerel.toolbox.editiontools.component_manager;

import camera.FovAdjustable;

public abstract class ChildEngine extends Engine {
    public abstract void begin2(FovAdjustable perspective);

    public abstract void end2(FovAdjustable perspective);
}
