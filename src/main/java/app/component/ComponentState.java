package app.component;

import editor.grid.ToolMode;

/** The state of the 3D view's tools: which tool is active (toolState). */
public final class ComponentState {
    private static final ComponentState INSTANCE = new ComponentState();

    /** The active tool; none until one is chosen. */
    public final ToolState toolState = new ToolState();

    private ComponentState() {
    }

    public static ComponentState get() {
        return INSTANCE;
    }

    /** The tool in use. */
    public static final class ToolState {
        private ToolMode mode = ToolMode.NONE;

        public ToolMode getMode() {
            return mode;
        }

        public void setMode(final ToolMode mode) {
            this.mode = mode;
        }
    }
}
