/*
 * Manages the cart table, whose lines link a configuration, a quantity and an optional project,
 * and turns cart rows into recap views. getCartItemIds reads every _id synchronously and hands the
 * ids to observeCartItems. observeCartItems wraps a MultiCaseRunnable in a Completable subscribed
 * on the RxJava io scheduler, and emptyCart deletes on that scheduler too. readProjectRecap turns
 * one cursor row into a ProjectRecapView, using a caller-supplied map to share loaded projects
 * across rows.
 */
package app.database3;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView;

import app.database.DatabaseConnection;
import app.database.DatabaseManager;

import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;

import query.ColumnType;
import query.QueryBuilder;
import query.QueryFactory;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.database4.DatabaseStatement;


import app.ui2.MultiCaseRunnable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class CartTable extends Table {
    @Override
    public final void createTables() {
        DatabaseStatement db = (DatabaseStatement) getDatabase();
        // Where SQLite foreign keys are enabled, deleting a furniture_configuration or project row
        // also deletes its cart lines.
        String str = "CREATE TABLE cart (_id INTEGER PRIMARY KEY,similarity_hashcode INTEGER,configuration_id INTEGER,quantity INTEGER,linked_project INTEGER, FOREIGN KEY (configuration_id) REFERENCES furniture_configuration (_id) ON DELETE CASCADE, FOREIGN KEY (linked_project) REFERENCES project (_id) ON DELETE CASCADE )";
        db.execSql(str);

        db = (DatabaseStatement) getDatabase();
        str = "CREATE INDEX cart_configuration_id_idx ON cart(configuration_id ASC)";
        db.execSql(str);

        db = (DatabaseStatement) getDatabase();
        str = "CREATE INDEX cart_similarity_hashcode_idx ON cart(similarity_hashcode ASC)";
        db.execSql(str);
    }

    @Override
    public final void dropTables() {
        DatabaseConnection database = getDatabase();

        String str = "DROP TABLE IF EXISTS " + "cart";
        DatabaseStatement db = (DatabaseStatement) database;

        db.execSql(str);
    }

    /**
     * Removes every line of the cart, on a background thread.
     */
    public final Completable emptyCart() {
        // fromAction defers the delete until the Completable is subscribed, so nothing is removed
        // unless the caller subscribes. subscribeOn moves the delete onto an io thread.
        return Completable.fromAction(() -> getDatabase().delete("cart", null))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
    }

    /**
     * The id query runs on the calling thread at call time. Only the work in the returned
     * Completable is deferred to the io scheduler.
     */
    public final Completable getCartItemIds() {
        List<Long> ids = new ArrayList<Long>();
        DatabaseConnection database = getDatabase();

        QueryBuilder builder = QueryFactory.create(30);

        builder.select("cart", true, "_id");
        builder.from("cart");

        String str = builder.toString();
        ColumnType[] types = new ColumnType[]{ColumnType.LONG};
        DatabaseCursor cursor = ((DatabaseStatement) database).rawQuery(str, types);

        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                kotlin.io.CloseableKt.closeFinally(cursor, throwable);
            }
        }
        kotlin.io.CloseableKt.closeFinally(cursor, null);
        return observeCartItems(ids);
    }

    /**
     * Reads fixed cursor columns: 0 is the id set on the view, 2 the configuration's database id,
     * 3 the quantity and 4 the linked project id. Returns null when the project cannot be loaded
     * or has no configuration with that id.
     */
    public static ProjectRecapView readProjectRecap(DatabaseCursor cursor, LinkedHashMap hashMap) {
        Project project;
        boolean containsKey = hashMap.containsKey(cursor.getLong(4));
        long id = cursor.getLong(4);

        // Projects are cached by id so each one is loaded only once
        if (containsKey) {
            Object orDefault = hashMap.get(id);

            Intrinsics.checkNotNull(orDefault);

            project = (Project) orDefault;
        } else {
            // A project that fails to load is not put in the map, so a later row with the same
            // project id tries to load it again.
            project = DataLayer.getProjectData().loadProject(cursor.getLong(4));
            if (project != null) {
                hashMap.put(id, project);
            }
        }
        ProjectRecapView projectRecapObj = null;

        if (project == null) {
            return projectRecapObj;
        }

        Configuration configuration = project.getConfigurationByDBId(cursor.getLong(2));
        if (configuration == null) {
            return projectRecapObj;
        }
        // The view is built by classicUsage, then its id and quantity are overwritten with this
        // row's values.
        projectRecapObj = ProjectRecapView.Companion.classicUsage(configuration, project);
        projectRecapObj.setId(cursor.getLong(0));
        projectRecapObj.setQuantity(cursor.getInt(3));

        return projectRecapObj;
    }

    public final Completable observeCartItems(List cartItemIds) {
        Intrinsics.checkNotNullParameter(cartItemIds, "cartItemIds");

        // The runnable gets this table, the ids and 10. It runs only when the Completable is
        // subscribed, on an io thread.
        MultiCaseRunnable snapshot = new MultiCaseRunnable(this, (List) cartItemIds, 10);
        Completable executor = Completable.fromAction(snapshot);

        Scheduler io = Schedulers.io();
        return executor.subscribeOn(io);
    }

    public CartTable(DatabaseManager storageManager) {
        super(storageManager);
    }
}
