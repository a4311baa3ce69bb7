/*
 * A concrete CaptureEditor that only forwards its id; saveCapture casts to this type.
 */
package capture.control;

public final class WhitePageCaptureEditor extends CaptureEditor {
    public WhitePageCaptureEditor(int id) {
        super(id);
    }

}
