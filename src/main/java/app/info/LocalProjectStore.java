package app.info;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.talrerel.osmose.core.model.enums.project.EnvironmentType;
import com.talrerel.osmose.core.model.interfaces.Taggable;
import com.talrerel.osmose.core.model.objects.runtime.LocalTag;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.projects.ProjectField;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.projects.ProjectSearch;

import app.database.DatabaseManager;
import app.database4.DatabaseStatement;
import app.datalayer.factory.DatabaseCursor;
import app.dispatch.DateAndUrlUtils;
import app.environment.store.ProjectStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import query.ColumnType;

/**
 * The projects of the local database (project). A project saved for the user is visible in the
 * projects list; the one saved over the current work (overwrite) is the hidden main project; any
 * other (a cart's) is neither. Its configurations point at it (furniture_configuration.project_id),
 * its room configuration and server capture are kept in its row.
 */
public final class LocalProjectStore implements ProjectStore {
    private static final String PROJECT_COLUMNS = "_id,name,modification_date,environment_type,project_photo";
    private static final ColumnType[] PROJECT_TYPES = {
            ColumnType.LONG, ColumnType.STRING, ColumnType.STRING, ColumnType.STRING, ColumnType.STRING};

    private final DatabaseManager manager;

    public LocalProjectStore(DatabaseManager manager) {
        this.manager = manager;
    }

    private SQLiteDatabase db() {
        return ((DatabaseStatement) manager.database).getDatabase();
    }

    private DatabaseCursor query(String sql, List<String> args, ColumnType... types) {
        return new DatabaseCursor(db().rawQuery(sql, args.toArray(new String[0])), types);
    }

    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) builder.append(i == 0 ? "?" : ",?");
        return builder.toString();
    }

    /**
     * Writes the project's row: over its stored row when it has one, as a new row otherwise.
     * createLocal saves it for the user (visible in the list), overwrite as the hidden main
     * project. Returns the id of its row.
     */
    @Override
    public long insertProject(Project project, boolean createLocal, boolean overwrite) {
        ContentValues values = rowValues(project);
        String now = DateAndUrlUtils.formatDate(new Date());
        values.put("modification_date", now);
        EnvironmentType type = project.environment().type();
        values.put("environment_type", (type != null ? type : EnvironmentType.NONE).serverValue);
        values.put("is_visible", createLocal && !overwrite);
        values.put("is_hidden_main_project", overwrite);
        SQLiteDatabase db = db();
        if (project.isSaved() && db.update("project", values, "_id = ?",
                new String[]{String.valueOf(project.id())}) > 0) {
            return project.id();
        }
        values.put("creation_date", now);
        return db.insertOrThrow("project", null, values);
    }

    /** Name and photo of a stored project, with its modification date. */
    @Override
    public void saveProject(Project project) {
        ContentValues values = rowValues(project);
        values.put("modification_date", DateAndUrlUtils.formatDate(new Date()));
        db().update("project", values, "_id = ?", new String[]{String.valueOf(project.id())});
    }

    private static ContentValues rowValues(Project project) {
        ContentValues values = new ContentValues();
        values.put("name", project.name());
        values.put("project_photo", project.photo());
        return values;
    }

    /** Deletes the project: its configurations, captures, cart lines and tag links go with it. */
    @Override
    public long deleteProject(long j) {
        return db().delete("project", "_id = ?", new String[]{String.valueOf(j)});
    }

    /** Projects read back from the device were saved on it. */
    @Override
    public boolean savesForUser() {
        return true;
    }

    /** The project's configurations become exactly these: its others are deleted. */
    @Override
    public void setProjectItems(long j, List list) {
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(j));
        StringBuilder where = new StringBuilder("project_id = ?");
        if (!list.isEmpty()) {
            where.append(" AND _id NOT IN (").append(placeholders(list.size())).append(")");
            for (Object id : list) args.add(String.valueOf(id));
        }
        db().delete("furniture_configuration", where.toString(), args.toArray(new String[0]));
    }

    /** Links these configurations to the project. */
    @Override
    public void setProjectOptions(long j, ArrayList arrayList) {
        if (arrayList.isEmpty()) return;
        List<String> args = new ArrayList<>();
        for (Object id : arrayList) args.add(String.valueOf(id));
        ContentValues values = new ContentValues();
        values.put("project_id", j);
        db().update("furniture_configuration", values,
                "_id IN (" + placeholders(arrayList.size()) + ")", args.toArray(new String[0]));
    }

    /** One row per configuration of the projects (not their rooms'): configuration id, project id. */
    @Override
    public DatabaseCursor findProjects(Set set) {
        List<String> args = new ArrayList<>();
        for (Object id : set) args.add(String.valueOf(id));
        return query("SELECT c._id,c.project_id FROM furniture_configuration c WHERE c.project_id IN ("
                        + placeholders(args.size()) + ") AND NOT EXISTS (SELECT p._id FROM project p "
                        + "WHERE p.room_configuration_id = c._id) ORDER BY c._id",
                args, ColumnType.LONG, ColumnType.LONG);
    }

    /** Every project: id, name, modification date, environment type, photo. */
    @Override
    public DatabaseCursor getAllProjects() {
        return query("SELECT " + PROJECT_COLUMNS + " FROM project ORDER BY _id", new ArrayList<>(), PROJECT_TYPES);
    }

    /** The id of the project, when it is stored. */
    @Override
    public DatabaseCursor getProjectById(long j) {
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(j));
        return query("SELECT _id FROM project WHERE _id = ?", args, ColumnType.LONG);
    }

    /** Ids of the user's projects, or (not forUser) of the hidden main project. */
    @Override
    public DatabaseCursor loadProjects(boolean z) {
        return query("SELECT _id FROM project WHERE " + (z ? "is_visible = 1" : "is_hidden_main_project = 1")
                + " ORDER BY _id", new ArrayList<>(), ColumnType.LONG);
    }

    /**
     * Projects (id, name, modification date, environment type, photo), the latest changed first:
     * the one of that id when given; the user's only when forUser without includeHidden; those
     * whose name and tags hold the search's texts.
     */
    @Override
    public DatabaseCursor searchProjects(boolean z, boolean z2, Long l, ProjectSearch projectSearch) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder(" WHERE 1 = 1");
        if (l != null) {
            where.append(" AND _id = ?");
            args.add(String.valueOf(l));
        }
        if (z && !z2) where.append(" AND is_visible = 1");
        if (projectSearch != null) {
            for (ProjectField field : projectSearch.activatedPredefinedFields()) {
                if (field.textMainValue == null || field.predefined == null) continue;
                String category;
                switch (field.predefined) {
                    case NAME:
                        where.append(" AND name LIKE ?");
                        args.add("%" + field.textMainValue + "%");
                        continue;
                    case CUSTOMER:
                        category = LocalTag.ProjectTagCategory.CUSTOMER_NAME.dbValue;
                        break;
                    case USER_LOGIN:
                        category = LocalTag.ProjectTagCategory.USER_LOGIN.dbValue;
                        break;
                    case CUSTOM_TAGS:
                        category = LocalTag.ProjectTagCategory.CUSTOM.dbValue;
                        break;
                    default:
                        continue;
                }
                where.append(" AND EXISTS (SELECT t._id FROM local_tag t JOIN local_tag_link k ON k.tag_id = t._id"
                        + " WHERE k.taggable_type = ? AND k.taggable_id = project._id AND t.category = ? AND t.name LIKE ?)");
                args.add(Taggable.TaggableType.PROJECT.dbValue);
                args.add(category);
                args.add("%" + field.textMainValue + "%");
            }
        }
        return query("SELECT " + PROJECT_COLUMNS + " FROM project" + where + " ORDER BY modification_date DESC, _id DESC",
                args, PROJECT_TYPES);
    }
}
