// Cases 0 to 6, 9 and 11 to 13 that stood in c_2.java (now dimensions/KindComparator.java): comparators that no file of the app creates (media3 cache
// evictor and slow-motion segments, Crashlytics report files, and app orderings whose creators are gone); the
// libraries are neither served nor stood in for, so this file stays out of the build (README "Parts left out").
package androidx.media3.datasource.cache;

import androidx.media3.extractor.metadata.mp4.SlowMotionData;
import app.catalog.CatalogTab;
import checks.Checks;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;
import com.talrerel.osmose.core.model.objects.server.BasePart;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.PhysicBody;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;
import enums.Enumeration;
import frustum.VectorOrdering;
import intersections.Intersection;
import java.io.File;
import java.nio.charset.Charset;
import app.ui2.CatalogTabController;

final class c_2LibraryCases implements java.util.Comparator {
    public final int a;

    c_2LibraryCases(int kind) {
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
            case 9:
                return DimensionDisplay.compareFloatsOf((Float) first, (Float) second);
            case 11:
                return PhysicBody.compareByAbsoluteValue((Float) first, (Float) second);
            case 12:
                return Referencer.Ticket.compareByIntersection((Intersection) first, (Intersection) second);
            case 13:
                return VectorOrdering.compareVectors((Vector32) first, (Vector32) second);
            default:
                throw new IllegalArgumentException("No comparator of kind " + this.a);
        }
    }
}
