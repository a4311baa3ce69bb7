/*
 * Converts one JSON language record into a one-row TableChange for langs holding id, name and
 * code; the id is read with getRequiredLong, while name and code use plain getString.
 */
package app.database.tables;

import com.talrerel.osmose.android.adapters.AdapterHelpers;
import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;

import java.util.ArrayList;

public final class LangMapper implements io.reactivex.rxjava3.functions.Function {
    public static final LangMapper INSTANCE = new LangMapper();

    @Override
    public Object apply(Object jsonObjectReader) {
        JsonObjectReader input = (JsonObjectReader) jsonObjectReader;
        ContentValuesBuilder values = AdapterHelpers.newBuilderFor(input, "lang");
        ArrayList list = new ArrayList();
        values.putLong("_id", input.getRequiredLong("id"));
        values.putString("name", input.getString("name"));
        values.putString("code", input.getString("code"));
        list.add(values);
        return new TableChange("langs", list);
    }
}
