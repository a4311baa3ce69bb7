/*
 * Holds two ascending index statements for the TempProjectTagLinks table, both on project_id; both
 * constants are built from identical arguments when the class initializes.
 */
package schema;

import app.support.AppDataHelpers;

import query.SortOrder;

public abstract class TempProjectTagLinksColumns {
  public static final String projectIdColumn =
      AppDataHelpers.createIndexStatement("TempProjectTagLinks", SortOrder.ASC, "project_id");
  public static final String projectIdKeyColumn =
      AppDataHelpers.createIndexStatement("TempProjectTagLinks", SortOrder.ASC, "project_id");
}
