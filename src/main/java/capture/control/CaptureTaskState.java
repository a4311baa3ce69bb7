/*
 * A GlbReader subclass that only passes its id to the parent constructor.
 */
package capture.control;

import app.model.loader.GlbReader;

public final class CaptureTaskState extends GlbReader {
    public CaptureTaskState(int id) {
        super(id);
    }

}
