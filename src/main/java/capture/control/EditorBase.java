/*
 * An abstract GlbReader base whose constructor always passes an id of 0.
 */
package capture.control;

import app.model.loader.GlbReader;

public abstract class EditorBase extends GlbReader {
    protected EditorBase() {
        super(0);
    }
}
