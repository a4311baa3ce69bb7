/*
 * Forwards libGDX input callbacks to the static TouchEvents channels as event objects. Key events
 * are sent as empty KeyEvents, so neither the key code nor the character reaches listeners. Mouse
 * moves and touch cancels are not handled and return false, so other processors can see them.
 * Every handled callback returns true, which libGDX treats as consumed.
 */
package app.core2;

import com.badlogic.gdx.InputProcessor;

import input.Pointer;
import input.ScrollEvent;
import input.TouchEvent;
import input.TouchEvents;

import keyboard.KeyEvent;

public final class InputHandler implements InputProcessor {
    @Override
    public final boolean keyDown(int keyCode) {
        TouchEvents.keyDown.dispatch(new KeyEvent());
        return true;
    }

    @Override
    public final boolean keyTyped(char _char) {
        TouchEvents.keyTyped.dispatch(new KeyEvent());
        return true;
    }

    @Override
    public final boolean keyUp(int keyCode) {
        TouchEvents.keyUp.dispatch(new KeyEvent());
        return true;
    }

    @Override
    public final boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public final boolean scrolled(float amountX, float amountY) {
        // Only the vertical amount is forwarded; horizontal scrolling is ignored.
        TouchEvents.scroll.dispatch(new ScrollEvent(amountY));
        return true;
    }

    @Override
    public final boolean touchDown(int x, int y, int pointer, int button) {
        // Button 0 maps to LEFT, 1 to RIGHT and 2 to MIDDLE; any other button code produces a null
        // pointer button.
        TouchEvents.touchDown.dispatch(
                new TouchEvent(
                        x,
                        y,
                        pointer,
                        button != 0
                                ? button != 1 ? button != 2 ? null : Pointer.MIDDLE_MOUSE_BUTTON : Pointer.RIGHT_MOUSE_BUTTON
                                : Pointer.LEFT_MOUSE_BUTTON));
        return true;
    }

    @Override
    public final boolean touchCancelled(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean touchDragged(int x, int y, int pointer) {
        // Drag callbacks carry no button, so every drag is reported as the left mouse button,
        // whichever button is held.
        TouchEvents.touchDragged.dispatch(new TouchEvent(x, y, pointer, Pointer.LEFT_MOUSE_BUTTON));
        return true;
    }

    @Override
    public final boolean touchUp(int x, int y, int pointer, int button) {
        TouchEvents.touchUp.dispatch(
                new TouchEvent(
                        x,
                        y,
                        pointer,
                        button != 0
                                ? button != 1 ? button != 2 ? null : Pointer.MIDDLE_MOUSE_BUTTON : Pointer.RIGHT_MOUSE_BUTTON
                                : Pointer.LEFT_MOUSE_BUTTON));
        return true;
    }
}
