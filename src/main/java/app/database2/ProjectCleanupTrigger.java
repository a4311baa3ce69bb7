/*
 * SQL for a trigger that, after a project row is deleted, removes the local_tag_link rows pointing
 * at its _id with the project taggable type.
 */
package app.database2;

import app.core.ValueUtils;

import com.talrerel.osmose.core.model.interfaces.Taggable;

public abstract class ProjectCleanupTrigger {
    public static final String PROJECT_CLEANUP_SQL = ValueUtils.appendStrings(
            new StringBuilder("CREATE TRIGGER IF NOT EXISTS project_delete_cleanup AFTER DELETE ON project BEGIN DELETE FROM local_tag_link WHERE taggable_id = old._id AND taggable_type = \""),
          Taggable.TaggableType.PROJECT.dbValue, "\"; END;");
}
