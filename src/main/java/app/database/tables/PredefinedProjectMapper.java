package app.database.tables;

import com.talrerel.osmose.android.adapters.AdapterHelpers;
import app.sql.ContentValuesBuilder;
import app.sql.JsonObjectReader;
import app.sql.TableChange;

import java.util.ArrayList;

/**
 * Maps a predefined project object into a predefined_projects row keyed by its id.
 */
public final class PredefinedProjectMapper implements cf.n_2 {
    public static final PredefinedProjectMapper INSTANCE = new PredefinedProjectMapper();

    @Override
    public Object apply( Object obj ) {
        final JsonObjectReader jsonObjectReader = (JsonObjectReader) obj;
        final ContentValuesBuilder values = AdapterHelpers.newBuilderFor( jsonObjectReader, "predefinedProject" );
        final ArrayList changes = new ArrayList();
        // The received id is stored both as the row id and as catalog_id.
        values.putLong( "catalog_id", AdapterHelpers.transferLong( jsonObjectReader, "id", values, "_id", "catalog_id" ) );
        values.put( "reference", jsonObjectReader.getNullableString( "reference" ) );
        changes.add( values );
        return new TableChange( "predefined_projects", changes );
    }
}
