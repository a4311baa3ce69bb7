/*
 * Stores furniture configurations in the local SQLite database behind the ConfigurationStore
 * interface. save and applyConfiguration build the main row with values, then writeParts replaces
 * the configuration's accessory and shade rows, all inside one transaction so a failure leaves
 * neither half written. The three cursor methods read a configuration, its accessories and its
 * shades back by id, each binding that id as the single query argument and naming one column type
 * per selected column. Every call reaches SQLite through the manager's database cast to
 * DatabaseStatement, so that database must be one.
 */
package app.info;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.BaseThemeInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.InstanceState;
import com.talrerel.osmose.core.model.objects.runtime.ParametricInformation;
import com.talrerel.osmose.core.model.objects.server.Accessory;
import com.talrerel.osmose.core.model.objects.server.BaseTheme;
import com.talrerel.osmose.core.model.objects.server.FurnitureVariant;
import com.talrerel.osmose.core.model.objects.server.Shade;
import com.talrerel.osmose.core.model.objects.server.Zone;

import app.database.DatabaseManager;
import app.database4.DatabaseStatement;
import app.datalayer.factory.DatabaseCursor;
import app.dispatch.DateAndUrlUtils;
import app.environment.store.ConfigurationStore;
import app.geometry.Pose2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import query.ColumnType;

/**
 * The saved configurations of the local database (furniture_configuration), with their accessory
 * and shade rows. The cursors give the columns in the order ConfigurationLoader reads them.
 */
public final class LocalConfigurationStore implements ConfigurationStore {
    /**
     * The SQLite handle is fetched again through db() on each operation rather than kept in a
     * field.
     */
    private final DatabaseManager manager;

    public LocalConfigurationStore(DatabaseManager manager) {
        this.manager = manager;
    }

    /**
     * The cast throws ClassCastException if the manager's database is not a DatabaseStatement.
     */
    private SQLiteDatabase db() {
        return ((DatabaseStatement) manager.database).getDatabase();
    }

    /**
     * The id is bound as the only positional argument, so sql holds exactly one ? placeholder; the
     * callers pass one ColumnType per selected column, in select order.
     */
    private DatabaseCursor query(String sql, long id, ColumnType... types) {
        return new DatabaseCursor(db().rawQuery(sql, new String[]{String.valueOf(id)}), types);
    }

    /**
     * Writes the configuration: over its row when it is stored, as a new row otherwise. The
     * configuration takes the id of its row, which is returned.
     */
    @Override
    public long save(Configuration configuration) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // An id of zero or less marks a configuration never stored, so the update is skipped;
            // a positive id whose row is gone (update reports 0 rows) also falls through to an
            // insert. Example: id 7 with no row 7 inserts a new row, and the configuration takes
            // the new id, not 7.
            long id = configuration.getId();
            if (id <= 0 || db.update("furniture_configuration", values(configuration), "_id = ?",
                    new String[]{String.valueOf(id)}) == 0) {
                // values never carries _id, so the insert gets a fresh id; insertOrThrow throws on
                // failure instead of returning -1, and the finally block then ends the transaction
                // without marking it successful.
                id = db.insertOrThrow("furniture_configuration", null, values(configuration));
            }
            // Parts are written after the id is settled because their rows point at it through
            // configuration_id, and inside the same transaction so they commit or roll back with
            // the main row.
            writeParts(db, id, configuration);
            db.setTransactionSuccessful();
            // Reached only when no step above threw; on a failure the configuration keeps its old
            // id.
            configuration.setId(id);
            return id;
        } finally {
            // Commits only when setTransactionSuccessful ran; otherwise the row and part writes
            // are rolled back.
            db.endTransaction();
        }
    }

    /** Writes the configuration over its stored row; nothing happens when it is not stored. */
    @Override
    public void applyConfiguration(Configuration configuration) {
        long id = configuration.getId();
        // Unlike save, an unstored configuration is never inserted here.
        if (id <= 0) return;
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // Parts are replaced only when a row was updated; with no row of that id nothing is
            // written and the empty transaction still commits.
            if (db.update("furniture_configuration", values(configuration), "_id = ?",
                    new String[]{String.valueOf(id)}) > 0) {
                writeParts(db, id, configuration);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the configuration; its accessory, shade and cart rows go with it. */
    @Override
    public boolean delete(long j) {
        // True when a row of that id was removed; an unknown id gives false.
        return db().delete("furniture_configuration", "_id = ?", new String[]{String.valueOf(j)}) > 0;
    }

    /**
     * The configuration row: id, furniture, predefined project's furniture, creation date,
     * position (3), rotation (4), theme, assembly theme, pilot, then the parametric type, panel
     * count, panel width, depth, height and width.
     */
    @Override
    public DatabaseCursor configurationCursor(long j) {
        // Ids come back as longs, creation_date and param_type as strings, the two rounded param
        // values as ints and the pose and dimensions as floats.
        return query("SELECT _id,furniture_id,predefined_project_furniture_id,creation_date,"
                        + "position_x,position_y,position_z,rotation_x,rotation_y,rotation_z,rotation_w,"
                        + "theme_id,assembly_theme_id,pilot_id,param_type,param_count,param_door_width,"
                        + "param_depth,param_height,param_width FROM furniture_configuration WHERE _id = ?",
                j,
                ColumnType.LONG, ColumnType.LONG, ColumnType.LONG, ColumnType.STRING,
                ColumnType.FLOAT, ColumnType.FLOAT, ColumnType.FLOAT,
                ColumnType.FLOAT, ColumnType.FLOAT, ColumnType.FLOAT, ColumnType.FLOAT,
                ColumnType.LONG, ColumnType.LONG, ColumnType.LONG, ColumnType.STRING,
                ColumnType.INT, ColumnType.INT, ColumnType.FLOAT, ColumnType.FLOAT, ColumnType.FLOAT);
    }

    /**
     * One row per accessory: instance id, accessory, parent instance, location, location internal
     * id, its list, level, position (3) and rotation (4).
     */
    @Override
    public DatabaseCursor accessoriesCursor(long j) {
        // Ordered by row _id, and SQLite gives later inserts larger ids, so accessories come back
        // in the order writeParts inserted them.
        return query("SELECT relationship_id,accessory_id,parent_id,location_id,location_internal_id,"
                        + "location_internal_ids,level,position_x,position_y,position_z,"
                        + "rotation_x,rotation_y,rotation_z,rotation_w FROM furniture_configuration_accessory "
                        + "WHERE configuration_id = ? ORDER BY _id",
                j,
                ColumnType.LONG, ColumnType.LONG, ColumnType.LONG, ColumnType.LONG,
                ColumnType.STRING, ColumnType.STRING, ColumnType.LONG,
                ColumnType.FLOAT, ColumnType.FLOAT, ColumnType.FLOAT,
                ColumnType.FLOAT, ColumnType.FLOAT, ColumnType.FLOAT, ColumnType.FLOAT);
    }

    /**
     * One row per shade: instance id, shade, zone, material ids, parent instance, whether the
     * parent is opaque and rotated, rotation offset.
     */
    @Override
    public DatabaseCursor shadesCursor(long j) {
        // opaque and rotated come back as booleans: writeParts stores them from the InstanceState
        // of each shade's parent.
        return query("SELECT relationship_id,shade_id,zone_id,material_ids,parent_id,opaque,rotated,"
                        + "rotation_offset FROM furniture_configuration_shade WHERE configuration_id = ? ORDER BY _id",
                j,
                ColumnType.LONG, ColumnType.LONG, ColumnType.LONG, ColumnType.STRING, ColumnType.LONG,
                ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.FLOAT);
    }

    /**
     * Shared by insert and update; _id is never put, so an insert gets a fresh id and an update
     * keeps the row's own.
     */
    private static ContentValues values(Configuration configuration) {
        ContentValues values = new ContentValues();
        // A configuration without furniture stores a null furniture id rather than leaving the
        // column out, so an update clears the previous value.
        values.put("furniture_id", configuration.hasFurniture() ? configuration.furniture().id() : null);
        values.put("predefined_project_furniture_id",
                configuration.predefinedProjectOrigin != null ? configuration.predefinedProjectOrigin.id() : null);
        // A configuration with no date gets the current time, formatted by DateAndUrlUtils, on
        // each save.
        Date date = configuration.date() != null ? configuration.date() : new Date();
        values.put("creation_date", DateAndUrlUtils.formatDate(date));
        // With no pose, putPose writes nothing: an insert leaves the pose columns to the table
        // defaults and an update keeps the stored pose.
        putPose(values, configuration.transformations());
        // Both theme instances are dereferenced by themeId without a null check, so they must be
        // present.
        values.put("theme_id", themeId(configuration.themeInstance()));
        values.put("assembly_theme_id", themeId(configuration.assemblyThemeInstance()));
        // The pilot is the furniture's current variant; with no furniture or no variant, pilot_id
        // is null.
        FurnitureVariant pilot = configuration.hasFurniture() ? configuration.furniture().currentVariant() : null;
        values.put("pilot_id", pilot != null ? pilot.id() : null);
        ParametricInformation parametric = configuration.parametricInformation();
        // Without parametric information only param_type is set to null; the other param columns
        // are left out, so an update keeps their stored values.
        if (parametric != null) {
            values.put("param_type", parametric.type.serverValue);
            // Panel count and door width are rounded to whole numbers, e.g. 2.6 panels are stored
            // as 3 and a computed width of 449.5 as 450.
            values.put("param_count", Math.round(parametric.doorPanelCount));
            values.put("param_door_width", Math.round(parametric.computedIndividualDoorWidth));
            values.put("param_depth", parametric.depth);
            values.put("param_height", parametric.height);
            values.put("param_width", parametric.width);
        } else {
            values.putNull("param_type");
        }
        return values;
    }

    /**
     * A missing theme gives null, which becomes SQL NULL in the row.
     */
    private static Long themeId(BaseThemeInstance instance) {
        BaseTheme<?> theme = instance.theme();
        return theme != null ? theme.id() : null;
    }

    /**
     * Writes the position and the four rotation components as seven float columns, in the order
     * the cursors select them.
     */
    private static void putPose(ContentValues values, Pose2 pose) {
        if (pose == null) return;
        values.put("position_x", pose.position.x);
        values.put("position_y", pose.position.y);
        values.put("position_z", pose.position.z);
        values.put("rotation_x", pose.rotation.x);
        values.put("rotation_y", pose.rotation.y);
        values.put("rotation_z", pose.rotation.z);
        values.put("rotation_w", pose.rotation.w);
    }

    /** Replaces the accessory and shade rows of the configuration row by its current parts. */
    private static void writeParts(SQLiteDatabase db, long id, Configuration configuration) {
        String[] args = {String.valueOf(id)};
        // Old part rows are deleted first, so parts removed from the configuration leave no rows
        // behind and the new rows are exactly the current parts.
        db.delete("furniture_configuration_accessory", "configuration_id = ?", args);
        db.delete("furniture_configuration_shade", "configuration_id = ?", args);
        for (Accessory accessory : configuration.accessories().values()) {
            PartInstance relationship = accessory.relationship();
            ContentValues values = new ContentValues();
            values.put("configuration_id", id);
            // An instance without id is stored as 0 rather than null.
            values.put("relationship_id", relationship.id() != null ? relationship.id() : 0L);
            values.put("accessory_id", accessory.id());
            values.put("parent_id", relationship.location().parentId);
            values.put("location_id", relationship.compatibility().targetId);
            // The first target's reference goes in location_internal_id; only with two or more
            // targets is the whole list joined with commas into location_internal_ids. Example:
            // targets a and b give a and "a,b"; a single target a gives a and no list; no targets
            // give null.
            List<PartInstance.PartTarget> targets = relationship.location().targets;
            values.put("location_internal_id", targets.isEmpty() ? null : targets.get(0).reference);
            if (targets.size() > 1) {
                values.put("location_internal_ids", String.join(",", references(targets)));
            }
            values.put("level", relationship.location().level);
            putPose(values, accessory.transformations());
            // A failed insert throws, which aborts the caller's transaction before it is marked
            // successful.
            db.insertOrThrow("furniture_configuration_accessory", null, values);
        }
        for (Shade shade : configuration.shades().values()) {
            PartInstance relationship = shade.relationship();
            // The shade's opaque and rotated flags come from its parent's instance state, which is
            // read without a null check.
            InstanceState state = configuration.instanceState(relationship.location().parentId);
            ContentValues values = new ContentValues();
            values.put("configuration_id", id);
            values.put("relationship_id", relationship.id() != null ? relationship.id() : 0L);
            values.put("shade_id", shade.id());
            values.put("zone_id", relationship.compatibility().targetId);
            // All the shade's target references, in order, are formatted by
            // Zone.materialIdsToString.
            values.put("material_ids", Zone.materialIdsToString(references(relationship.location().targets)));
            values.put("parent_id", relationship.location().parentId);
            values.put("opaque", state.isOpaque());
            values.put("rotated", state.isRotated());
            values.put("rotation_offset", shade.rotationOffset);
            db.insertOrThrow("furniture_configuration_shade", null, values);
        }
    }

    /**
     * Keeps the targets' order; no targets give an empty list.
     */
    private static List<String> references(List<PartInstance.PartTarget> targets) {
        List<String> references = new ArrayList<>();
        for (PartInstance.PartTarget target : targets) references.add(target.reference);
        return references;
    }
}
