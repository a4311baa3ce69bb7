/*
 * Turns one video JSON object into a one-row change for the videos table. The id goes straight
 * into _id, the name comes from the translated item data, and the reference and position are
 * copied as read.
 */
package app.database.tables;

import com.talrerel.osmose.android.adapters.AdapterHelpers;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;

import java.util.ArrayList;

public final class VideoMapper implements io.reactivex.rxjava3.functions.Function {
    public static final VideoMapper INSTANCE = new VideoMapper();

    @Override
    public Object apply( Object obj ) {
        final JsonObjectReader jsonObjectReader = (JsonObjectReader) obj;
        final ContentValuesBuilder values = AdapterHelpers.newBuilderFor( jsonObjectReader, "theme" );
        final ArrayList changes = new ArrayList();
        final TranslatedItemData itemData = BaseTable.factory.create(jsonObjectReader);
        final Long valueOf = jsonObjectReader.getLong( "id" );
        values.values.put( "_id", valueOf );
        // transferHashed gets the catalog_id field name, the c_id and name columns and the
        // builder, and its result is written as the name column.
        values.put( "name", AdapterHelpers.transferHashed( itemData, "catalog_id", values, "c_id", "name" ) );
        values.put( "ref", jsonObjectReader.getString( "reference" ) );
        // The position comes from the translated item data, not straight from the JSON object.
        values.integers.put( "pos", itemData.getPosition() );
        changes.add( values );
        final TableChange change = new TableChange( "videos", changes );
        return change;
    }
}
