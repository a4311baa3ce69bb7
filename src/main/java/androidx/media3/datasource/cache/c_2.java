package androidx.media3.datasource.cache;





import app.dimension2.DimensionDisplay;

import dimensions.DimensionsComponent;



import app.geometry.Vector32;


import java.util.Comparator;


/**
 * Comparator whose kind field a picks the ordering; both arguments must be of the type that kind
 * casts to, or compare() throws ClassCastException.
 */
public final class c_2 implements Comparator {
    public final int a;

    public c_2(int kind) {
        this.a = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.a) {
            case 7:
                // Kinds 7 and 8 both use natural String order, so they give the same result.
                return ((String) first).compareTo((String) second);
            case 8:
                return ((String) first).compareTo((String) second);
            case 10:
                return DimensionDisplay.compareMagnitudesOf((Float) first, (Float) second);
            case 14:
                return DimensionsComponent.compareVectorsPrimary((Vector32) first, (Vector32) second);
            default:
                return DimensionsComponent.compareVectorsSecondary((Vector32) first, (Vector32) second);
        }
    }
}
