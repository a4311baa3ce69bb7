/*
 * Turns one predefined project JSON object into a one-row change for the predefined_projects
 * table. Apart from the reference, each column comes from the builder that AdapterHelpers prepares
 * for the predefinedProject kind.
 */
package app.database.tables;

import com.talrerel.osmose.android.adapters.AdapterHelpers;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;

import java.util.ArrayList;

public final class PredefinedProjectMapper implements io.reactivex.rxjava3.functions.Function {
    public static final PredefinedProjectMapper INSTANCE = new PredefinedProjectMapper();

    @Override
    public Object apply( Object obj ) {
        final JsonObjectReader jsonObjectReader = (JsonObjectReader) obj;
        final ContentValuesBuilder values = AdapterHelpers.newBuilderFor( jsonObjectReader, "predefinedProject" );
        final ArrayList changes = new ArrayList();
        // The value returned by transferLong, which reads the JSON id and is also given the _id
        // and catalog_id column names, is written into catalog_id.
        values.putLong( "catalog_id", AdapterHelpers.transferLong( jsonObjectReader, "id", values, "_id", "catalog_id" ) );
        values.put( "reference", jsonObjectReader.getString( "reference" ) );
        changes.add( values );
        return new TableChange( "predefined_projects", changes );
    }
}
