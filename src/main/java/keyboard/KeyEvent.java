package keyboard;

/**
 * A key went down, up or was typed; which key is not carried.
 */
public final class KeyEvent {
}
