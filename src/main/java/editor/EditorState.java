package editor;

/**
 * Whether the 3D view runs in the editor (the tool that lays out configuration points) rather
 * than in the app; the app never turns it on.
 */
public final class EditorState {
    public static boolean editorMode = false;

    private EditorState() {
    }
}
