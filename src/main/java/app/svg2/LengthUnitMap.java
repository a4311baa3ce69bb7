/*
 * Maps each LengthUnit constant, by ordinal, to a fixed number from 1 to 9 for switch statements;
 * slots of constants not listed stay 0.
 */
package app.svg2;

public abstract class LengthUnitMap {
    /**
     * Sized from LengthUnit.values() when the class loads, one slot per constant present at run
     * time.
     */
    public static final int[] $SwitchMap$svg$LengthUnit = new int[LengthUnit.values().length];

    static {
        // Each write has its own try, so a constant missing at run time leaves only its slot at 0
        // instead of stopping class initialization.
        try {
            $SwitchMap$svg$LengthUnit[LengthUnit.px.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$LengthUnit[LengthUnit.em.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$LengthUnit[LengthUnit.ex.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$LengthUnit[LengthUnit.in.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$LengthUnit[LengthUnit.cm.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$LengthUnit[LengthUnit.mm.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$LengthUnit[LengthUnit.pt.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$LengthUnit[LengthUnit.pc.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$svg$LengthUnit[LengthUnit.percent.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
