package androidx.media3.datasource.cache;

import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import app.catalog.CatalogTab;

import checks.Checks;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;
import com.talrerel.osmose.core.model.objects.server.BasePart;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.PhysicBody;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;

import app.dimension2.DimensionDisplay;

import dimensions.DimensionsComponent;

import enums.Enumeration;

import frustum.VectorOrdering;

import geometry.Vector32;

import intersections.Intersection;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

import app.ui2.CatalogTabController;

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
            case 0:
                return LeastRecentlyUsedCacheEvictor.a((CacheSpan) first, (CacheSpan) second);
            case 1:
                return SlowMotionData.Segment.a((SlowMotionData.Segment) first, (SlowMotionData.Segment) second);
            case 2:
                // Natural Double order; a null argument throws NullPointerException.
                return ((Double) first).compareTo((Double) second);
            case 3:
                Charset charset = CrashlyticsReportPersistence.e;
                // Kind 3 compares only the first CrashlyticsReportPersistence.f characters of each
                // file name; a shorter name throws StringIndexOutOfBoundsException.
                return ((File) first).getName().substring(0, CrashlyticsReportPersistence.f).compareTo(((File) second).getName().substring(0, CrashlyticsReportPersistence.f));
            case 4:
                return CrashlyticsReportPersistence.a((File) first, (File) second);
            case 5:
                CatalogTab catalogTab2 = (CatalogTab) first;
                Enumeration[] enumerationArr = CatalogTabController.enumerations;
                // Orders tabs by enum declaration order.
                return Checks.compareInts(catalogTab2.ordinal(), ((CatalogTab) second).ordinal());
            case 6:
                return BasePart.compareByLevel((BasePart) first, (BasePart) second);
            case 7:
                // Kinds 7 and 8 both use natural String order, so they give the same result.
                return ((String) first).compareTo((String) second);
            case 8:
                return ((String) first).compareTo((String) second);
            case 9:
                return DimensionDisplay.compareFloatsOf((Float) first, (Float) second);
            case 10:
                return DimensionDisplay.compareFloatsAgain((Float) first, (Float) second);
            case 11:
                return PhysicBody.compareByAbsoluteValue((Float) first, (Float) second);
            case 12:
                return Referencer.Ticket.compareByIntersection((Intersection) first, (Intersection) second);
            case 13:
                return VectorOrdering.compareVectors((Vector32) first, (Vector32) second);
            case 14:
                return DimensionsComponent.compareVectorsPrimary((Vector32) first, (Vector32) second);
            default:
                return DimensionsComponent.compareVectorsSecondary((Vector32) first, (Vector32) second);
        }
    }
}
