/*
 * Turns one synced assembly link object into a TableChange that holds exactly one row for the
 * assembly_link table. TableSchema applies it as its RxJava map function when its tableIndex is 1.
 */
package app.database.tables;

import app.sync.ContentValuesBuilder;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import com.talrerel.osmose.android.adapters.AdapterHelpers;

import java.util.ArrayList;

public final class AssemblyLinkRowMapper implements io.reactivex.rxjava3.functions.Function {
    public static final AssemblyLinkRowMapper INSTANCE = new AssemblyLinkRowMapper();

    @Override
    public Object apply(Object obj) {
        JsonObjectReader jsonObjectReader = (JsonObjectReader) obj;
        // A null item passes the cast above and is rejected here under the name link, while an
        // item of any other type has already failed at the cast.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonObjectReader, "link");
        ArrayList arrayList = new ArrayList();
        ContentValuesBuilder contentValuesBuilder = new ContentValuesBuilder();
        contentValuesBuilder.putLong("assembly_id", AdapterHelpers.transferLong(jsonObjectReader, "id", contentValuesBuilder, "_id", "accessorization_assembly_id"));
        contentValuesBuilder.putLong("accessory_id", AdapterHelpers.transferLong(jsonObjectReader, "accessorization_location_id", contentValuesBuilder, "location_id", "accessory_id"));
        // The list gets exactly one builder, so the returned TableChange always carries a single
        // row.
        arrayList.add(contentValuesBuilder);
        return new TableChange("assembly_link", arrayList);
    }
}
