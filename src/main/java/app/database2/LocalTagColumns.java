/*
 * Two equal index statements on local_tag, ascending, over the composite column pair category then
 * name.
 */
package app.database2;

import query.SortOrder;

import app.support.AppDataHelpers;

public abstract class LocalTagColumns {
  public static final String localTagNameColumns = AppDataHelpers.createIndexStatement("local_tag", SortOrder.ASC, "category", "name");
  public static final String localTagNameKey = AppDataHelpers.createIndexStatement("local_tag", SortOrder.ASC, "category", "name");

}
