package filters;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * HOME_BY_ME furnitures of one call (the listing of one category): each item becomes a TempRawData
 * row (furniture id, the call's category id, reference, name, description, file URL), which
 * CallbackDispatcher kind 4 turns into cache rows once the last call (HBM_FURNITURES_END) is in.
 */
public final class ApiCallFilter implements Function<Object, TableChange> {
    public final ApiCall call;

    public ApiCallFilter(ApiCall call) {
        this.call = call;
    }

    @Override
    public TableChange apply(Object obj) {
        JsonObjectReader item = (JsonObjectReader) obj;
        Object categoryId = call.urlParameters != null ? call.urlParameters.get("category_id") : null;
        ContentValuesBuilder row = new ContentValuesBuilder();
        row.putLong("raw_long_1", item.getLong("id"));
        row.putLong("raw_long_2", categoryId != null ? Long.valueOf(categoryId.toString()) : null);
        row.putString("raw_string_1", item.getString("reference"));
        row.putString("raw_string_2", item.getString("name"));
        row.putString("raw_string_3", item.getString("description"));
        row.putString("raw_string_4", item.getString("file_url"));
        List<ContentValuesBuilder> rows = new ArrayList<>();
        rows.add(row);
        return new TableChange("TempRawData", rows);
    }
}
