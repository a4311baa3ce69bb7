/*
 * Shifts a byte left after Java promotes it to a sign-extended int.
 */
package app.ui5;

public abstract class BitShifts {
    public static final int shiftLeft(byte $this$shl, int bitCount) {
        return $this$shl << bitCount;
    }

}
