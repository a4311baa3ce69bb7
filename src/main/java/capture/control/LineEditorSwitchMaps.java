package capture.control;

import app.events.EditorEvent;

/**
 * Maps editor events to switch case numbers. Zero means no case.
 */
public abstract class LineEditorSwitchMaps {
    public static final int[] $SwitchMap$app$events$EditorEvent;

    static {
        int[] mapping = new int[EditorEvent.values().length];
        try {
            mapping[EditorEvent.LINE_EDITOR_BEGIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EditorEvent.LINE_EDITOR_CLEAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EditorEvent.LINE_EDITOR_VALIDATE_RESULT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$events$EditorEvent = mapping;
    }
}
