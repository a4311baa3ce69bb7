/*
 * SQL for the video_versions table and its index. The index statement is built by a helper from
 * the table name, ascending order and the fileable_type and fileable_id columns.
 */
package app.database.schema;

import app.support.AppDataHelpers;

import query.SortOrder;

public abstract class VideoVersionsTable {
   public static final String createIndexSql = AppDataHelpers.createIndexStatement("video_versions", SortOrder.ASC, "fileable_type", "fileable_id");
   public static final String createTableSql = "CREATE TABLE video_versions (_id INTEGER PRIMARY KEY,catalog_id INTEGER,fileable_type TEXT,fileable_id INTEGER,lang_id INTEGER,orientation TEXT)";
}
