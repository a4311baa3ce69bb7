/*
 * solidColor element that is a leaf: visit does nothing, and getChildren always returns the
 * immutable empty list.
 */
package app.svg2;

import java.util.Collections;
import java.util.List;

public final class SolidColorPaint extends ToolVideosCompanion implements ScriptRunner {
    @Override
    public final String tagName() {
        return "solidColor";
    }

    @Override
    public final void visit(SvgVisitor svgVisitor) {
        // no-op
    }

    @Override
    public final List getChildren() {
        return Collections.emptyList();
    }
}
