package app.sync;

import android.database.sqlite.SQLiteDatabase;

import app.cache.CacheManager;
import app.database.tables.BaseTable;
import app.util2.Pair2;

import com.talrerel.osmose.core.model.enums.documents.InternalType;
import com.talrerel.osmose.core.model.objects.server.Removable;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import java.util.List;

/**
 * The deletions of a catalog update for the rows the server no longer holds (RemovableContentMapper),
 * by kind: 3 deletes the rows of the table's dependent tables that point at the removed ids (first
 * the Removable, second the table, third the cache manager), 4 the removed rows themselves (first the
 * ids, second the table name, third the cache manager). Each emits how many rows it deleted.
 */
public final class SyncOnSubscribe implements FlowableOnSubscribe<Long> {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public SyncOnSubscribe(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void subscribe(FlowableEmitter<Long> emitter) {
        SQLiteDatabase database = ((CacheManager) this.third).getConnection().getDatabase();
        long deleted = 0;
        switch (this.kind) {
            case 3: {
                List<Long> ids = ((Removable) this.first).ids;
                // Each dependency names its table and the column that holds the removed row's id.
                for (Pair2<String, ?> dependency : ((BaseTable) this.second).getDependencies()) {
                    for (Long id : ids) {
                        deleted += database.delete(dependency.first, dependency.second + " = ?", new String[]{String.valueOf(id)});
                    }
                }
                break;
            }
            case 4: {
                String tableName = (String) this.second;
                // The ids are those CacheManager.queryIds sent: a document's is its server id
                // (internal_id, of the built-in type), any other row's its _id.
                boolean documents = "documents".equals(tableName);
                for (Long id : (List<Long>) this.first) {
                    String value = String.valueOf(id);
                    deleted += database.delete(tableName,
                            documents ? "internal_id = ? AND internal_type = ?" : "_id = ?",
                            documents ? new String[]{value, InternalType.TALREREL.value()} : new String[]{value});
                }
                break;
            }
        }
        emitter.onNext(deleted);
        emitter.onComplete();
    }
}
