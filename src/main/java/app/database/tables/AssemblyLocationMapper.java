/*
 * Turns one JSON location object into a single row change for the assembly_locations table, used
 * as the row mapper by AssemblyLocationTable. The location type is resolved first, and an unknown
 * type ends the mapping early with an empty change, so no row is written. Otherwise the id,
 * translated name and guidance, normalised config target, tags, position, recap visibility and
 * orientation are collected into one ContentValuesBuilder. That builder is the only element of the
 * returned TableChange.
 */
package app.database.tables;

import com.talrerel.osmose.android.adapters.AdapterHelpers;
import com.talrerel.osmose.core.model.enums.assembly.LocationOrientation;
import com.talrerel.osmose.core.model.enums.assembly.LocationType;
import com.talrerel.osmose.core.model.objects.server.AssemblyTags;
import app.http.plugins.TrimmedStringMapper;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless mapper, so the single shared instance can serve every element of a stream.
 */
public final class AssemblyLocationMapper implements io.reactivex.rxjava3.functions.Function {
    public static final AssemblyLocationMapper INSTANCE = new AssemblyLocationMapper();

    @Override
    public Object apply( Object obj ) {
        final JsonObjectReader jsonObjectReader = (JsonObjectReader) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter( jsonObjectReader, "location" );
        // Stays empty on the unknown-type path, so the returned TableChange then names the table
        // but carries no rows.
        final ArrayList changes = new ArrayList();
        String locationType;
        try {
            // A missing location_type is read as the empty string, so it goes through the same
            // type resolution and can end in the catch below.
            locationType = LocationType.safeFromValue( jsonObjectReader.getString( "location_type", "" ) ).serverValue();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue( locationType, "serverValue(...)" );
        } catch ( IllegalArgumentException e ) {
            // Locations of an unknown type are skipped.
            return new TableChange( "assembly_locations", changes );
        }


        // The translated item data supplies the name, the guidance and the position used below.
        final TranslatedItemData itemData = BaseTable.factory.create(jsonObjectReader);
        final ContentValuesBuilder values = new ContentValuesBuilder();
        // The id is put straight into the raw value map under _id, so it is stored as given even
        // when the JSON has no id.
        final Long valueOf = jsonObjectReader.getLong( "id" );
        values.values.put( "_id", valueOf );
        values.put( "location_type", locationType );

        // The returned string is only a starting value: it is split and rejoined below before
        // config_target is written.
        final String configTarget = AdapterHelpers.transferHashed( itemData, "name", values, "name", "config_target" );
        String join = null;
        if ( configTarget != null ) {
            // Splits on every '|' with no limit, passes each piece through TrimmedStringMapper and
            // rejoins the pieces with '|'; a null config target leaves join null, so the column is
            // written as null.
            final List split = kotlin.text.StringsKt.split( configTarget, new char[]{'|'}, false, 0 );
            if ( split != null ) {
                join = kotlin.collections.CollectionsKt.joinToString( (Iterable) split, "|", "", "", -1, "...", TrimmedStringMapper.INSTANCE );
            }
        }
        values.put( "config_target", join );
        values.put( "zones_guidance", AdapterHelpers.transferHashed( itemData, "guidance", values, "guidance", "zone_guidance" ) );
        final String internalId = jsonObjectReader.getString( "internal_id" );
        values.put( "internal_id", internalId );
        values.put( "tags", AssemblyTags.tagsToString( jsonObjectReader.getList( "tags" ) ) );
        values.integers.put( "position", itemData.getPosition() );
        // A missing is_visible_in_recap counts as true, so locations show in the recap unless the
        // server says otherwise.
        final Boolean bool = jsonObjectReader.getBoolean( "is_visible_in_recap", true );
        values.booleans.put( "v_in_r", bool );
        // The internal id is handed to the orientation lookup together with the raw orientation
        // string.
        values.put( "orientation", LocationOrientation.fromValue( jsonObjectReader.getString( "orientation" ), internalId ).serverValue );
        changes.add( values );
        return new TableChange( "assembly_locations", changes );
    }
}
