package app.hbm;

import android.content.ContentValues;
import app.database.DatabaseConnection;
import app.database4.DatabaseStatement;
import app.sync.JsonObjectReader;
import app.sync.TableChange;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;
import org.reactivestreams.Publisher;

/**
 * Applies one HOME_BY_ME category translation (id, name) to the categories already stored under
 * that HOME_BY_ME id (their reference); the rows are updated in place, so nothing is left to insert.
 */
public final class HbmTranslationMapper implements Function<Object, Publisher<TableChange>> {
    public final DatabaseConnection database;

    public HbmTranslationMapper(DatabaseConnection database) {
        this.database = database;
    }

    @Override
    public Publisher<TableChange> apply(Object obj) {
        JsonObjectReader translation = (JsonObjectReader) obj;
        Long id = translation.getLong("id");
        String name = translation.getString("name");
        if (id != null && name != null) {
            ContentValues values = new ContentValues();
            values.put("name", name);
            ((DatabaseStatement) database).getDatabase().update("categories", values, "reference = ?", new String[]{id.toString()});
        }
        return Flowable.empty();
    }
}
