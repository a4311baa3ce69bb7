/*
 * Turns one synced trend object into a TableChange holding a single row for the trends table, with
 * its _id and position. The builder comes from AdapterHelpers.newBuilderFor with the key trend.
 */
package app.database.tables;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import com.talrerel.osmose.android.adapters.AdapterHelpers;

import java.util.ArrayList;

public final class TrendRowMapper implements io.reactivex.rxjava3.functions.Function {
    public static final TrendRowMapper INSTANCE = new TrendRowMapper();

    @Override
    public Object apply(Object obj) {
        JsonObjectReader jsonObjectReader = (JsonObjectReader) obj;
        ContentValuesBuilder contentValuesBuilderNewBuilderFor = AdapterHelpers.newBuilderFor(jsonObjectReader, "trend");
        ArrayList arrayList = new ArrayList();
        contentValuesBuilderNewBuilderFor.putLong("_id", jsonObjectReader.getLong("id"));
        // putInt takes the value first and the column name second, the reverse of putLong just
        // above.
        contentValuesBuilderNewBuilderFor.putInt(jsonObjectReader.getInt("position"), "position");
        arrayList.add(contentValuesBuilderNewBuilderFor);
        return new TableChange("trends", arrayList);
    }
}
