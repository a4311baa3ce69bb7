package app.database;

import java.util.EnumMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.database3.BookmarksTable;
import app.database3.PreferencesTable;
import app.database3.Table;
import app.database3.TableType;
import app.database4.DatabaseStatement;
import app.database4.LocalDatabaseHelper;
import kotlin.jvm.functions.Function0;

/**
 * The local database (local_database.db): its tables, created from TableType, and one worker
 * thread on which writes queued with submit run in order.
 */
public final class DatabaseManager implements DatabaseStatement.Schema {
    /**
     * Told when the catalog cache sees another user logged in.
     */
    public interface Listener {
        void onUserChanged();
    }

    private static DatabaseManager instance;

    public DatabaseConnection database;
    public Listener listener = () -> { };
    private final EnumMap<TableType, Table> tables = new EnumMap<>(TableType.class);
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "local-database");
        t.setDaemon(true);
        return t;
    });

    /**
     * The local database's manager, created on first use; it works on LocalDatabaseHelper's
     * database once the helper exists.
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) instance = new DatabaseManager();
        if (instance.database == null) instance.database = LocalDatabaseHelper.getInstance();
        return instance;
    }

    public static void setInstance(DatabaseManager manager) {
        instance = manager;
    }

    public Table getTable(TableType type) {
        Table table = tables.get(type);
        if (table == null) {
            table = (Table) type.getCreator().invoke(this);
            tables.put(type, table);
        }
        return table;
    }

    public BookmarksTable bookmarksTable() {
        return (BookmarksTable) getTable(TableType.BOOKMARKS);
    }

    public app.database3.CartTable cartTable() {
        return (app.database3.CartTable) getTable(TableType.CART);
    }

    public PreferencesTable preferencesTable() {
        return (PreferencesTable) getTable(TableType.PREFERENCES);
    }

    /**
     * Queues function on the worker; queued functions run one at a time, in order.
     */
    public Future<?> submit(Function0<?> function) {
        return worker.submit(function::invoke);
    }

    @Override
    public void create(DatabaseStatement db) {
        database = db;
        for (TableType type : TableType.values()) getTable(type).createTables();
    }

    /**
     * No step-by-step migration is known for this schema: the tables are dropped and created anew.
     */
    @Override
    public void upgrade(DatabaseStatement db, int from, int to) {
        database = db;
        for (TableType type : TableType.values()) getTable(type).dropTables();
        for (TableType type : TableType.values()) getTable(type).createTables();
    }
}
