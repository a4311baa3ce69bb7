package dimensions;





import app.dimension2.DimensionDisplay;

import dimensions.DimensionsComponent;



import app.geometry.Vector32;


import java.util.Comparator;


/**
 * Comparator whose kind field comparatorKind picks the ordering; both arguments must be of the type that kind
 * casts to, or compare() throws ClassCastException.
 */
public final class KindComparator implements Comparator {
    public final int comparatorKind;

    public KindComparator(int kind) {
        this.comparatorKind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.comparatorKind) {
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
