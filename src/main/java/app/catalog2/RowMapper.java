/*
 * Turns the current row of a database cursor plus its catalog into a catalog target, chosen by
 * kind. Kind 0 fills AssemblyLocation.LocationTempData for an AccessoryLoader context, and any
 * other kind fills Zone.ZoneTempData for a ColorLoader context. Each apply overwrites the fields
 * of the single temp data object given at construction and builds a new target from it. The
 * context and temp data must match the kind, or the casts throw ClassCastException.
 */
package app.catalog2;

import app.callbacks.Combiner;

import com.talrerel.osmose.core.model.enums.assembly.LocationOrientation;
import com.talrerel.osmose.core.model.objects.server.AssemblyLocation;
import com.talrerel.osmose.core.model.objects.server.AssemblyTags;
import com.talrerel.osmose.core.model.objects.server.BaseTarget;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Zone;

import app.datalayer.factory.CachedData;
import app.datalayer.factory.DatabaseCursor;

/** Maps a cursor row and its catalog to an assembly location (kind 0) or a zone (other kinds). */
public final class RowMapper implements Combiner {
    public final int kind;
    public final CachedData context;
    public final BaseTarget.TargetTempData tempData;

    /**
     * The temp data is typed as the common BaseTarget.TargetTempData so that either subtype can be
     * passed in.
     */
    public RowMapper(CachedData context, BaseTarget.TargetTempData tempData, int kind) {
        this.kind = kind;
        this.context = context;
        this.tempData = tempData;
    }

    @Override
    public final Object apply(Object first, Object second) {
        switch (kind) {
            case 0:
                AccessoryLoader loaderThis = (AccessoryLoader) context;
                AssemblyLocation.LocationTempData dataTemp = (AssemblyLocation.LocationTempData) tempData;
                DatabaseCursor cursor = (DatabaseCursor) first;
                Catalog catalog = (Catalog) second;
                // A null context, temp data, cursor or catalog throws NullPointerException before
                // any field is written.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loaderThis, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataTemp, "$data");
                kotlin.jvm.internal.Intrinsics.checkNotNull(cursor);
                kotlin.jvm.internal.Intrinsics.checkNotNull(catalog);
                // Location rows skip column 1 and columns 22 and 23; AccessoryLoader reads those
                // two through PriceGetter kinds 0 and 1.
                dataTemp.id = cursor.getLong(0);
                dataTemp.name = cursor.getString(2);
                dataTemp.guidance = cursor.getNullableString(3);
                dataTemp.zonesGuidance = cursor.getNullableString(4);
                dataTemp.internalId = cursor.getString(5);
                // Tags are stored as one string in column 6 and parsed here.
                dataTemp.tags = AssemblyTags.tagsFromString(cursor.getString(6));
                dataTemp.position = cursor.getInt(7);
                dataTemp.configTarget = cursor.getNullableString(8);
                dataTemp.isVisibleInRecap = cursor.getBoolean(9);
                // Always false for locations, whereas zones read this flag from column 8.
                dataTemp.isLinkedUsingPriceCategories = false;
                dataTemp.orientation = LocationOrientation.fromValue(cursor.getNullableString(10), (LocationOrientation) null);
                // Columns 11 to 18, 21 and 24 to 26 use the nullable reader, so a null column
                // stays null. Columns 9, 19 and 20 use getBoolean.
                dataTemp.overridable = cursor.getNullableBoolean(11);
                dataTemp.filterable = cursor.getNullableBoolean(12);
                dataTemp.autoApplyEverywhere = cursor.getNullableBoolean(13);
                dataTemp.autoAddOnTheme = cursor.getNullableBoolean(14);
                dataTemp.removable = cursor.getNullableBoolean(15);
                dataTemp.rotatable = cursor.getNullableBoolean(16);
                dataTemp.allowParentRotation = cursor.getNullableBoolean(17);
                dataTemp.allowShadePanel = cursor.getNullableBoolean(18);
                dataTemp.isMasterTarget = cursor.getBoolean(19);
                dataTemp.isLinkedToSimilarTargets = cursor.getBoolean(20);
                dataTemp.autoApplyOnModule = cursor.getNullableBoolean(21);
                dataTemp.isMirroringXAxis = cursor.getNullableBoolean(24);
                dataTemp.isMirroringYAxis = cursor.getNullableBoolean(25);
                dataTemp.isMirroringZAxis = cursor.getNullableBoolean(26);
                // The catalog comes from the second argument, not from the row.
                dataTemp.catalog = catalog;
                return new AssemblyLocation(dataTemp);
            default:
                ColorLoader loaderThis_color = (ColorLoader) context;
                Zone.ZoneTempData dataTemp_color = (Zone.ZoneTempData) tempData;
                DatabaseCursor cursor_color = (DatabaseCursor) first;
                Catalog catalog_color = (Catalog) second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loaderThis_color, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataTemp_color, "$data");
                kotlin.jvm.internal.Intrinsics.checkNotNull(cursor_color);
                kotlin.jvm.internal.Intrinsics.checkNotNull(catalog_color);
                // Zone rows use columns 0 to 15 in order, with no gaps.
                dataTemp_color.id = cursor_color.getLong(0);
                dataTemp_color.name = cursor_color.getString(1);
                dataTemp_color.guidance = cursor_color.getNullableString(2);
                // Material ids are stored as one string in column 3 and parsed here.
                dataTemp_color.materialIds = Zone.materialIdsFromString(cursor_color.getString(3));
                dataTemp_color.position = cursor_color.getInt(4);
                dataTemp_color.configTarget = cursor_color.getNullableString(5);
                // Read raw from the row values and cast, so column 6 must hold a Float or null, or
                // a ClassCastException follows.
                Float rotationIncrement = (Float) cursor_color.getRowValues()[6];
                // A zero increment means no rotation increment
                dataTemp_color.rotationIncrement = (rotationIncrement == null || rotationIncrement.floatValue() != 0.0F) ? rotationIncrement : (Float) null;
                dataTemp_color.isVisibleInRecap = cursor_color.getBoolean(7);
                dataTemp_color.isLinkedUsingPriceCategories = cursor_color.getNullableBoolean(8);
                dataTemp_color.overridable = cursor_color.getNullableBoolean(9);
                dataTemp_color.filterable = cursor_color.getNullableBoolean(10);
                dataTemp_color.autoApplyEverywhere = cursor_color.getNullableBoolean(11);
                dataTemp_color.autoAddOnTheme = cursor_color.getNullableBoolean(12);
                dataTemp_color.isMasterTarget = cursor_color.getBoolean(13);
                dataTemp_color.isLinkedToSimilarTargets = cursor_color.getBoolean(14);
                dataTemp_color.autoApplyOnModule = cursor_color.getNullableBoolean(15);
                // As for locations, the catalog comes from the second argument.
                dataTemp_color.catalog = catalog_color;
                return new Zone(dataTemp_color);
        }
    }
}
